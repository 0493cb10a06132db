/*
 * Shows the end-of-round settlement panel with the round's coin, gold, play-count, box and
 * bingo-count gains, then flies icons for the non-zero gains toward views the caller supplies.
 * setVisibility(VISIBLE) fills the numbers and starts a 3-second timer whose
 * Handler_settlementpanelStart message triggers StartMove. StartMove hands
 * Handler_settlementpanelUpdate to the first animation it starts, or sends it at once if none
 * starts. On that update, DealChangeMenuInfo hides the movers, calls DealGameOver, refreshes the
 * numbers and requests a player-data update. It then opens a lazily created chest menu when boxes
 * were won, or starts a 3-second timer toward Handler_SelectCard. SetItemMoveEndPos must be called
 * before the move starts, or the animations get null targets.
 */
package Menu;

import CalviBex.DealHandler.HandId;
import CalviBex.DownTimer;
import CalviBex.ItemMoveFromPowerup;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevia.bingo.BingoActivity;
import com.elrevia.bingo.R;

public class menu_settlementpanel extends BaseMenu
{
	/**
	 * These summary views are found by id in InitMenu, and InitDataInfo uses them without null
	 * checks.
	 */
	TextView m_pBingoCount = null;
	TextView m_pShowCoin = null;
	TextView m_pShowGold = null;
	TextView m_pShowXp = null;
	TextView m_pShowBox = null;
	
	/**
	 * These four icons start invisible and are the views that move during the animation.
	 */
	TextView m_pMoveCoin = null;
	TextView m_pMoveGold = null;
	TextView m_pMoveXp = null;
	TextView m_pMoveBox = null;
	
	/**
	 * These are the animation targets from SetItemMoveEndPos. They are also passed to the chest
	 * menu, and m_pKey is only forwarded there.
	 */
	TextView m_pCoin = null;
	TextView m_pGold = null;
	TextView m_pPlayCount = null;
	TextView m_pItem = null;
	TextView m_pKey = null;
	
	/**
	 * Slots 0 to 3 animate coin, gold, play count and box, in that order.
	 */
	ItemMoveFromPowerup m_pItemMoveEffect[] = new ItemMoveFromPowerup[4];
	
	/**
	 * The chest menu is created on the first Handler_ShowBoxMenu and reused after that.
	 */
	menu_Chest m_pChestMenu = null;
	/**
	 * This holds the box count read when the panel was shown. InitDataInfo(false) leaves it alone,
	 * so it keeps that value after DealGameOver.
	 */
	int m_nBoxCount = 0;
	
	public menu_settlementpanel(Context pActivity)
	{
		m_pContext = pActivity;
		m_bRunAnimation = true;
		InitMenu();								//初始化菜单
	}
	
	
	
	@Override
	public void InitMenu()
	{
		// Nothing below runs when the layout is missing, which leaves the views and animation
		// effects null.
		m_pMenuLayout = (RelativeLayout)GetInstance().findViewById(R.id.menu_settlementpanel);
		if(m_pMenuLayout != null)
		{
			for(int i = 0;i<4;i++)
			{
				m_pItemMoveEffect[i] = new ItemMoveFromPowerup(m_pContext);
			}
			
			m_pMenuLayout.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("img_round_total.png"));
			
			RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pMenuLayout.getLayoutParams();
			if(pParams != null)
			{
				// The panel is 799 by 426 units. At a width scale of 1.5, the width becomes
				// (int)1198.5, which is 1198 px.
				pParams.width = (int)(799 * GetInstance().m_fScreenScaleWidth);
				pParams.height = (int)(426 * GetInstance().m_fScreenScaleHeight);
				
				pParams.topMargin = (int)(60 * GetInstance().m_fScreenScaleHeight);
				pParams.leftMargin = (int)(20 * GetInstance().m_fScreenScaleWidth);
				pParams.rightMargin = (int)(20 * GetInstance().m_fScreenScaleWidth);
				
				m_pMenuLayout.setLayoutParams(pParams);
			}
			
			
			m_pMenuLayout.setVisibility(View.VISIBLE);
			
			m_pBingoCount = (TextView)GetInstance().findViewById(R.id.panel_bingocount);
			if(m_pBingoCount != null)
			{
				m_pBingoCount.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("img_bingo_count.png"));
				m_pBingoCount.setWidth((int)(247 * GetInstance().m_fScreenScaleWidth));
				m_pBingoCount.setHeight((int)(105 * GetInstance().m_fScreenScaleHeight));
				m_pBingoCount.setVisibility(View.VISIBLE);
				m_pBingoCount.setTextColor(Color.WHITE);
				m_pBingoCount.setTextSize(30 * GetInstance().m_fScreenScaleWidth);
				// The 150-unit right padding pushes the count text left of the centre of its
				// background.
				m_pBingoCount.setPadding(0, 0, (int)(150 * GetInstance().m_fScreenScaleWidth), 0);
				
				RelativeLayout.LayoutParams pParams1 = (RelativeLayout.LayoutParams)m_pBingoCount.getLayoutParams();
				if(pParams1 != null)
				{
					pParams1.bottomMargin = (int)(20 * GetInstance().m_fScreenScaleHeight);
					m_pBingoCount.setLayoutParams(pParams1);
				}
			}
			
