/*
 * Pairs an item type with the TextView used to show its hint.
 */
package DataInfo;

import android.widget.TextView;

public class ItemInfoOnLeveL {
	public int nItemType = 0;//道具类型
	public TextView pTextview = null;//提示窗口控制
	public ItemInfoOnLeveL(int nType){
		nItemType = nType;
		pTextview = null;
	}
}
