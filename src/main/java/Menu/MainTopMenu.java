/*
 * Builds and drives the top information bar of the main screen: the constructor runs InitMenu
 * once, which looks up each bar view by id, sizes and places it by multiplying fixed base values
 * by the screen scale factors, and fills it from GetDataInfo. The option button and the four plus
 * buttons send their clicks to m_pContext, and onClickInMenu then plays a sound and either shows
 * the settings menu or sends Handler_MenuOpenShop with a shop index from 0 to 3. The shop,
 * pay-table and settings sub-menus are created on first use, kept in fields and reused. Clicks,
 * key presses and CloseMenu are passed down to whichever of them are visible. Showing the bar
 * through setVisibility refreshes every counter through updatePlayerInfo.
 */
package Menu;

import CalviBex.DealHandler.HandId;
import CalviBex.DealHandler.ItemType;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevia.bingo.R;

/**
 * m_pContext, m_pMenuLayout, m_nVisibility, GetInstance, GetVisibility and playSound are used here
 * but not declared in this class, so they are inherited from BaseMenu.
 */
public class MainTopMenu extends BaseMenu{
	/**
	 * Clicking this button shows the settings menu held in m_pMenu_Set.
	 */
	Button    m_pOptionButton  = null;   //选项按钮	
	
	/**
	 * Background strip of the bar, sized to 737 by 53 base units and shown with the title.png
	 * asset.
	 */
	TextView m_pTopBG  = null;
	
	/**
	 * The four counters shown as text on the bar. Each is paired with the plus button declared
	 * after it, which asks for the matching shop page.
	 */
	TextView m_pCoinInfo  = null;   //金币   
	Button   m_pBuyCoin   = null;   //买金币
	TextView m_pGoldInfo  = null;   //游戏币
	Button   m_pBuyGold   = null;   //买游戏币
	
	TextView m_pItemInfo  = null;   //道具
	Button   m_pBuyItem   = null;    //买道具
	TextView m_pKeyInfo  = null;     //钥匙
	Button   m_pBuyKey   = null;     //买钥匙
	
	/**
	 * Level number, game count and progress bar are all recomputed together in updatePlayerInfo.
	 */
	TextView m_pPlayerLeveL = null; //等级
	TextView m_pPlayCount   = null; //游戏次数
	TextView m_pPlayCountBar= null; //进度条
	
	/**
	 * These stay null until first needed. After that the same instance is reused, so each sub-menu
	 * is built at most once for the life of the bar.
	 */
	Menu_Shop    m_pShopMenu  = null;       //商店菜单
	Menu_Set     m_pMenu_Set  = null;       //设置菜单
	Menu_PayTable m_pPayTableMenu = null;   //赔率表菜单
	/***************************************************************************
	 * 顶部信息菜单
	 */
	public MainTopMenu(Context pContext)
	{
		// The context must be stored before InitMenu runs, because InitMenu casts m_pContext to
		// OnClickListener for every button.
		m_pContext = pContext;
		
		//初始化
		InitMenu();
	}
	