			m_pShowCoin = (TextView)GetInstance().findViewById(R.id.panel_coin);
			if(m_pShowCoin != null)
			{
				m_pShowCoin.setVisibility(View.VISIBLE);
				
				m_pShowCoin.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("img_rt_coins.png"));
				m_pShowCoin.setWidth((int)(173 * GetInstance().m_fScreenScaleWidth));
				m_pShowCoin.setHeight((int)(86 * GetInstance().m_fScreenScaleHeight));
				m_pShowCoin.setPadding((int)(50 * GetInstance().m_fScreenScaleWidth), 0, 0, 0);
				m_pShowCoin.setTextSize(24 * GetInstance().m_fScreenScaleWidth);
				
				// This first fill repeats what InitDataInfo does on each show.
				m_pShowCoin.setText(String.format("%d", GetInstance().GetDataInfo().GetPlayerAddItem_Chip()));
				
				RelativeLayout.LayoutParams pParams1 = (RelativeLayout.LayoutParams)m_pShowCoin.getLayoutParams();
				if(pParams1 != null)
				{
					pParams1.leftMargin = (int)(10 * GetInstance().m_fScreenScaleWidth);
					m_pShowCoin.setLayoutParams(pParams1);
				}
			}
			
			m_pShowGold = (TextView)GetInstance().findViewById(R.id.panel_gold);
			if(m_pShowGold != null)
			{
				m_pShowGold.setVisibility(View.VISIBLE);
				
				m_pShowGold.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("img_rt_money.png"));
				m_pShowGold.setWidth((int)(173 * GetInstance().m_fScreenScaleWidth));
				m_pShowGold.setHeight((int)(86 * GetInstance().m_fScreenScaleHeight));
				m_pShowGold.setPadding((int)(50 * GetInstance().m_fScreenScaleWidth), 0, 0, 0);
				m_pShowGold.setTextSize(24 * GetInstance().m_fScreenScaleWidth);
				
				m_pShowGold.setText(String.format("%d", GetInstance().GetDataInfo().GetPlayerAddItem_Gold()));
			}
			
			m_pShowXp = (TextView)GetInstance().findViewById(R.id.panel_xp);
			if(m_pShowXp != null)
			{
				m_pShowXp.setVisibility(View.VISIBLE);
				
				m_pShowXp.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("img_rt_xp.png"));
				m_pShowXp.setWidth((int)(173 * GetInstance().m_fScreenScaleWidth));
				m_pShowXp.setHeight((int)(86 * GetInstance().m_fScreenScaleHeight));
				m_pShowXp.setPadding((int)(50 * GetInstance().m_fScreenScaleWidth), 0, 0, 0);
				m_pShowXp.setTextSize(24 * GetInstance().m_fScreenScaleWidth);
				
				m_pShowXp.setText(String.format("%d", GetInstance().GetDataInfo().GetPlayerAddItem_GamingCount()));
			}
			
			m_pShowBox = (TextView)GetInstance().findViewById(R.id.panel_box);
			if(m_pShowBox != null)
			{
				m_pShowBox.setVisibility(View.VISIBLE);
				
				m_pShowBox.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("img_rt_box.png"));
				m_pShowBox.setWidth((int)(173 * GetInstance().m_fScreenScaleWidth));
				m_pShowBox.setHeight((int)(86 * GetInstance().m_fScreenScaleHeight));
				m_pShowBox.setPadding((int)(50 * GetInstance().m_fScreenScaleWidth), 0, 0, 0);
				m_pShowBox.setTextSize(24 * GetInstance().m_fScreenScaleWidth);
				
				m_pShowBox.setText(String.format("%d", GetInstance().GetDataInfo().GetPlayerAddItem_Box()));

			}
			
			m_pMoveCoin = (TextView)GetInstance().findViewById(R.id.move_coin);
			if(m_pMoveCoin != null)
			{
				// The movers stay invisible until their animation runs.
				m_pMoveCoin.setVisibility(View.INVISIBLE);
				
				m_pMoveCoin.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("poweup_coin.png"));
				m_pMoveCoin.setWidth((int)(50 * GetInstance().m_fScreenScaleWidth));
				m_pMoveCoin.setHeight((int)(50 * GetInstance().m_fScreenScaleHeight));
			}
			
			m_pMoveGold = (TextView)GetInstance().findViewById(R.id.move_gold);
			if(m_pMoveGold != null)
			{
				m_pMoveGold.setVisibility(View.INVISIBLE);
				
				m_pMoveGold.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("poweup_money.png"));
				m_pMoveGold.setWidth((int)(50 * GetInstance().m_fScreenScaleWidth));
				m_pMoveGold.setHeight((int)(50 * GetInstance().m_fScreenScaleHeight));
			}
			
			m_pMoveXp = (TextView)GetInstance().findViewById(R.id.move_xp);
			if(m_pMoveXp != null)
			{
				m_pMoveXp.setVisibility(View.INVISIBLE);
				
				m_pMoveXp.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("poweup_xp.png"));
				m_pMoveXp.setWidth((int)(50 * GetInstance().m_fScreenScaleWidth));
				m_pMoveXp.setHeight((int)(50 * GetInstance().m_fScreenScaleHeight));
			}
			
			m_pMoveBox = (TextView)GetInstance().findViewById(R.id.move_box);
			if(m_pMoveBox != null)
			{
				m_pMoveBox.setVisibility(View.INVISIBLE);
				
				m_pMoveBox.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("poweup_box.png"));
				m_pMoveBox.setWidth((int)(50 * GetInstance().m_fScreenScaleWidth));
				m_pMoveBox.setHeight((int)(50 * GetInstance().m_fScreenScaleHeight));
			}
		}
	}

	/**
	 * These views only take effect for moves started after this call, and the chest menu receives
	 * them when it opens.
	 */
	public void SetItemMoveEndPos(TextView pCoin,TextView pGold,TextView pPlayCount,TextView pItem,TextView pKey)
	{
		m_pCoin = pCoin;
		m_pGold = pGold;
		m_pPlayCount = pPlayCount;
		m_pItem = pItem;
		m_pKey = pKey;
	}
	
	/**
	 * A value of true marks the first show: it captures the box count and schedules the start of
	 * the move. The update handler calls this with false, so the refresh neither restarts the
	 * timer nor changes m_nBoxCount.
	 */
	void InitDataInfo(boolean bisDownTimer)
	{
		m_pShowCoin.setVisibility(View.VISIBLE);
		m_pShowCoin.setText(String.format("%d", GetInstance().GetDataInfo().GetPlayerAddItem_Chip()));
		
		m_pShowGold.setVisibility(View.VISIBLE);
		m_pShowGold.setText(String.format("%d", GetInstance().GetDataInfo().GetPlayerAddItem_Gold()));
		
		m_pShowXp.setVisibility(View.VISIBLE);
		m_pShowXp.setText(String.format("%d", GetInstance().GetDataInfo().GetPlayerAddItem_GamingCount()));
		
		m_pShowBox.setVisibility(View.VISIBLE);
		m_pShowBox.setText(String.format("%d", GetInstance().GetDataInfo().GetPlayerAddItem_Box()));
		
		m_pBingoCount.setVisibility(View.VISIBLE);
		m_pBingoCount.setText(String.format("%d", GetInstance().GetDataInfo().GetPlayerBingoCount()));
		
		if(bisDownTimer)
		{
			m_nBoxCount = GetInstance().GetDataInfo().GetPlayerAddItem_Box();
			
			//计时器
			DownTimer pTimer = new DownTimer(3*1000,3*1000);
			// The timer delivers Handler_settlementpanelStart, which DealChangeMenuInfo routes to
			// StartMove.
			pTimer.SetView(null,HandId.Handler_settlementpanelStart,-1);
			pTimer.start();
		}
	}
	
	
	/**
	 * Only the first animation started gets the update id, and the later ones get 0. For example,
	 * with chip 0 and gold 5, the gold animation carries the id. When every gain is zero, no
	 * animation starts and the id is sent directly, so the flow never stalls.
	 */
	void StartMove()
	{
		int nSendMessNo = HandId.Handler_settlementpanelUpdate;
		
		if(GetInstance().GetDataInfo().GetPlayerAddItem_Chip() > 0)
		{
			m_pItemMoveEffect[0].StartAnima(m_pMoveCoin,m_pCoin,nSendMessNo,-1);
			nSendMessNo = 0;
		}
		if(GetInstance().GetDataInfo().GetPlayerAddItem_Gold() > 0)
		{
			m_pItemMoveEffect[1].StartAnima(m_pMoveGold,m_pGold,nSendMessNo,-1);
			nSendMessNo = 0;
		}
		if(GetInstance().GetDataInfo().GetPlayerAddItem_GamingCount() > 0)
		{
			m_pItemMoveEffect[2].StartAnima(m_pMoveXp,m_pPlayCount,nSendMessNo,-1);
			nSendMessNo = 0;
		}
		// The box uses the stored count, while the other three read the live values.
		if(m_nBoxCount > 0)
		{
			m_pItemMoveEffect[3].StartAnima(m_pMoveBox,m_pItem,nSendMessNo,-1);
			nSendMessNo = 0;
		}

		if(nSendMessNo > 0)
		{
			GetInstance().SendMessageToChangeMenu(nSendMessNo);
		}
		
		BingoActivity.playSound(90);
	}
	
	@Override
	public boolean onClickInMenu(View v)
	{
		if(this.GetVisibility() != View.VISIBLE)
			return false;
		
		if(m_pMenuLayout != null)
		{
			if(m_pMenuLayout.getVisibility() != View.VISIBLE)
				return false;
		}
		
		// While the chest is open, all clicks go to it.
		if(m_pChestMenu != null && m_pChestMenu.GetVisibility() == View.VISIBLE)
		{
			return m_pChestMenu.onClickInMenu(v);
		}
		
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode)
	{
		if(this.GetVisibility() != View.VISIBLE)
			return false;
		
		if(m_pMenuLayout != null)
		{
			if(m_pMenuLayout.getVisibility() != View.VISIBLE)
				return false;
		}
		
		if(m_pChestMenu != null && m_pChestMenu.GetVisibility() == View.VISIBLE)
		{
			// The chest is closed here only when it consumed the key and set its close flag.
			if(m_pChestMenu.onKeyDown(keyCode))
			{
				//如果开宝箱的界面关闭
				if(m_pChestMenu.GetIsCloseMenu())
					m_pChestMenu.CloseMenu();
			}
			// This returns true even when the chest ignored the key, so back never closes the
			// panel while the chest is showing.
			return true;
		}
		
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back only sets the close flag and plays a sound, leaving the actual closing to the
			// code that checks the flag.
			m_bCloseMenu = true;
			playSound(75);
			return true;
		}
		
		return false;
	}

	@Override
	public boolean DealChangeMenuInfo(Message msg)
	{
		if(this.GetVisibility() != View.VISIBLE)
			return false;
		
		if(m_pMenuLayout != null)
		{
			if(m_pMenuLayout.getVisibility() != View.VISIBLE)
				return false;
		}
		
		// The panel's own ids are tested before forwarding, so the chest menu never receives these
		// four messages.
		if(msg.arg1 == HandId.Handler_settlementpanelStart)
		{
			StartMove();
			return true;
		}
		else if(msg.arg1 == HandId.Handler_ShowBoxMenu)
		{
			if(m_pChestMenu == null)
			{
				m_pChestMenu = new menu_Chest(m_pContext);
			}
			
			// arg2 is given to the chest as its box count, before the end views and visibility are
			// set.
			m_pChestMenu.InitBoxCount(msg.arg2);
			m_pChestMenu.SetItemMoveEndPos(m_pCoin,m_pGold,m_pPlayCount,m_pItem,m_pKey);
			
			m_pChestMenu.setVisibility(View.VISIBLE);
			BingoActivity.playSound(88);

			return true;
		}
		else if(msg.arg1 == HandId.Handler_CloseChest)
		{
			GetInstance().SendMessageToChangeMenu(HandId.Handler_SelectCard);
			
			return true;
		}
		else if(msg.arg1 == HandId.Handler_settlementpanelUpdate)			//道具移动结束
		{
			// All four movers are stopped and removed, even those that never animated.
			m_pMoveCoin.clearAnimation();
			m_pMoveCoin.setVisibility(View.GONE);
			m_pMoveGold.clearAnimation();
			m_pMoveGold.setVisibility(View.GONE);
			m_pMoveXp.clearAnimation();
			m_pMoveXp.setVisibility(View.GONE);
			m_pMoveBox.clearAnimation();
			m_pMoveBox.setVisibility(View.GONE);
			
			// DealGameOver runs before InitDataInfo(false), so the refreshed numbers show the
			// values after it.
			GetInstance().GetDataInfo().DealGameOver();
			
			InitDataInfo(false);
			
			GetInstance().SendMessageToChangeMenu(HandId.Handler_UpdatePlayerData);
			
			//如果有宝箱，开始开宝箱，否则开始倒计时
			if(m_nBoxCount > 0)
			{
				// The summary views are removed to make room for the chest menu.
				m_pShowCoin.setVisibility(View.GONE);
				m_pShowGold.setVisibility(View.GONE);
				m_pShowXp.setVisibility(View.GONE);
				m_pShowBox.setVisibility(View.GONE);
				m_pBingoCount.setVisibility(View.GONE);
				
				GetInstance().SendMessageToChangeByParams(HandId.Handler_ShowBoxMenu,m_nBoxCount);
			}
			else
			{
				//计时器
				DownTimer pTimer = new DownTimer(3*1000,3*1000);
				pTimer.SetView(null,HandId.Handler_SelectCard,-1);
				pTimer.start();
			}
			
			return true;
		}
		else if(m_pChestMenu != null && m_pChestMenu.GetVisibility() == View.VISIBLE)
		{
			return m_pChestMenu.DealChangeMenuInfo(msg);
		}
		
		return false;
	}
	
	/**
	 * The base close runs first, and then any open chest menu is closed as well.
	 */
	@Override
	public void CloseMenu()
	{
		super.CloseMenu();
		if(m_pChestMenu != null && m_pChestMenu.GetVisibility() == View.VISIBLE)
		{
			m_pChestMenu.CloseMenu();
		}
	}

	@Override
	public void setVisibility(int nVisibility)
	{
		// The value is stored even when the layout is missing, so GetVisibility still reports it.
		m_nVisibility = nVisibility;
		if(m_pMenuLayout != null)
		{
			if(m_nVisibility == View.VISIBLE)
			{
				m_pMenuLayout.setVisibility(View.VISIBLE);
				// Each show replays the scale animation and calls InitDataInfo(true), so showing
				// the panel twice starts two timers.
				m_pMenuLayout.startAnimation(AnimationUtils.loadAnimation(m_pContext, R.drawable.bingo_scale));
				InitDataInfo(true);
			}
			if(m_nVisibility == View.GONE)
			{
				m_pMenuLayout.setVisibility(View.GONE);
			}
			if(m_nVisibility == View.INVISIBLE)
			{
				m_pMenuLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

}
