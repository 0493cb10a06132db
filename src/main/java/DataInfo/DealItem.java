/*
 * Runs the power-up item pictures of a level screen from pools of views and animation effects that
 * are built once and reused. A view counts as free while INVISIBLE, and an effect while
 * CheckIsRuning is false. AddShowItemInLeveL flies an item picture to a destination view and
 * records a MoveDataInfo under that view's id. When the Handler_ItemMoveDown message for that id
 * reaches DealChangeMenuInfo, GetViewInCardOfItem pins a faded copy on the card and the flying
 * view is freed. ShowGetItem later credits such an item to the player and plays a pickup effect
 * over it, while the order SetMoveItemPos, then InitMenu and InitPlayerGetItem, must hold before
 * any pool lookup.
 */
package DataInfo;

import CalviBex.DealHandler.HandId;
import CalviBex.GetItemEffect;
import CalviBex.ItemMoveFromPowerup;

import Menu.BaseMenu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.util.HashMap;

public class DealItem extends BaseMenu{

	TextView[] m_pMoveItem = new TextView[5];//移动道具
	TextView[] m_pShowItemInLeveL =new TextView[25];//闪现道具在关卡
	TextView[] m_GetItemByPlayer = new TextView[5];//运行的得到道具效果
	ItemMoveFromPowerup[] m_pItemMoveEffect = new ItemMoveFromPowerup[5];//得到道具的移动效果
	GetItemEffect[] m_pGetItemEffect = new GetItemEffect[5];//得到道具的最终效果
	/**
	 * Item type n uses picture n-1, so types run from 1 to 13; for example, type 4 gives
	 * poweup_coin.png.
	 */
	BitmapDrawable [] m_pItemBitmap = new BitmapDrawable[13];//道具
	View              m_pStartPosView  = null;//开始的View位置
	/**
	 * Keyed by the destination view id, so one flight per destination is tracked, and a second
	 * flight to the same id replaces the first record.
	 */
	HashMap<Integer, MoveDataInfo> m_pMoveDataInfo = null;
	
	TextView m_pTempView = null;
	MoveDataInfo m_pTempMoveInfo = null;
	ItemMoveFromPowerup m_pNonRuning = null;
	GetItemEffect m_pNonRuningGetItem = null;
	public DealItem(Context pContext) 
	{
		m_pContext = pContext;
		
		m_pItemBitmap[0] = new BitmapDrawable(GetInstance().GetPicFromAsset("poweup_xp.png"));
		m_pItemBitmap[1] = new BitmapDrawable(GetInstance().GetPicFromAsset("poweup_payout2.png"));
		m_pItemBitmap[2] = new BitmapDrawable(GetInstance().GetPicFromAsset("poweup_box.png"));
		m_pItemBitmap[3] = new BitmapDrawable(GetInstance().GetPicFromAsset("poweup_coin.png"));
		m_pItemBitmap[4] = new BitmapDrawable(GetInstance().GetPicFromAsset("poweup_money.png"));
		m_pItemBitmap[5] = new BitmapDrawable(GetInstance().GetPicFromAsset("poweup_timer.png"));
		m_pItemBitmap[6] = new BitmapDrawable(GetInstance().GetPicFromAsset("poweup_free1.png"));
		m_pItemBitmap[7] = new BitmapDrawable(GetInstance().GetPicFromAsset("poweup_free2.png"));
		m_pItemBitmap[8] = new BitmapDrawable(GetInstance().GetPicFromAsset("poweup_free3.png"));
		m_pItemBitmap[9] = new BitmapDrawable(GetInstance().GetPicFromAsset("poweup_free4.png"));
		m_pItemBitmap[10] = new BitmapDrawable(GetInstance().GetPicFromAsset("poweup_instant_win.png"));
		m_pItemBitmap[11] = new BitmapDrawable(GetInstance().GetPicFromAsset("poweup_moneybag.png"));
		m_pItemBitmap[12] = new BitmapDrawable(GetInstance().GetPicFromAsset("poweup_collectioncard.png"));
		
		m_pMoveDataInfo = new HashMap<Integer, MoveDataInfo>();
	}