	/***************************************************************************
	 * 初始化顶部信息菜单
	 */
	@Override
	public void  InitMenu()
	{
		//获取菜单
		m_pMenuLayout = (RelativeLayout)GetInstance().findViewById(R.id.mainmenu_top);	
		// If the top layout id is not found, no child view is looked up. Every view field then
		// stays null, and the null checks in every later method skip them.
		if(m_pMenuLayout != null)
		{
		
			m_pTopBG = (TextView)GetInstance().findViewById(R.id.playerinfo_bg);
			if(m_pTopBG != null)
			{
				m_pTopBG.setVisibility(View.VISIBLE);
				// Base sizes are scaled and then truncated to int. For example, a width scale of
				// 1.5 gives 737 * 1.5 = 1105.5, which becomes 1105 pixels.
				m_pTopBG.setWidth((int)(737 * GetInstance().m_fScreenScaleWidth));
				m_pTopBG.setHeight((int)(53 * GetInstance().m_fScreenScaleHeight));
				Drawable pDrawable = GetInstance().GetBitmapDrawableFromAsset("title.png");
				m_pTopBG.setBackgroundDrawable(pDrawable);
				
				//设置位置		
				RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pTopBG.getLayoutParams();     //获取属性
				// Margins are applied only when the view already has layout params. The cast
				// assumes its parent is a RelativeLayout.
				if(pParams != null)
				{		
					pParams.topMargin = (int)(10 * GetInstance().m_fScreenScaleHeight );   //布局
					m_pTopBG.setLayoutParams(pParams);  //设置属性	
				}//pParams
			}//m_pTopBG
				
			
			
			//初始化选项按钮
			m_pOptionButton = (Button)GetInstance().findViewById(R.id.back_mainmenu);
			if(m_pOptionButton != null)
			{
				Drawable pDrawable = GetInstance().SetButtonPic("btn_option_0.png", "btn_option_1.png");
				m_pOptionButton.setBackgroundDrawable(pDrawable);
			
				//设置大小
				m_pOptionButton.setWidth(GetInstance().SetTextSize(59));
				m_pOptionButton.setHeight(GetInstance().SetTextSize(58));
				m_pOptionButton.setVisibility(View.VISIBLE);
				// The cast throws ClassCastException if the context does not implement
				// OnClickListener. The same applies to each plus button.
				m_pOptionButton.setOnClickListener((OnClickListener) m_pContext);
			
				//设置位置
				RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pOptionButton.getLayoutParams();     //获取属性
				if(pParams != null)
				{
					pParams.rightMargin = (int)(5 * GetInstance().m_fScreenScaleWidth);   //右边距
					pParams.topMargin = (int)(5 * GetInstance().m_fScreenScaleHeight );   //布局
					m_pOptionButton.setLayoutParams(pParams);  //设置属性
				}//pParams					
			}//m_pOptionButton		
		
		
				//初始化金币
				m_pCoinInfo = (TextView)GetInstance().findViewById(R.id.showcoin_selectcard);
				if(m_pCoinInfo != null)
				{
					// updatePlayerInfo reads from the same source as this initial text and writes
					// it again each time the bar is shown.
					m_pCoinInfo.setText(GetInstance().GetDataInfo().GetPlayerChipToStr());
					m_pCoinInfo.setTextSize(GetInstance().SetTextSize(15));
					m_pCoinInfo.setTextColor(Color.WHITE);
					
					//设置位置
					RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pCoinInfo.getLayoutParams();     //获取属性
					if(pParams != null)
					{
						pParams.topMargin = (int)(10 * GetInstance().m_fScreenScaleHeight);   //布局
						pParams.leftMargin = (int)(42 * GetInstance().m_fScreenScaleWidth);
						m_pCoinInfo.setLayoutParams(pParams);  //设置属性	
					}//pParams
				}//m_pCoinInfo
				
				//买金币			
					
				m_pBuyCoin = (Button)GetInstance().findViewById(R.id.buycoin_selectcard);
				if(m_pBuyCoin != null)
				{
					Drawable pDrawable = GetInstance().SetButtonPic("btn_plus_0.png", "btn_plus_1.png");  //设置背景图片
					m_pBuyCoin.setBackgroundDrawable(pDrawable);
					
					//设置大小
					m_pBuyCoin.setWidth((int)(46 * GetInstance().m_fScreenScaleWidth));
				    m_pBuyCoin.setHeight((int)(44 * GetInstance().m_fScreenScaleHeight));
				    m_pBuyCoin.setOnClickListener((OnClickListener) m_pContext);
				    m_pBuyCoin.setVisibility(View.VISIBLE);
				    
				    //设置位置
				    RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pBuyCoin.getLayoutParams();     //获取属性
					if(pParams != null)
					{
						pParams.topMargin = (int)(5 * GetInstance().m_fScreenScaleHeight);   //布局
						pParams.leftMargin = (int)(90*GetInstance().m_fScreenScaleWidth);
						m_pBuyCoin.setLayoutParams(pParams);  //设置属性	
					}//pParams
				}
				
				//初始化游戏币
				m_pGoldInfo = (TextView)GetInstance().findViewById(R.id.showgold_selectcard);
				if(m_pGoldInfo != null)
				{
					m_pGoldInfo.setText(GetInstance().GetDataInfo().GetPlayerGoldToStr());
					m_pGoldInfo.setTextSize(GetInstance().SetTextSize(15));
					m_pGoldInfo.setTextColor(Color.WHITE);
					
					//设置位置
					RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pGoldInfo.getLayoutParams();     //获取属性
					if(pParams != null)
					{
						// Only a left margin is set here, so the top offset comes from the layout
						// file.
						pParams.leftMargin = (int)(50 * GetInstance().m_fScreenScaleWidth);   //左侧边距
						m_pGoldInfo.setLayoutParams(pParams);  //设置属性	
					}//pParams
				}//m_pGoldInfo
				
				m_pBuyGold = (Button)GetInstance().findViewById(R.id.buygold_selectcard);
				if(m_pBuyGold != null)
				{
					Drawable pDrawable = GetInstance().SetButtonPic("btn_plus_0.png", "btn_plus_1.png");  //设置背景图片
					m_pBuyGold.setBackgroundDrawable(pDrawable);
					
					//设置大小
					m_pBuyGold.setWidth((int)(46 * GetInstance().m_fScreenScaleWidth));
				    m_pBuyGold.setHeight((int)(44 * GetInstance().m_fScreenScaleHeight));
				    m_pBuyGold.setOnClickListener((OnClickListener) m_pContext);
				    m_pBuyGold.setVisibility(View.VISIBLE);
				    
				    //设置位置
				    RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pBuyGold.getLayoutParams();     //获取属性
					if(pParams != null)
					{
						pParams.leftMargin = (int)(120*GetInstance().m_fScreenScaleWidth);
						m_pBuyGold.setLayoutParams(pParams);  //设置属性	
					}//pParams
				}
				
				
				//初始化钥匙
				m_pKeyInfo = (TextView)GetInstance().findViewById(R.id.showkey_selectcard);
				if(m_pKeyInfo != null)
				{
					// Shows how many Item_BoxKey items the player holds, formatted as a plain
					// decimal number.
					String str = String.format("%d",GetInstance().GetDataInfo().GetItemCountInPlayer(ItemType.Item_BoxKey));
					m_pKeyInfo.setText(str);
					m_pKeyInfo.setTextSize(GetInstance().SetTextSize(15));
					m_pKeyInfo.setTextColor(Color.WHITE);
					
					//设置位置
					RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pKeyInfo.getLayoutParams();     //获取属性
					if(pParams != null)
					{
						pParams.leftMargin = (int)(45 * GetInstance().m_fScreenScaleWidth);   //左侧边距
						m_pKeyInfo.setLayoutParams(pParams);  //设置属性	
					}//pParams
				}//m_pKeyInfo
				
				m_pBuyKey = (Button)GetInstance().findViewById(R.id.buykey_selectcard);
				if(m_pBuyKey != null)
				{
					Drawable pDrawable = GetInstance().SetButtonPic("btn_plus_0.png", "btn_plus_1.png");  //设置背景图片
					m_pBuyKey.setBackgroundDrawable(pDrawable);
					
					//设置大小
					m_pBuyKey.setWidth((int)(46 * GetInstance().m_fScreenScaleWidth));
				    m_pBuyKey.setHeight((int)(44 * GetInstance().m_fScreenScaleHeight));
				    m_pBuyKey.setOnClickListener((OnClickListener) m_pContext);
				    m_pBuyKey.setVisibility(View.VISIBLE);
				    
				    //设置位置
				    RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pBuyKey.getLayoutParams();     //获取属性
					if(pParams != null)
					{
						pParams.leftMargin = (int)(92*GetInstance().m_fScreenScaleWidth);
						m_pBuyKey.setLayoutParams(pParams);  //设置属性
					}//pParams
				}
				
				//初始化道具
				m_pItemInfo = (TextView)GetInstance().findViewById(R.id.showitem_selectcard);
				if(m_pItemInfo != null)
				{
					// The item count comes from GetItemCountByOnLeveL, not from a single item type
					// like the key count.
					String str = String.format("%d",GetInstance().GetDataInfo().GetItemCountByOnLeveL());
					m_pItemInfo.setText(str);
					m_pItemInfo.setTextSize(GetInstance().SetTextSize(15));
					m_pItemInfo.setTextColor(Color.WHITE);
					
					//设置位置
					RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pItemInfo.getLayoutParams();     //获取属性
					if(pParams != null)
					{
						pParams.leftMargin = (int)(45 * GetInstance().m_fScreenScaleWidth);   //左侧边距
						m_pItemInfo.setLayoutParams(pParams);  //设置属性	
					}//pParams
				}//m_pItemInfo
				
				m_pBuyItem = (Button)GetInstance().findViewById(R.id.buyitem_selectcard);
				if(m_pBuyItem != null)
				{
					Drawable pDrawable = GetInstance().SetButtonPic("btn_plus_0.png", "btn_plus_1.png");  //设置背景图片
					m_pBuyItem.setBackgroundDrawable(pDrawable);
					
					//设置大小
					m_pBuyItem.setWidth((int)(46 * GetInstance().m_fScreenScaleWidth));
				    m_pBuyItem.setHeight((int)(44 * GetInstance().m_fScreenScaleHeight));
				    m_pBuyItem.setOnClickListener((OnClickListener) m_pContext);
				    m_pBuyItem.setVisibility(View.VISIBLE);
				    
				    //设置位置
				    RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pBuyItem.getLayoutParams();     //获取属性
					if(pParams != null)
					{
						pParams.leftMargin = (int)(85*GetInstance().m_fScreenScaleWidth);
						m_pBuyItem.setLayoutParams(pParams);  //设置属性
					}//pParams
				}
				
				//初始化游戏次数
				m_pPlayCount = (TextView)GetInstance().findViewById(R.id.playcount_selectcard);
				if(m_pPlayCount != null)
				{
					m_pPlayCount.setTextSize(GetInstance().SetTextSize(16));
					
					// Shows the player's total game count. The progress bar below compares it
					// against the per-level totals.
					String     string = String.format("%d",GetInstance().GetDataInfo().GetPlayerGameCount());
					m_pPlayCount.setText(string);
					m_pPlayCount.setTextColor(Color.WHITE);
					
					//设置位置
					RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pPlayCount.getLayoutParams();     //获取属性
					if(pParams != null)
					{
						pParams.topMargin = (int)(10 * GetInstance().m_fScreenScaleHeight);   //布局
						pParams.rightMargin = (int)(15 * GetInstance().m_fScreenScaleWidth);  //右侧边距
						m_pPlayCount.setLayoutParams(pParams);  //设置属性	
					}//pParams
				}//m_pPlayCount
				
				//初始化游戏等级
				m_pPlayerLeveL = (TextView)GetInstance().findViewById(R.id.playerlevel_selectcard);				
				if(m_pPlayerLeveL != null)
				{
					m_pPlayerLeveL.setTextSize(GetInstance().SetTextSize(15));	
					
					String     string = String.format("%d",GetInstance().GetDataInfo().GetPlayerLeveL());
					m_pPlayerLeveL.setText(string);
					m_pPlayerLeveL.setTextColor(Color.WHITE);
					
					//设置位置
					RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pPlayerLeveL.getLayoutParams();     //获取属性
					if(pParams != null)
					{
						pParams.topMargin = (int)(23 * GetInstance().m_fScreenScaleHeight);   //布局
						
						// A level above 9 has two digits, so its text starts 12 scaled units in
						// rather than 18. updatePlayerInfo chooses it again with the level text.
						if(GetInstance().GetDataInfo().GetPlayerLeveL() > 9)
						    pParams.leftMargin = (int)(12 * GetInstance().m_fScreenScaleWidth);  //左侧边距
						else if(GetInstance().GetDataInfo().GetPlayerLeveL() < 10)
							pParams.leftMargin = (int)(18 * GetInstance().m_fScreenScaleWidth);  //左侧边距
						m_pPlayerLeveL.setLayoutParams(pParams);  //设置属性
					}//pParams	
				}//m_pPlayerLeveL
												
				
				//初始化次数进度条				
				m_pPlayCountBar = (TextView)GetInstance().findViewById(R.id.playcount_bar);
				// Before the first call to updatePlayerInfo, the bar is drawn at its full base
				// width of 103. updatePlayerInfo later replaces that width with a percentage of
				// progress.
				if(m_pPlayCountBar != null)
				{
				   
					Drawable  pDrawable = GetInstance().GetBitmapDrawableFromAsset("level_bar.png");
					m_pPlayCountBar.setBackgroundDrawable(pDrawable);
					
					//设置位置
					RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pPlayCountBar.getLayoutParams();     //获取属性
					if(pParams != null)
					{
						pParams.topMargin = (int)(39 * GetInstance().m_fScreenScaleHeight);   //布局
						pParams.leftMargin = (int)(18 * GetInstance().m_fScreenScaleWidth);  //左侧边距
						m_pPlayCountBar.setLayoutParams(pParams);  //设置属性	
					}//pParams
				
					
				    m_pPlayCountBar.setWidth((int)(103 * GetInstance().m_fScreenScaleWidth));
					m_pPlayCountBar.setHeight((int)(14 * GetInstance().m_fScreenScaleHeight));
					m_pPlayCountBar.setVisibility(View.VISIBLE);
				}//m_pPlayCountBar
		}//m_pMenuLayout
	}

	
	@Override
	public boolean onClickInMenu(View v) 
	{
		
	    // Returns true only when one of the branches below handled the click, so the caller can
	    // tell whether the top bar consumed it.
	    boolean bClickMenu = false;
	    

	 	// Clicks are handled only while this menu is visible, and only while its layout is visible
	 	// or was never found.
	 	if(GetVisibility() == View.VISIBLE)
	    {
	    	if(m_pMenuLayout == null || m_pMenuLayout.getVisibility() == View.VISIBLE)
	    	{
	    		// The bar's own buttons are checked before the sub-menus, so a click on one of
	    		// them is handled even while a sub-menu is open.
	    		if(m_pOptionButton != null && m_pOptionButton == v)
				{
					playSound(75);
					
					// The settings menu is created on first use. Later clicks only show it again.
					if(m_pMenu_Set == null)
					{
						m_pMenu_Set = new Menu_Set(m_pContext);		
					}
					
					m_pMenu_Set.setVisibility(View.VISIBLE);					
					bClickMenu = true;
				}
				else if(m_pBuyCoin != null && m_pBuyCoin == v)
				{
					playSound(75);
					
					//发送购买消息
					GetInstance().SendMessageToChangeByParams(HandId.Handler_MenuOpenShop, 0);		
					bClickMenu = true;
				}
				else if(m_pBuyGold != null && m_pBuyGold == v)
				{
					playSound(75);
					
					//发送购买消息
					GetInstance().SendMessageToChangeByParams(HandId.Handler_MenuOpenShop, 1);		
					bClickMenu = true;
				}
				else if(m_pBuyItem != null && m_pBuyItem == v)
				{
					playSound(75);
					
					//发送购买消息
					GetInstance().SendMessageToChangeByParams(HandId.Handler_MenuOpenShop, 2);		
					bClickMenu = true;
				}
				else if(m_pBuyKey != null && m_pBuyKey == v)
				{
					playSound(75);
					
					//发送购买消息
					GetInstance().SendMessageToChangeByParams(HandId.Handler_MenuOpenShop, 3);		
					bClickMenu = true;
				}
			    else if(m_pShopMenu != null && m_pShopMenu.GetVisibility() == View.VISIBLE && m_pShopMenu.onClickInMenu(v))
			    {
	    			if(m_pShopMenu.m_bCloseMenu)
	    			{
	    				m_pShopMenu.CloseMenu();
	    			}
	    			bClickMenu = true;
			    }
			    else if(m_pPayTableMenu != null && m_pPayTableMenu.GetVisibility() == View.VISIBLE && m_pPayTableMenu.onClickInMenu(v))
			    {
	    			if(m_pPayTableMenu.GetIsCloseMenu())
	    			{
	    				m_pPayTableMenu.CloseMenu();
	    			}
	    			bClickMenu = true;
			    }
			    else if(m_pMenu_Set != null && m_pMenu_Set.GetVisibility() == View.VISIBLE && m_pMenu_Set.onClickInMenu(v))
			    {
	    			if(m_pMenu_Set.m_bCloseMenu)
	    			{
	    				m_pMenu_Set.CloseMenu();
	    			}
	    			
	    			bClickMenu = true;
			    }
	    	}//m_pMenuLayout
	    }			       
	        
		return bClickMenu;
	}
	

