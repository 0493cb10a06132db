/*
 * Ties a moving View to its position number and item type.
 */
package DataInfo;

import android.view.View;

class MoveDataInfo{
	public int nViewPosNo = 0;
	public int nItemType = 0;
	public View pMoveView = null;//移动的视图
	public MoveDataInfo(int nPos,int nType,View pView){
		nViewPosNo = nPos;
		nItemType = nType;
		pMoveView = pView;
	}
}
