/*
 * Builds and runs the card-selection screen for one game level: six buttons that each start a game
 * at a growing chip cost, a row of six collectible icons with matching "finding" markers, and a
 * level-up banner. The constructor runs InitMenu, which looks up and sizes every view once;
 * InitSelectCard later refills costs, images and collection state for the chosen level. Clicks,
 * keys and handler messages pass first to whichever overlay is visible (the collection-complete
 * box, then the settlement panel) before the card buttons or Back key are handled. SetTopMenu must
 * be called before showing the menu, opening the settlement panel or refreshing player info, since
 * those dereference the top menu.
 */
package Menu;

import CalviBex.CardTurnAnimation;
import CalviBex.DealHandler.HandId;
import CalviBex.uplevel_anima;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevia.bingo.R;

public class Menu_SelectCardCount extends BaseMenu 
{
	TextView 				m_pCardMenuBG 		= 		null;
	RelativeLayout			m_pLayout_Menu		=		null;
	/**
	 * Index-matched with m_pCardTurn; button i starts a game with i + 1 as its parameter and costs
	 * (i + 1) times the level's base cost.
	 */
	Button					m_pCardButton [] 	= 		new Button[6];
	CardTurnAnimation		m_pCardTurn   [] 	= 		new CardTurnAnimation[6];

	/**
	 * Slots 0 to 5 hold the collectible icons and slots 6 to 11 their "finding" markers; marker i
	 * + 6 belongs to icon i.
	 */
	Button 					m_pCollection [] 	= 		new Button[12];
	TextView				m_pFinishCollect	=		null;
	TextView				m_pPlayerCollect	=		null;
	TextView				m_pCollectTotal		=		null;
	menu_settlementpanel 	m_pSettlementPanel  =       null;
	MainTopMenu  			m_pMainTopMenu      =       null;
	/**
	 * Current level, starting at 1; it selects the background and collection image folders and is
	 * passed when adding gathered cards.
	 */
	int   					m_nGameLeveL = 1;
	menu_MessageBox			m_pCollectCardOk   = null;
	TextView				m_pLeveLup		   = null;	
	TextView				m_pSunView		   = null;
	uplevel_anima           m_pLeveLGrade 	   = null;
	public Menu_SelectCardCount(Context context)
	{
		m_pContext 		= 	 context;
		InitMenu();
	}
	
	public void SetTopMenu(MainTopMenu pMainTopMenu)
	{
		m_pMainTopMenu = pMainTopMenu;
	}
	