	@Override
	public boolean onKeyDown(int keyCode) 
	{
		boolean bClickMenu = false;
   	
    	// Key presses pass through the same visibility gate as clicks.
    	if(GetVisibility() == View.VISIBLE)
    	{
    		if(m_pMenuLayout == null || m_pMenuLayout.getVisibility() == View.VISIBLE)
    		{   		 				
    			// The order here is pay table, then shop, then settings, which differs from the
    			// click order. Only the first visible sub-menu that accepts the key is closed, so
    			// one press closes at most one of them.
    			if(m_pPayTableMenu != null && m_pPayTableMenu.GetVisibility() == View.VISIBLE && m_pPayTableMenu.onKeyDown(keyCode))
    		    {
	    			m_pPayTableMenu.CloseMenu();
	    			bClickMenu = true;
    		    }//m_pPayTableMenu
    			else if(m_pShopMenu != null && m_pShopMenu.GetVisibility() == View.VISIBLE && m_pShopMenu.onKeyDown(keyCode))
    			{
					m_pShopMenu.CloseMenu();
					bClickMenu = true;
    			} //m_pShopMenu
    			else if(m_pMenu_Set != null && m_pMenu_Set.GetVisibility() == View.VISIBLE && m_pMenu_Set.onKeyDown(keyCode))
    			{
					m_pMenu_Set.CloseMenu();
					bClickMenu = true;
    			}//m_pMenu_Set
    		}	//m_pMenuLayout			    					    			    		
    	}
       
           
    	return bClickMenu;
	}
	