	/**
	 * Must run before InitMenu and InitPlayerGetItem, which add their views to this layout and
	 * read the start view's id.
	 */
	public void SetMoveItemPos(View pView,  RelativeLayout pAddLayout)
	{
		m_pStartPosView = pView;
		m_pMenuLayout = pAddLayout;
	}
	/**
	 * Stops each running effect and hides the flying and pickup views, but leaves level item views
	 * showing. Clearing the records makes any later Handler_ItemMoveDown message find no entry, so
	 * it is ignored.
	 */
	public void StopAnimaInRun()
	{
		for (int i = 0; i < 5; ++i) 
		{
			if (null != m_pItemMoveEffect[i]) {
				m_pItemMoveEffect[i].StopAnima();
			}
			if (null != m_pGetItemEffect[i]) {
				m_pGetItemEffect[i].StopAnima();
			}
			if (null != m_pMoveItem[i]) {
				m_pMoveItem[i].clearAnimation();
				m_pMoveItem[i].setVisibility(View.INVISIBLE);				
			}
			if (null != m_GetItemByPlayer[i]) 
			{
				m_GetItemByPlayer[i].clearAnimation();
				m_GetItemByPlayer[i].setVisibility(View.INVISIBLE);				
			}
		}
		m_pMoveDataInfo.clear();
	}
	/**
	 * Hides all three view pools, which returns them to their free state for the pool lookups,
	 * without stopping effects; the null checks let it run before InitMenu.
	 */
	public void CleanItemInfoInStartGame()
	{
		for (int i = 0; i < 5; ++i) 
		{
			if (null != m_pMoveItem[i]) 
			{
				m_pMoveItem[i].setVisibility(View.INVISIBLE);				
			}
			if (null != m_GetItemByPlayer[i]) {
				m_GetItemByPlayer[i].setVisibility(View.INVISIBLE);				
			}
		}
		for (int i = 0; i < 25; i++) 
		{
			if (null != m_pShowItemInLeveL[i]) {
				m_pShowItemInLeveL[i].setVisibility(View.INVISIBLE);					
			}
		}
		m_pMoveDataInfo.clear();
	}
	@Override
	public void InitMenu() 
	{
		//初始化移动道具
		for (int i = 0; i < 5; ++i) 
		{
			m_pItemMoveEffect[i] = new ItemMoveFromPowerup(m_pContext);
			m_pGetItemEffect[i] = new GetItemEffect(m_pContext);
			m_pMoveItem[i] = new TextView(m_pContext);
			// The ranges 2500 to 2504, 2800 to 2824 and 2900 to 2904 do not overlap, and
			// ShowGetItem aligns a pickup view to a level view by its id.
			m_pMoveItem[i].setId(2500+i);//设置ID
			m_pMoveItem[i].setVisibility(View.INVISIBLE);
			
			LayoutParams pParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// For these parent rules RelativeLayout only checks that the value is nonzero, so the
			// start view's id acts as true and the items start at the layout's top-right corner.
			pParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, m_pStartPosView.getId());
			pParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, m_pStartPosView.getId());
			m_pMoveItem[i].setLayoutParams(pParams);
			