	/**
	 * Both banner views start hidden and are only shown by SetLeveLUpGrade; the banner size is
	 * scaled by screen width and height separately.
	 */
	void InitLeveLGrade()
	{
		m_pLeveLup = (TextView)GetInstance().findViewById(R.id.level_upgrade);
		if( m_pLeveLup != null)
		{
			m_pLeveLup.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("level_upgrade.png"));
			m_pLeveLup.setWidth((int)(317.0f * GetInstance().m_fScreenScaleWidth));
			m_pLeveLup.setHeight((int)(322.0f * GetInstance().m_fScreenScaleHeight));
			m_pLeveLup.setTextSize(GetInstance().SetTextSize(40));
			m_pLeveLup.setTextColor(Color.WHITE);
			m_pLeveLup.setPadding(0, (int)(60.0f * GetInstance().m_fScreenScaleWidth), 30, 0);
			m_pLeveLup.setVisibility(View.GONE);
		}
		m_pSunView = (TextView)GetInstance().findViewById(R.id.level_sun);
		if ( m_pSunView != null )
		{
			m_pSunView.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("sunshine.png"));
			m_pSunView.setVisibility(View.GONE);
		}
	}
	/**
	 * Needs both banner views to have been found by InitLeveLGrade. The animation object is
	 * created on first use and reused afterwards, so later level-ups restart the same instance.
	 */
	void SetLeveLUpGrade(int nLeveL)
	{
		m_pSunView.setVisibility(View.VISIBLE);
		m_pLeveLup.setText(String.format("%d",nLeveL ));
		m_pLeveLup.setVisibility(View.VISIBLE);
		if ( null == m_pLeveLGrade )
			m_pLeveLGrade = new uplevel_anima(m_pContext);
		m_pLeveLGrade.StartAnima(m_pSunView, m_pLeveLup);
		playSound(79);
	}
	void  CloseLeveLUpGrade()
	{
		m_pSunView.setVisibility(View.GONE);
		m_pLeveLup.setVisibility(View.GONE);
	}
	/**
	 * The upgrade flag is cleared before anything else, so each level-up grants its 5 chips and
	 * shows the banner once only. The top bar is refreshed before the banner appears so the new
	 * chip total is already shown.
	 */
	boolean CheckIsUpGrade()
	{
		boolean bUpGrade = false;
		if ( GetInstance().GetDataInfo().GetIsUpGradeLeveL() )
		{
			GetInstance().GetDataInfo().CleanIsUpGradeLeveL();
			GetInstance().GetDataInfo().ChangePlayerChip(5);
			updatePlayerInfo();
			SetLeveLUpGrade(GetInstance().GetDataInfo().GetPlayerLeveL());
			bUpGrade = true;
		}
		return bUpGrade;
	}
	@Override
	public void InitMenu() 
	{
		// All setup depends on the root layout being found; if it is missing, every other view
		// field stays null.
		m_pMenuLayout 			= 	 (RelativeLayout)GetInstance().findViewById(R.id.selectcard_mainmenu);
		
		if( m_pMenuLayout != null )
		{
			m_pMenuLayout.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("bg_01.jpg"));
			m_pMenuLayout.setVisibility(View.VISIBLE);
			
			m_pLayout_Menu 		 	= 	 (RelativeLayout)GetInstance().findViewById(R.id.selectcard_menu);
			if( m_pLayout_Menu != null ) 	m_pLayout_Menu.setVisibility(View.VISIBLE);
			
			m_pCardMenuBG  			= 	 (TextView)GetInstance().findViewById(R.id.bg_selectcard);
			if( m_pCardMenuBG  != null )   
			{ 
				m_pCardMenuBG.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("select_card_frame.png"));
				m_pCardMenuBG.setVisibility(View.VISIBLE);
				m_pCardMenuBG.setWidth((int)( 796.0f * GetInstance().m_fScreenScaleWidth ));
				m_pCardMenuBG.setHeight((int)( 420.0f * GetInstance().m_fScreenScaleHeight ));
			}
			int i = 0 ;
			// Button i is looked up by adding i to the first button id, so this works only while
			// the six ids are consecutive in the generated R class.
			for( i = 0 ;i < 6 ;i++ )
			{
				m_pCardButton [i]  	 = 	 (Button)GetInstance().findViewById(R.id.cardbutton1 + i) ;
				if( m_pCardButton [i] != null )
				{
					m_pCardButton [i].setBackgroundDrawable(GetInstance().SetButtonPic(String.format("select_card_%d.png",i + 1), String.format("select_card_%d_ok.png",i + 1))); 
					m_pCardButton [i].setWidth((int)( 141.0f * GetInstance().m_fScreenScaleWidth ));
					m_pCardButton [i].setHeight((int)( 172.0f * GetInstance().m_fScreenScaleHeight ));
					// The context is cast to a click listener, so an activity that does not
					// implement it throws ClassCastException here.
					m_pCardButton [i].setOnClickListener((android.view.View.OnClickListener) m_pContext);
					m_pCardButton [i].setPadding( (int)( 10.0f * GetInstance().m_fScreenScaleWidth ), (int)( 50.0f * GetInstance().m_fScreenScaleHeight ), 0, 0);
					// Placeholder text; InitSelectCard replaces it with the real cost.
					m_pCardButton [i].setText("1");
					m_pCardButton [i].setTextSize( 20.0f * GetInstance().m_fScreenScaleWidth);
					m_pCardButton [i].setTextColor(Color.WHITE);
					m_pCardButton [i].setVisibility(View.VISIBLE);
					m_pCardTurn  [i]  = new CardTurnAnimation(m_pContext);
					m_pCardTurn  [i].StartTurn(m_pCardButton [i]) ;
					
					// Only the first button gets a top margin. Every other button except index 3
					// gets a left gap, so index 3 keeps the margins from the layout file.
					if ( i == 0 )
					{
						RelativeLayout.LayoutParams l_menuiItemParams = (RelativeLayout.LayoutParams)m_pCardButton [i].getLayoutParams();
						if ( null != l_menuiItemParams )
						{
							l_menuiItemParams.leftMargin = (int)( 50.0f * GetInstance().m_fScreenScaleWidth );
							l_menuiItemParams.topMargin = (int)( 40.0f * GetInstance().m_fScreenScaleHeight );
							m_pCardButton [i].setLayoutParams(l_menuiItemParams);
						}
					}
					else if ( i != 3 )
					{
						RelativeLayout.LayoutParams l_menuiItemParams = (RelativeLayout.LayoutParams)m_pCardButton [i].getLayoutParams();
						if ( null != l_menuiItemParams )
						{
							l_menuiItemParams.leftMargin = (int)( 10.0f * GetInstance().m_fScreenScaleWidth );
							m_pCardButton [i].setLayoutParams(l_menuiItemParams);
						}
					}
				}
			}
			
			for (i = 0 ;i < 6 ;i++ )
			{
				// Slots map to ids in reverse: slot 0 uses collection_1 + 5 and slot 5 uses
				// collection_1 itself.
				m_pCollection[i] = (Button)GetInstance().findViewById(R.id.collection_1 +  ( 5 - i ));
				if( m_pCollection[i] != null)
				{
					// The last slot gets outer right and bottom margins. Even slots 0, 2 and 4 get
					// a right gap, and odd slots 1 and 3 keep their layout margins.
					if ( i  == 5 )
					{
						RelativeLayout.LayoutParams l_menuiItemParams = (RelativeLayout.LayoutParams)m_pCollection[i].getLayoutParams();
						if ( null != l_menuiItemParams )
						{
							l_menuiItemParams.rightMargin = (int)( 50.0f * GetInstance().m_fScreenScaleWidth );
							l_menuiItemParams.bottomMargin = (int)( 30.0f * GetInstance().m_fScreenScaleHeight );
							m_pCollection[i].setLayoutParams(l_menuiItemParams);
						}
					}
					else if ( i % 2 == 0 )
					{
						RelativeLayout.LayoutParams l_menuiItemParams = (RelativeLayout.LayoutParams)m_pCollection[i].getLayoutParams();
						if ( null != l_menuiItemParams )
						{
							l_menuiItemParams.rightMargin = (int)( 30.0f * GetInstance().m_fScreenScaleWidth );
							m_pCollection[i].setLayoutParams(l_menuiItemParams);
						}
					}
					
					// Always the level-1 "_0" image at start; UpdateCollectInfo swaps in the
					// current level's folder.
					m_pCollection[i].setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset(String.format("collection_1/collecion_%d_0.png",i + 1)));
					m_pCollection[i].setWidth((int)( 87.0f * GetInstance().m_fScreenScaleWidth));
					m_pCollection[i].setHeight((int)( 90.0f * GetInstance().m_fScreenScaleHeight));
					m_pCollection[i].setVisibility(View.VISIBLE);
				}
			}
			
			for (i = 6 ;i < 12 ;i++ )
			{
				// Same reversed mapping: i = 6 gives finding_1 + 5, and i = 11 gives finding_1.
				m_pCollection[i] = (Button)GetInstance().findViewById(R.id.finding_1 +  (  5 - ( i - 6 ) ));
				if( m_pCollection[i] != null)
				{
					m_pCollection[i].setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("collection_icon_findingame.png"));
					m_pCollection[i].setWidth((int)( 109.0f *  GetInstance().m_fScreenScaleWidth ));
					m_pCollection[i].setHeight((int)( 51.0f * GetInstance().m_fScreenScaleHeight ));
					m_pCollection[i].setVisibility(View.VISIBLE);
				}
			}
			m_pFinishCollect = (TextView)GetInstance().findViewById(R.id.finishcollectiongold);
			if( m_pFinishCollect != null)
			{
				// Stays hidden; the reward amount is only shown through the message box from
				// InitCollectCardOk.
				m_pFinishCollect.setText(String.format("%d",GetInstance().GetDataInfo().GetCollectCardBaseCoinReward()));
				m_pFinishCollect.setTextColor(Color.WHITE);
				m_pFinishCollect.setTextSize( 20.0f * GetInstance().m_fScreenScaleWidth );
				RelativeLayout.LayoutParams l_menuiItemParams = (RelativeLayout.LayoutParams)m_pFinishCollect.getLayoutParams();
				if ( null != l_menuiItemParams )
				{
					l_menuiItemParams.rightMargin = (int)( 45.0f * GetInstance().m_fScreenScaleWidth );
					l_menuiItemParams.topMargin = (int)( 75.0f * GetInstance().m_fScreenScaleHeight );
					m_pFinishCollect.setLayoutParams(l_menuiItemParams);
				}
				m_pFinishCollect.setVisibility(View.GONE);
			}
			
			m_pPlayerCollect = (TextView)GetInstance().findViewById(R.id.collection_count);
			if( m_pPlayerCollect != null)
			{
				m_pPlayerCollect.setText(String.format("%d",GetInstance().GetDataInfo().GetCurrentGatherCardCount()));
				m_pPlayerCollect.setTextColor(Color.WHITE);
				m_pPlayerCollect.setTextSize( 16.0f * GetInstance().m_fScreenScaleWidth );
				RelativeLayout.LayoutParams l_menuiItemParams = (RelativeLayout.LayoutParams)m_pPlayerCollect.getLayoutParams();
				if ( null != l_menuiItemParams )
				{
					l_menuiItemParams.rightMargin = (int)( 167.0f * GetInstance().m_fScreenScaleWidth );
					l_menuiItemParams.bottomMargin = (int)( 15.0f * GetInstance().m_fScreenScaleHeight );
					m_pPlayerCollect.setLayoutParams(l_menuiItemParams);
				}
				m_pPlayerCollect.setVisibility(View.VISIBLE);
			}
			
			
			m_pCollectTotal = (TextView)GetInstance().findViewById(R.id.collection_totalcount);
			if( m_pCollectTotal != null)
			{
				// Fixed at 6, the same count that UpdateCollectInfo checks before paying the
				// collection reward.
				m_pCollectTotal.setText("6");
				m_pCollectTotal.setTextColor(Color.WHITE);
				m_pCollectTotal.setTextSize( 16.0f * GetInstance().m_fScreenScaleWidth );
				RelativeLayout.LayoutParams l_menuiItemParams = (RelativeLayout.LayoutParams)m_pCollectTotal.getLayoutParams();
				if ( null != l_menuiItemParams )
				{
					l_menuiItemParams.rightMargin = (int)( 130.0f * GetInstance().m_fScreenScaleWidth );
					m_pCollectTotal.setLayoutParams(l_menuiItemParams);
				}
				m_pCollectTotal.setVisibility(View.VISIBLE);
			}
			InitLeveLGrade();
		}
	}
	
	/**
	 * Hides only the selection controls and the collection row, while the root layout stays
	 * visible so the settlement panel can appear on it.
	 */
	void CloseSelecrCardMenu()
	{
		if(  m_pLayout_Menu  != null ) 	
		{
			 m_pLayout_Menu.setVisibility(View.GONE);
		}
		
		if(  m_pCardMenuBG  != null )   
		{ 
			m_pCardMenuBG.setVisibility(View.GONE);
		}
		m_pPlayerCollect.setVisibility(View.GONE);
		m_pFinishCollect.setVisibility(View.GONE);
		m_pCollectTotal.setVisibility(View.GONE);
		int i = 0 ;
		for( i = 0 ;i < 6 ;i++ )
		{
			if( m_pCardButton [i] != null )
			{
				m_pCardButton [i].setVisibility(View.GONE);
			}
		}
		for (i = 0 ;i < 12 ;i++ )
		{
			m_pCollection[i].setVisibility(View.GONE);
		}
	}
	
	/**
	 * The settlement panel is created once and reused. It is given the top menu's coin, gold,
	 * play-count, item and key views as end points for its item moves, so SetTopMenu must have
	 * been called.
	 */
	public void   InitMenu_settlementpanel()
	{
		CloseSelecrCardMenu();
		if ( null == m_pSettlementPanel )
			m_pSettlementPanel = new menu_settlementpanel(m_pContext);
		m_pSettlementPanel.SetItemMoveEndPos(m_pMainTopMenu.m_pCoinInfo, m_pMainTopMenu.m_pGoldInfo, m_pMainTopMenu.m_pPlayCount, m_pMainTopMenu.m_pItemInfo, m_pMainTopMenu.m_pKeyInfo);
		m_pSettlementPanel.setVisibility(View.VISIBLE);
		
		playSound(88);
	}
	
	/**
	 * A level of zero or below keeps the current level. The settlement-close path passes -1 to
	 * redisplay the same level.
	 */
	public void    InitSelectCard(int nGameLeveL)
	{
		if ( nGameLeveL  > 0 )
		{
			m_nGameLeveL = nGameLeveL ;
			GetInstance().GetDataInfo().SetGameBigLeveL(m_nGameLeveL);
		}
		
		// The background is chosen by level, e.g. level 3 loads "level_3.jpg".
		m_pMenuLayout.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset(String.format("level_%d.jpg",m_nGameLeveL))); 
		
		if(  m_pLayout_Menu  != null ) 	
		{
			 m_pLayout_Menu.setVisibility(View.VISIBLE);
		}
		
		if(  m_pCardMenuBG  != null )   
		{ 
			m_pCardMenuBG.setVisibility(View.VISIBLE);
		}
		
		for(int i = 0 ;i < 6 ;i++ )
		{
			if( m_pCardButton [i] != null )
			{
				// Cost grows linearly with the button: with a base of 10, the buttons read 10, 20,
				// 30, 40, 50 and 60.
				int nCurrentCost = GetInstance().GetDataInfo().GetDecCostInBigLeveL() * ( i + 1 );
				m_pCardButton [i].setText(String.format("%d",nCurrentCost));
				m_pCardButton [i].setVisibility(View.VISIBLE);
			}
		}
		
		UpdateCollectInfo();
		
		// If no level-up is pending, any banner left from before is hidden. If one is pending,
		// CheckIsUpGrade has already shown it.
		if ( CheckIsUpGrade()  == false )
		{
			m_pLeveLup.setVisibility(View.GONE);
			m_pSunView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * For cards 1 to 6 in the current level, an owned card gets its "_1" image, its marker hidden
	 * and its click listener removed. A missing card gets the "_0" image and a visible marker.
	 */
	public void UpdateCollectInfo()
	{
		for (int i = 0 ;i < 6 ;i++ )
		{
			if ( GetInstance().GetDataInfo().CheckCardIsHaveInCurrentLevel(i + 1) )
			{
				m_pCollection[i].setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset(String.format("collection_%d/collecion_%d_1.png",m_nGameLeveL,i + 1)));
				// INVISIBLE rather than GONE keeps the marker's space, so the other markers do not
				// shift.
				m_pCollection[i + 6].setVisibility(View.INVISIBLE);
				m_pCollection[i].setOnClickListener(null);
			}
			else
			{
				m_pCollection[i].setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset(String.format("collection_%d/collecion_%d_0.png",m_nGameLeveL,i + 1)));
				m_pCollection[i + 6].setVisibility(View.VISIBLE);
			}
			m_pCollection[i].setVisibility(View.VISIBLE);
		}
		
		m_pPlayerCollect.setVisibility(View.VISIBLE);
		m_pPlayerCollect.setText(String.format("%d",GetInstance().GetDataInfo().GetCurrentGatherCardCount()));
		
		m_pFinishCollect.setVisibility(View.GONE);
		m_pFinishCollect.setText(String.format("%d",GetInstance().GetDataInfo().GetCollectCardBaseCoinReward()));
		
		m_pCollectTotal.setVisibility(View.VISIBLE);	
		
		// The reward is paid once per completed set: InitCollectCardOk sets the gather-coin flag,
		// so later refreshes with all 6 cards skip this block.
		if ( GetInstance().GetDataInfo().GetCurrentGatherCardCount() == 6 && GetInstance().GetDataInfo().CheckGatherCoinOk() == false )
		{
			GetInstance().GetDataInfo().ChangePlayerChip(GetInstance().GetDataInfo().GetCollectCardBaseCoinReward());
			updatePlayerInfo();
			InitCollectCardOk();
		}
	}
	
	/**
	 * A new message box is built each time it is called. The banner and button sizes are passed as
	 * raw numbers, and any scaling is left to the message box.
	 */
	void InitCollectCardOk()
	{
		m_pCollectCardOk = new menu_MessageBox(m_pContext);
		m_pCollectCardOk.SetMenuInfo(GetInstance().GetBitmapDrawableFromAsset("banner_congratulation.png"), 
				560, 
				313, 
				GetInstance().GetBitmapDrawableFromAsset("btn_begin_0.png"), 
				200, 
				69,-1);
		m_pCollectCardOk.SetShowText(String.format("%d",GetInstance().GetDataInfo().GetCollectCardBaseCoinReward()));
		m_pCollectCardOk.setVisibility(View.VISIBLE);
		// Sets the flag that UpdateCollectInfo checks, so the same full collection does not pay
		// twice.
		GetInstance().GetDataInfo().AddGatherCoinOk();
		playSound(88);
	}
	
	public int GetSelectGameLeveL()
	{
		return m_nGameLeveL;
	}
	/**
	 * Adds through the data store for the current level, then refreshes the top bar and collection
	 * row. This can trigger the completion reward if the count reaches 6.
	 */
	public void UpdateGatherCardByFive()
	{
		GetInstance().GetDataInfo().AddOneGatherCard(m_nGameLeveL, 5);
		m_pMainTopMenu.updatePlayerInfo();
		UpdateCollectInfo();
	}
	/**
	 * Handles messages only while this menu and its root layout are visible. The player-data and
	 * both level-up messages are handled here; any other message goes to the settlement panel when
	 * it is showing. Returns true when the message was consumed.
	 */
	@Override
	public boolean DealChangeMenuInfo(Message msg) 
	{
		boolean bValue = false ;
		
		if ( GetVisibility() == View.VISIBLE )
		{
			if ( m_pMenuLayout == null || m_pMenuLayout.getVisibility() == View.VISIBLE )
			{
				if ( msg.arg1 == HandId.Handler_UpdatePlayerData )
				{
					updatePlayerInfo();
					bValue = true ;
				}
				else if( HandId.Handler_LeveLGradeStart == msg.arg1)
				{
					// Starts the exit animation only if a banner was ever shown; the Over message
					// then hides both banner views.
					if ( m_pLeveLGrade != null  )
					{
						m_pLeveLGrade.StartExitAnima();
					}
					bValue = true ;
				}
				else if ( HandId.Handler_LeveLGradeOver == msg.arg1)
				{
					CloseLeveLUpGrade();
					bValue = true ;
				}
				else
				{
					if ( m_pSettlementPanel != null && m_pSettlementPanel.GetVisibility() == View.VISIBLE )
					{
						bValue = m_pSettlementPanel.DealChangeMenuInfo(msg);
					}
				}
			}
			
		}
		return bValue ;
	}
	/**
	 * Click priority is collection box, then settlement panel, then card buttons. While an overlay
	 * is visible it swallows every click, even clicks that do not close it.
	 */
	@Override
	public boolean onClickInMenu(View v) 
	{
		boolean bValue = false;
		if ( GetVisibility() == View.VISIBLE  )
		{
			if ( m_pMenuLayout == null || m_pMenuLayout.getVisibility() == View.VISIBLE )
			{
				if ( m_pCollectCardOk != null && m_pCollectCardOk.GetVisibility() == View.VISIBLE )
				{
					bValue = true;
					if ( m_pCollectCardOk.onClickInMenu(v) )
					{
						m_pCollectCardOk.CloseMenu();
						m_pCollectCardOk.setVisibility(View.GONE);
					}
				}
				else
				{
					if ( m_pSettlementPanel != null && m_pSettlementPanel.GetVisibility() == View.VISIBLE )
					{
						bValue = true;
						if ( m_pSettlementPanel.onClickInMenu(v) )
						{
							m_pSettlementPanel.CloseMenu();
							// Closing the settlement panel by click asks the activity to reopen
							// the selection menu through a message, not by calling InitSelectCard
							// directly.
							GetInstance().SendMessageToChangeMenu(HandId.Handler_SelectCard);
						}
					}
					else
					{
						for( int i = 0 ;i < 6 ;i++ )
						{
							if ( m_pCardButton [i] != null && m_pCardButton [i] == v )
							{
								bValue = true;
								// E.g. base 20 and the third button (i = 2) gives a cost of 60.
								// With 50 chips the warning and error sound play; with 60 or more,
								// 60 chips are deducted and the game starts with parameter 3.
								int nCurrentCost = GetInstance().GetDataInfo().GetDecCostInBigLeveL() * ( i + 1 );
								int nNeedCoin   = nCurrentCost ;
								if ( GetInstance().GetDataInfo().GetPlayerChip() < nNeedCoin )
								{
									GetInstance().ShowMessageInfo("You have non chip!");
									playSound(80);
								}
								else
								{
									GetInstance().GetDataInfo().ChangePlayerChip(-1 * nNeedCoin );
									// The chips are deducted before the enter-game message is
									// sent, so the new total is already stored when the game
									// screen opens.
									GetInstance().SendMessageToChangeByParams(HandId.Handler_EnterGame, i + 1);
									playSound(75);
								}
								// Only one button can match the clicked view, so the loop stops at
								// the first hit.
								break;
							}
						}
					}
				}
			}
		}
		return bValue ;
	}
	
	public void updatePlayerInfo()
	{
		m_pMainTopMenu.updatePlayerInfo();
	}

	@Override
	public boolean onKeyDown(int keyCode) 
	{
		boolean bValue = false;
		if ( GetVisibility() == View.VISIBLE  )
		{
			if ( m_pMenuLayout == null || m_pMenuLayout.getVisibility() == View.VISIBLE )
			{
				// Any key hides a visible level-up banner without consuming the key, so the same
				// press still goes on to the overlays or the Back handling below.
				if ( m_pLeveLup != null && m_pLeveLup.getVisibility() == View.VISIBLE  )//close level up.
				{
					m_pLeveLup.setVisibility(View.GONE);
					m_pSunView.setVisibility(View.GONE);
				}
				
				if ( m_pCollectCardOk != null && m_pCollectCardOk.GetVisibility() == View.VISIBLE )
				{
					bValue = true;
					if ( m_pCollectCardOk.onKeyDown(keyCode) )
					{
						m_pCollectCardOk.CloseMenu();
						m_pCollectCardOk.setVisibility(View.GONE);
					}
				}
				else
				{
					if ( m_pSettlementPanel != null && m_pSettlementPanel.GetVisibility() == View.VISIBLE )
					{
						bValue = true;
						if ( m_pSettlementPanel.onKeyDown(keyCode) )
						{
							// The panel can consume a key without closing. Only when it reports
							// closing is it shut and the selection screen redisplayed for the same
							// level.
							if ( m_pSettlementPanel.GetIsCloseMenu() )
							{
								m_pSettlementPanel.CloseMenu();
								InitSelectCard(-1);
							}
						}
					}
					else
					{
						// Back on the plain selection screen marks this menu for closing and
						// returns to the main menu; other keys fall through unconsumed.
						if ( keyCode == KeyEvent.KEYCODE_BACK )
						{
							bValue = true;
							m_bCloseMenu = true ;
							GetInstance().SendMessageToChangeMenu(HandId.Handler_GotoMainMenu);
							playSound(75);
						}
					}
				}
			}
		}
		return bValue ;
	}

	@Override
	public void CloseMenu() 
	{
		// After the base close, each child overlay and the top menu are closed only if they are
		// currently visible.
		super.CloseMenu();
		if ( m_pSettlementPanel != null && m_pSettlementPanel.GetVisibility() == View.VISIBLE )
			m_pSettlementPanel.CloseMenu();
		if  ( null != m_pCollectCardOk && m_pCollectCardOk.GetVisibility() == View.VISIBLE )
			m_pCollectCardOk.CloseMenu();
		
		if ( null != m_pMainTopMenu && m_pMainTopMenu.GetVisibility() == View.VISIBLE )
		{
			m_pMainTopMenu.CloseMenu();
		}
	}
	
	@Override
	public void setVisibility(int nVisibility) 
	{
		// Showing this menu also shows the top menu if needed and refreshes its player data, so
		// SetTopMenu must have been called before any VISIBLE call.
		super.setVisibility(nVisibility);
		if ( nVisibility  == View.VISIBLE )
		{
			if ( m_pMainTopMenu != null && m_pMainTopMenu.GetVisibility() != View.VISIBLE )
			{
				m_pMainTopMenu.setVisibility(View.VISIBLE);
			}
			m_pMainTopMenu.updatePlayerInfo();
		}
	}

}