	@Override
	public boolean DealChangeMenuInfo(Message msg) 	
	{
		// Always reports the message as not handled by this menu.
		return false;
	}

	public void InitPayTable()
	{
		// The pay table is created once and shown again on each later call.
		if(m_pPayTableMenu == null)
		{
			m_pPayTableMenu = new Menu_PayTable(m_pContext);
		}
		
		m_pPayTableMenu.setVisibility(View.VISIBLE);
	}
	
	/*****************************************************************************************
     *  @Description: 设置商店菜单
     *  @param: nNo [0,3] 
     *  @return: void
     *****************************************************************************************/
	public void OpenShopMenu(int nNo)
	{
		// Indices of 4 or more are ignored, with no sound played and no menu shown.
		if(nNo < 4)
		{
			if(m_pShopMenu == null)
			{
				m_pShopMenu = new Menu_Shop(m_pContext);
			}
			
			// The shop page is set before the menu is made visible, so it appears already showing
			// the requested page.
			playSound(88);
			m_pShopMenu.SetCurrentShopMenu(nNo);
			m_pShopMenu.setVisibility(View.VISIBLE);
		}	
	}
	///////////////////////////////////////////////////////////////
	//功能：更新玩家信息
	//参数：void
    //返回：void
	//////////////////////////////////////////////////////////////
	public void  updatePlayerInfo()
	{
		
		if(m_pPlayerLeveL != null)
		{
			// The level text and its left margin are refreshed together. A two-digit level such as
			// 12 gets the 12-unit margin, and levels up to 9 get 18.
			String     string = String.format("%d",GetInstance().GetDataInfo().GetPlayerLeveL());
			m_pPlayerLeveL.setText(string);
			RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pPlayerLeveL.getLayoutParams();
			pParams.leftMargin = (int)((GetInstance().GetDataInfo().GetPlayerLeveL() > 9 ? 12 : 18) * GetInstance().m_fScreenScaleWidth);
			m_pPlayerLeveL.setLayoutParams(pParams);
		}
			
		// Each counter below is refreshed from the same GetDataInfo source that InitMenu used.
		if(m_pPlayCount != null)
		{
			String     string = String.format("%d",GetInstance().GetDataInfo().GetPlayerGameCount());
			m_pPlayCount.setText(string);
		}
				
		if(m_pItemInfo != null)
		{
			String str = String.format("%d",GetInstance().GetDataInfo().GetItemCountByOnLeveL());
			m_pItemInfo.setText(str);
		}
		
		if(m_pGoldInfo != null)
		{
			m_pGoldInfo.setText(GetInstance().GetDataInfo().GetPlayerGoldToStr());
		}
				
		if(m_pCoinInfo != null)
		{
			m_pCoinInfo.setText(GetInstance().GetDataInfo().GetPlayerChipToStr());
		}
		
		if(m_pKeyInfo != null)
		{
			String str = String.format("%d",GetInstance().GetDataInfo().GetItemCountInPlayer(ItemType.Item_BoxKey));
			m_pKeyInfo.setText(str);
		}
		
	   if(m_pPlayCountBar != null)
	   {
		   // Progress is measured within the current level, using integer division. For example,
		   // with a total of 100 for level minus one, 150 for the current level and a game count
		   // of 120, the result is (120 - 100) * 100 / 50 = 40.
		   int nPercent = (GetInstance().GetDataInfo().GetPlayerGameCount() - GetInstance().GetDataInfo().GetLeveLTotalCount(GetInstance().GetDataInfo().GetPlayerLeveL()-1))
		              * 100/ (GetInstance().GetDataInfo().GetLeveLTotalCount(GetInstance().GetDataInfo().GetPlayerLeveL())-GetInstance().GetDataInfo().GetLeveLTotalCount(GetInstance().GetDataInfo().GetPlayerLeveL()-1));
	
		   // The percentage is used directly as base width units, so 40 percent with a width scale
		   // of 1.5 gives a bar 60 pixels wide.
		   int nWidth = (int)(nPercent * GetInstance().m_fScreenScaleWidth);
		   m_pPlayCountBar.setWidth(nWidth);
	   }
	}
	