			// i%4 only picks a placeholder among the first four pictures; AddShowItemInLeveL sets
			// the real one before a view is shown.
			m_pMoveItem[i].setBackgroundDrawable(m_pItemBitmap[i%4]);
			// Scaled side, for example 50 × 1.5 = 75 pixels; the cast drops fractions, so 50 ×
			// 1.33 = 66.5 gives 66.
			m_pMoveItem[i].setWidth((int)(50 * GetInstance().m_fScreenScaleWidth));
			m_pMoveItem[i].setHeight((int)(50 * GetInstance().m_fScreenScaleHeight));
			m_pMenuLayout.addView(m_pMoveItem[i]);
		}
		
		//初始化在关卡上的道具
		for (int i = 0; i < 25; i++) {
			// No layout params are set here; GetViewInCardOfItem places each level view when it is
			// used.
			m_pShowItemInLeveL[i] = new TextView(m_pContext);
			m_pShowItemInLeveL[i].setId(2800+i);//设置ID
			m_pShowItemInLeveL[i].setVisibility(View.INVISIBLE);
			
			m_pShowItemInLeveL[i].setBackgroundDrawable(m_pItemBitmap[i%4]);
			m_pShowItemInLeveL[i].setWidth((int)(50 * GetInstance().m_fScreenScaleWidth));
			m_pShowItemInLeveL[i].setHeight((int)(50 * GetInstance().m_fScreenScaleHeight));
			m_pMenuLayout.addView(m_pShowItemInLeveL[i]);
		}
	}
	public void InitPlayerGetItem()
	{
		//玩家得到道具效果
		for (int i = 0; i < 5; ++i) 
		{
			m_GetItemByPlayer[i] = new TextView(m_pContext);
			m_GetItemByPlayer[i].setId(2900+i);//设置ID
			m_GetItemByPlayer[i].setVisibility(View.INVISIBLE);
			m_GetItemByPlayer[i].setBackgroundDrawable(m_pItemBitmap[i%4]);
			m_GetItemByPlayer[i].setWidth((int)(50 * GetInstance().m_fScreenScaleWidth));
			m_GetItemByPlayer[i].setHeight((int)(50 * GetInstance().m_fScreenScaleHeight));
			m_pMenuLayout.addView(m_GetItemByPlayer[i]);
		}
	}
	@Override
	public boolean onClickInMenu(View v) {
		return false;
	}

	@Override
	public boolean DealChangeMenuInfo(Message msg) 
	{
		//玩家得到道具
		switch (msg.arg1) {
		// arg2 is the destination view id given to the move effect, and the same value serves as
		// the button id in GetViewInCardOfItem.
		case HandId.Handler_ItemMoveDown:
			m_pTempMoveInfo = null;
			if (m_pMoveDataInfo.containsKey(msg.arg2)) 
			{
				m_pTempMoveInfo = m_pMoveDataInfo.get(msg.arg2);
			}			
			if (null != m_pTempMoveInfo) 
			{
				m_pTempView = GetViewInCardOfItem(msg.arg2, m_pTempMoveInfo.nViewPosNo, m_pTempMoveInfo.nItemType);
				// Only when a level view was free is the flying view hidden and the record
				// removed; otherwise both stay as they are.
				if (null != m_pTempView) 
				{
					m_pTempMoveInfo.pMoveView.clearAnimation();
					m_pTempMoveInfo.pMoveView.setVisibility(View.INVISIBLE);
					m_pMoveDataInfo.remove(msg.arg2);
				}
			}
			break;
		case HandId.Handler_GetItem:
			// Here arg2 is a level position, the value ShowGetItem passes along with this message
			// id.
			TextView pView = GetInstance().GetDataInfo().GetItemViewInLeveL(msg.arg2);
			if (null != pView) 
			{
				pView.clearAnimation();
				if (null != pView.getBackground()) 
				{
					pView.setBackgroundDrawable(null);
				}				
				pView.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			break;
		}
		return false;
	}
	public void AddShowItemInLeveL(int nPosNo, int nItemType, View pDstView)
	{
		// A type of 0 or less means no item, so nothing flies.
		if (nItemType <= 0) 
		{
			return;
		}
		TextView pView = GetCanUseMoveItem();
		if (null != pView) 
		{
			pView.setBackgroundDrawable(m_pItemBitmap[nItemType-1]);
			m_pNonRuning = GetNonRuning();
			// With no idle effect the view stays INVISIBLE and free and no record is made, so this
			// item never lands.
			if (null != m_pNonRuning) 
			{
				m_pNonRuning.StartAnima(pView, pDstView, HandId.Handler_ItemMoveDown, pDstView.getId());
				m_pMoveDataInfo.put(pDstView.getId(), new MoveDataInfo(nPosNo, nItemType, pView));
			}
		}
	}
	public BitmapDrawable GetItemPicFromItemType(int nItemType)
	{
		if (nItemType <= 0) 
		{
			return null;
		}
		return m_pItemBitmap[nItemType-1];
	}
	
	/**
	 * The first INVISIBLE view is taken; a view becomes free again only once something hides it.
	 */
	TextView GetCanUseMoveItem()
	{
		for (int i = 0; i < 5; i++) 
		{
			if (m_pMoveItem[i].getVisibility() == View.INVISIBLE) 
			{
				return m_pMoveItem[i];
			}
		}
		return null;
	}
	TextView GetEmptyItemOnLeveL()
	{
		for (int i = 0; i < 25; i++) 
		{
			if (m_pShowItemInLeveL[i].getVisibility() == View.INVISIBLE) 
			{
				return m_pShowItemInLeveL[i];
			}
		}
		return null;
	}
	TextView GetNonRuningGetItemByPlayer()
	{
		for (int i = 0; i < 5; i++) 
		{
			if (m_GetItemByPlayer[i].getVisibility() == View.INVISIBLE) 
			{
				return m_GetItemByPlayer[i];
			}
		}
		return null;
	}
	/**
	 * Each effect pool holds five, so a sixth request while five are running gets null.
	 */
	ItemMoveFromPowerup GetNonRuning()
	{
		for (int i = 0; i < 5; i++) {
			if (!m_pItemMoveEffect[i].CheckIsRuning()) {
				return m_pItemMoveEffect[i];
			}
		}
		return null;
	}
	GetItemEffect GetGetItemEffect()
	{
		for (int i = 0; i < 5; i++) {
			if (!m_pGetItemEffect[i].CheckIsRuning()) {
				return m_pGetItemEffect[i];
			}
		}
		return null;
	}
	@Override
	public boolean onKeyDown(int keyCode) {return false;}
	
	public TextView GetViewInCardOfItem(int nButtonNo,int nPosNo, int nItemType)
	{
		// With all 25 level views in use this returns null, and DealChangeMenuInfo keeps its
		// record.
		m_pTempView = GetEmptyItemOnLeveL();
		if (null != m_pTempView) 
		{
			LayoutParams pParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			// Aligns to the button's right and top edges, that is, its top-right corner.
			pParams.addRule(RelativeLayout.ALIGN_RIGHT, nButtonNo);
			pParams.addRule(RelativeLayout.ALIGN_TOP, nButtonNo);
			
			m_pTempView.setLayoutParams(pParams);//设置位置
			GetInstance().GetDataInfo().SetItemViewInLevel(nPosNo, m_pTempView);
			// Same 1-based rule as in AddShowItemInLeveL, with no guard for types of 0 or less. A
			// copy of the shared picture, so that the alpha below fades this view alone.
			m_pTempView.setBackgroundDrawable(m_pItemBitmap[nItemType-1].getConstantState().newDrawable().mutate());
			
			m_pTempView.setWidth((int) (50* GetInstance().m_fScreenScaleWidth));
			m_pTempView.setHeight((int) (50 * GetInstance().m_fScreenScaleHeight));
			
			// An alpha of 100 out of 255 leaves the picture about 39% opaque.
			m_pTempView.getBackground().setAlpha(100);
			m_pTempView.setVisibility(View.VISIBLE);//显示
			// The button with that id loses its own background, leaving the faded item in its
			// place.
			View pView = GetInstance().findViewById(nButtonNo);
			if (null !=pView) 
			{
				pView.setBackgroundDrawable(null);
			}
			
			return m_pTempView;
		}
		return null;
	}
	/**玩家得到道具,到后直接直接把结果都显示出来*/
	public boolean ShowGetItem(int nPos,int nCurrentCardNo)
	{
		// Nothing is credited when the data holds no item at nPos for this card, or when no view
		// is stored for it.
		if (!GetInstance().GetDataInfo().CheckhaveItemInLeveLOnPosByCardNo(nPos,nCurrentCardNo)) 
		{
			return false;
		}
		TextView pView = GetInstance().GetDataInfo().GetItemViewInLeveL(nPos);
		if (null != pView) 
		{
			// The item is credited before its level record is deleted, whether or not a pickup
			// view and effect are free to show it.
			GetInstance().GetDataInfo().PlayerGetItemOnLeveL(nPos);
			GetInstance().GetDataInfo().DelItemInLeveL(nPos);
			TextView pMoveItem = GetNonRuningGetItemByPlayer();
			if (null == pMoveItem)
			{
				// every pickup view still shows: the item leaves the card without one
				pView.setVisibility(View.INVISIBLE);
				return true;
			}
			LayoutParams pParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			pParams.addRule(RelativeLayout.ALIGN_RIGHT, pView.getId());
			pParams.addRule(RelativeLayout.ALIGN_TOP, pView.getId());
			pMoveItem.setLayoutParams(pParams);
			// The pickup view shares the level view's drawable, so it shows the same faded
			// picture.
			pMoveItem.setBackgroundDrawable(pView.getBackground());
			
			pMoveItem.setWidth((int) (50* GetInstance().m_fScreenScaleWidth));
			pMoveItem.setHeight((int) (50 * GetInstance().m_fScreenScaleHeight));
			pMoveItem.setVisibility(View.VISIBLE);
			
			// The level view becomes free for reuse as soon as the pickup view covers it.
			pView.setVisibility(View.INVISIBLE);	
			// the effect hides the pickup view when it ends
			m_pNonRuningGetItem = GetGetItemEffect();
			if (null != m_pNonRuningGetItem) 
			{
				// Handler_GetItem and nPos match the case in DealChangeMenuInfo that reads arg2 as
				// a level position.
				m_pNonRuningGetItem.StartAnima(pMoveItem, HandId.Handler_GetItem, nPos, nCurrentCardNo);
			}
			else 
			{
				// With no idle effect the pickup view is freed at once and a message is shown, but
				// the item has already been credited.
				pMoveItem.setVisibility(View.INVISIBLE);
				GetInstance().ShowMessageInfo("non m_pNonRuningGetItem In DealItem:ShowGetItem");
			}
			return true;
		}	
		return false;
	}
	/**
	 * Shows the xp+1.png picture over pDstView through a free pickup view and effect; if either is
	 * missing, nothing stays on screen. The two -1 values stand where ShowGetItem passes
	 * Handler_GetItem and a card number.
	 */
	public void AddXpAddOneInPos(int nPos,View pDstView)
	{
		TextView pMoveItem = GetNonRuningGetItemByPlayer();
		if (null != pMoveItem) 
		{
			LayoutParams pParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			pParams.addRule(RelativeLayout.ALIGN_RIGHT, pDstView.getId());
			pParams.addRule(RelativeLayout.ALIGN_TOP, pDstView.getId());
			pMoveItem.setLayoutParams(pParams);
			pMoveItem.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("xp+1.png"));
			
			pMoveItem.setWidth((int) (50* GetInstance().m_fScreenScaleWidth));
			pMoveItem.setHeight((int) (50 * GetInstance().m_fScreenScaleHeight));
			pMoveItem.setVisibility(View.VISIBLE);
			
			m_pNonRuningGetItem = GetGetItemEffect();
			if (null != m_pNonRuningGetItem) 
			{
				m_pNonRuningGetItem.StartAnima(pMoveItem, -1, nPos, -1);
			}
			else
				pMoveItem.setVisibility(View.INVISIBLE);
		}
		
	}
}