	@Override
	public void CloseMenu()
	{
	   // The base class closes the bar first, and then any visible sub-menu is closed as well, so
	   // none of them stays on screen after the bar is gone.
	   super.CloseMenu();
	   
	   if(m_pShopMenu != null && m_pShopMenu.GetVisibility() == View.VISIBLE)
	   {
		   m_pShopMenu.CloseMenu();
	   }
	   if(m_pMenu_Set != null && m_pMenu_Set.GetVisibility() == View.VISIBLE)
	   {
		   m_pMenu_Set.CloseMenu();
	   }
	   if(m_pPayTableMenu != null && m_pPayTableMenu.GetVisibility() == View.VISIBLE)
	   {
		   m_pPayTableMenu.CloseMenu();
	   }
	}
	
	 /*****************************************************************************************
     *  @Description:设置菜单背景  显示 显示隐藏 隐藏 
     *  @param "visibility" 菜单显示状态 显示、隐藏
     *  @return: void
     *****************************************************************************************/
	@Override
	public void setVisibility(int  visibility)
    {
		// The requested state is stored even when the layout was never found, so GetVisibility
		// still reports it.
		m_nVisibility = visibility;
    	if(m_pMenuLayout != null)
    	{	
    		if(m_nVisibility == View.VISIBLE)
    		{
    			m_pMenuLayout.setVisibility(View.VISIBLE);    					
    			// Each time the bar is shown, every counter is refreshed, so values changed while
    			// it was hidden appear right away.
    			updatePlayerInfo();
    		}
    		
            // Any value other than VISIBLE, GONE or INVISIBLE is stored but leaves the layout
            // unchanged.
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
