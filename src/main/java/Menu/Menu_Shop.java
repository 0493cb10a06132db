/*
 * Builds and runs an in-game shop screen with four tabs (credits, coins, power-ups, keys), six buy
 * buttons whose artwork is swapped per tab, and ten counters showing how many of each item the
 * player holds. The constructor calls InitMenu, which looks up, skins, scales and places every
 * view and then opens tab 0. Clicks go through onClickInMenu, which either switches tabs via
 * SetCurrentShopMenu or passes the button index to BuyInShopMenu. The selected tab is kept in
 * m_nCurrentMenuNo and decides what a buy does. Purchases on the first two tabs are handed to the
 * activity as messages, while power-ups and keys are bought directly through the player data.
 */
package Menu;

import CalviBex.DealHandler.ItemType;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevia.bingo.BingoActivity;
import com.elrevia.bingo.R;

public class Menu_Shop extends BaseMenu{
	
	/**
	 * The context is stored before InitMenu runs because InitMenu casts it to View.OnClickListener
	 * for every button, so the context must implement that interface or the cast throws.
	 */
	public Menu_Shop(Context context) {
		m_pContext = context;
		m_bRunAnimation = true;
		InitMenu();
	}
	
	/**
	 * Delegates to the static BingoActivity check; CloseMenu uses the answer to decide whether to
	 * send its extra menu-change message.
	 */
	boolean CheckIsPayPal(){
		return BingoActivity.checkCheckOutTypeIsPayPal();
	}
	
	/**
	 * Every size and margin is a base value times the screen scale factor, truncated to int; with
	 * a width scale of 1.5 the 644-wide ground becomes 966 pixels. Each view is touched only if
	 * findViewById returned it.
	 */
	@Override
	 public void InitMenu()
	{
		m_pMenuLayout = (RelativeLayout)GetInstance().findViewById(R.id.menu_shop);
		if(m_pMenuLayout!=null){
			m_pMenuLayout.setVisibility(View.VISIBLE);
			
			 m_pMenuGround = (TextView)GetInstance().findViewById(R.id.menu_shop_ground);
			 if(m_pMenuGround!=null){
				 m_pMenuGround.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("store_bg.png" ));
				 m_pMenuGround.setWidth((int) (644*GetInstance().m_fScreenScaleWidth));
				 m_pMenuGround.setHeight((int) (384*GetInstance().m_fScreenScaleHeight));
				 m_pMenuGround.setVisibility(View.VISIBLE);
			 }
			 
			m_pMenuBG = (TextView)GetInstance().findViewById(R.id.menu_shop_infobg);
			if(m_pMenuBG!=null){
				m_pMenuBG.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("store_powerup_bg.png" ));
				 m_pMenuBG.setWidth((int) (468*GetInstance().m_fScreenScaleWidth));
				 m_pMenuBG.setHeight((int) (62*GetInstance().m_fScreenScaleHeight));
				 RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)m_pMenuBG.getLayoutParams();
				 if(p!=null){
					 p.bottomMargin = (int) (55*GetInstance().m_fScreenScaleHeight);
					 m_pMenuBG.setLayoutParams(p);
				 }
				 // The power-up info strip starts hidden and is shown only by
				 // SetCurrentShopMenu(2).
				 m_pMenuBG.setVisibility(View.INVISIBLE);
			}
			
			m_pCloseMenu = (Button)GetInstance().findViewById(R.id.quit_shop);
			if(m_pCloseMenu!=null){
				m_pCloseMenu.setBackgroundDrawable(GetInstance().SetButtonPic("btn_shop_close_0.png", "btn_shop_close_1.png"));
				m_pCloseMenu.setWidth((int) (84*GetInstance().m_fScreenScaleWidth));
				m_pCloseMenu.setHeight((int) (47*GetInstance().m_fScreenScaleHeight));
				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)m_pCloseMenu.getLayoutParams();
				if(p!=null){
					 p.topMargin = (int) (57*GetInstance().m_fScreenScaleHeight);
					 p.rightMargin = (int) (22*GetInstance().m_fScreenScaleWidth);
					 m_pCloseMenu.setLayoutParams(p);
				}
				// Clicks are routed to the context, which is expected to call onClickInMenu with
				// the clicked view.
				m_pCloseMenu.setOnClickListener((View.OnClickListener) m_pContext);
				m_pCloseMenu.setVisibility(View.VISIBLE);
			}
			
			m_pCredits = (Button)GetInstance().findViewById(R.id.credits_shop);
			if(m_pCredits!=null){
				m_pCredits.setBackgroundDrawable(GetInstance().SetButtonPic("btn_tab_credits_0.png", "btn_tab_credits_1.png"));
				m_pCredits.setWidth((int) (140*GetInstance().m_fScreenScaleWidth));
				m_pCredits.setHeight((int) (57*GetInstance().m_fScreenScaleHeight));
				m_pCredits.setOnClickListener((View.OnClickListener) m_pContext);
				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)m_pCredits.getLayoutParams();
				if(p!=null){
					 p.topMargin = (int) (110*GetInstance().m_fScreenScaleHeight);
					 p.leftMargin = (int) (36*GetInstance().m_fScreenScaleWidth);
					 m_pCredits.setLayoutParams(p);
				}
				m_pCredits.setVisibility(View.VISIBLE);
			}
			m_pGold = (Button)GetInstance().findViewById(R.id.gold_shop);
			if(m_pGold!=null){
				m_pGold.setBackgroundDrawable(GetInstance().SetButtonPic("btn_tab_coins_0.png", "btn_tab_coins_1.png"));
				m_pGold.setWidth((int) (140*GetInstance().m_fScreenScaleWidth));
				m_pGold.setHeight((int) (57*GetInstance().m_fScreenScaleHeight));
				m_pGold.setOnClickListener((View.OnClickListener) m_pContext);
				m_pGold.setVisibility(View.VISIBLE);
			}
			m_pPowerUp = (Button)GetInstance().findViewById(R.id.powerup_shop);
			if(m_pPowerUp!=null){
				m_pPowerUp.setBackgroundDrawable(GetInstance().SetButtonPic("btn_tab_powerup_0.png", "btn_tab_powerup_1.png"));
				m_pPowerUp.setWidth((int) (140*GetInstance().m_fScreenScaleWidth));
				m_pPowerUp.setHeight((int) (57*GetInstance().m_fScreenScaleHeight));
				
				m_pPowerUp.setOnClickListener((View.OnClickListener) m_pContext);
			    m_pPowerUp.setVisibility(View.VISIBLE);
			}
			m_pKey = (Button)GetInstance().findViewById(R.id.key_shop);
			if(m_pKey!=null){
				m_pKey.setBackgroundDrawable(GetInstance().SetButtonPic("btn_tab_keys_0.png", "btn_tab_keys_1.png"));
				m_pKey.setWidth((int) (140*GetInstance().m_fScreenScaleWidth));
				m_pKey.setHeight((int) (57*GetInstance().m_fScreenScaleHeight));
				m_pKey.setOnClickListener((View.OnClickListener) m_pContext);
			    m_pKey.setVisibility(View.VISIBLE);
			}
			int i;
			// Relies on the ten counter ids being consecutive from powerup_shopinfo0, so index i
			// maps to id powerup_shopinfo0 + i.
			for (i = 0; i < 10; i++) {
				m_pItemInfo[i] = (TextView)GetInstance().findViewById(R.id.powerup_shopinfo0 + i);
				if(m_pItemInfo[i] != null){
					m_pItemInfo[i].setWidth((int) (29*GetInstance().m_fScreenScaleWidth));
					m_pItemInfo[i].setHeight((int) (28*GetInstance().m_fScreenScaleHeight));
					// Counters 0 to 3 read four consecutive item types starting at Item_Free1;
					// counters 4 to 9 are filled individually below because their item types are
					// not consecutive.
					if(i < 4)
						m_pItemInfo[i].setText(String.format("%d",GetInstance().GetDataInfo().GetItemCountInPlayer(ItemType.Item_Free1 + i)));
					
					m_pItemInfo[i].setTextSize(GetInstance().SetTextSize(12));
					m_pItemInfo[i].setTextColor(Color.WHITE);
					
					RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)m_pItemInfo[i].getLayoutParams();
					if(p!=null){
						// Only the first counter gets an absolute left and top offset; the rest
						// keep their layout top margin and get a fixed 18-unit left gap.
						if(i == 0){
							p.leftMargin = (int) (95*GetInstance().m_fScreenScaleWidth);
							p.topMargin = (int) (34*GetInstance().m_fScreenScaleHeight);
						}
						else{
							p.leftMargin = (int) (18*GetInstance().m_fScreenScaleWidth);
						}
						
						m_pItemInfo[i].setLayoutParams(p);
					}
					
					// Counters start hidden, like the info strip, until the power-up tab is
					// opened.
					m_pItemInfo[i].setVisibility(View.INVISIBLE);
				}
			}
			//set the other item info
			m_pItemInfo[4].setText(String.format("%d",GetInstance().GetDataInfo().GetItemCountInPlayer(ItemType.Item_AddXp)));
			m_pItemInfo[5].setText(String.format("%d",GetInstance().GetDataInfo().GetItemCountInPlayer(ItemType.Item_AddTime)));
			m_pItemInfo[6].setText(String.format("%d",GetInstance().GetDataInfo().GetItemCountInPlayer(ItemType.Item_Coin)));
			m_pItemInfo[7].setText(String.format("%d",GetInstance().GetDataInfo().GetItemCountInPlayer(ItemType.Item_Gold)));
			m_pItemInfo[8].setText(String.format("%d",GetInstance().GetDataInfo().GetItemCountInPlayer(ItemType.Item_Bingo)));
			m_pItemInfo[9].setText(String.format("%d",GetInstance().GetDataInfo().GetItemCountInPlayer(ItemType.Item_Payout2)));
			
		    // Buy buttons likewise rely on consecutive ids from credits_buy0, and their index 0 to
		    // 5 is what BuyInShopMenu receives.
		    for(i = 0;i < 6 ; i++){
		    	m_pBuyItem[i] = (Button)GetInstance().findViewById(R.id.credits_buy0 + i);
		    	if(m_pBuyItem[i]!=null){
		    		m_pBuyItem[i].setWidth((int) (214*GetInstance().m_fScreenScaleWidth));
					m_pBuyItem[i].setHeight((int) (76*GetInstance().m_fScreenScaleHeight));
					
					m_pBuyItem[i].setOnClickListener((View.OnClickListener) m_pContext);
					
					RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)m_pBuyItem[i].getLayoutParams();
					if(p!=null){
						// Button 0 gets both offsets, button 1 only a left offset, and buttons 2
						// and 4 only a small top offset; buttons 3 and 5 keep the margins from the
						// layout.
						switch (i) {
						case 0:
							p.leftMargin = (int) (175*GetInstance().m_fScreenScaleWidth);
							p.topMargin = (int) (5*GetInstance().m_fScreenScaleHeight);
							break;
						case 1:
							p.leftMargin = (int) (10*GetInstance().m_fScreenScaleWidth);
							break;
						case 2:case 4:
							p.topMargin = (int) (2*GetInstance().m_fScreenScaleHeight);
							break;
						default:
							break;
						}
						
						 // Every button first gets the credits_buy_0 artwork; SetCurrentShopMenu
						 // then replaces it with per-index images for the opening tab.
						 m_pBuyItem[i].setBackgroundDrawable(GetInstance().SetButtonPic("credits_buy_0.png", "credits_buy_0_1.png"));
						 m_pBuyItem[i].setLayoutParams(p);
						 m_pBuyItem[i].setVisibility(View.VISIBLE);
					}
		    	}
		    }
		}
		// Opens the credits tab, which also sets m_nCurrentMenuNo to 0 and reskins the buy
		// buttons.
		SetCurrentShopMenu(0);//show the credit shop first
	}
	
	/**
	 * Resets all four tabs to their normal/pressed pair, then gives only the chosen tab the fixed
	 * "_1" image so it looks selected. The six buy buttons get tab-specific names built from the
	 * index, e.g. tab 1 and button 3 give "coins_buy_3.png" and "coins_buy_3_1.png". A number
	 * outside 0 to 3 is still stored, but no tab is highlighted and the buttons keep their
	 * previous artwork.
	 */
	public void SetCurrentShopMenu(int nNo) {
		m_pCredits.setBackgroundDrawable(GetInstance().SetButtonPic("btn_tab_credits_0.png", "btn_tab_credits_1.png"));
		m_pGold.setBackgroundDrawable(GetInstance().SetButtonPic("btn_tab_coins_0.png", "btn_tab_coins_1.png"));
		m_pPowerUp.setBackgroundDrawable(GetInstance().SetButtonPic("btn_tab_powerup_0.png", "btn_tab_powerup_1.png"));
		m_pKey.setBackgroundDrawable(GetInstance().SetButtonPic("btn_tab_keys_0.png", "btn_tab_keys_1.png"));
		// The info strip and the counters are hidden together whenever the strip is visible, so
		// leaving the power-up tab hides both.
		if(m_pMenuBG.getVisibility() == View.VISIBLE){
			m_pMenuBG.setVisibility(View.INVISIBLE);
			for(int i = 0;i < 10;i++){
				m_pItemInfo[i].setVisibility(View.INVISIBLE);
			}
		}
		m_nCurrentMenuNo = nNo;
		if(m_nCurrentMenuNo == 0){
			m_pCredits.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("btn_tab_credits_1.png" ));
			for(int i = 0;i < 6;i++){
		    	m_pBuyItem[i].setBackgroundDrawable(GetInstance().SetButtonPic(String.format("credits_buy_%d.png", i), String.format("credits_buy_%d_1.png", i)));
		    }
		}
		else if(m_nCurrentMenuNo == 1){
			for(int i = 0;i < 6;i++){
		    	m_pBuyItem[i].setBackgroundDrawable(GetInstance().SetButtonPic(String.format("coins_buy_%d.png", i), String.format("coins_buy_%d_1.png", i)));
		    }
			m_pGold.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("btn_tab_coins_1.png" ));
		}
	    else if(m_nCurrentMenuNo == 2){
	    	m_pPowerUp.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("btn_tab_powerup_1.png" ));
	    	for(int i = 0;i < 6;i++){
		    	m_pBuyItem[i].setBackgroundDrawable(GetInstance().SetButtonPic(String.format("powerup_buy_%d.png", i), String.format("powerup_buy_%d_1.png", i)));
		    }
	    	// Only the power-up tab shows the strip and all ten counters, and it refreshes their
	    	// values so they match the current item counts.
	    	m_pMenuBG.setVisibility(View.VISIBLE);
	    	for(int i = 0;i < 10;i++){
				m_pItemInfo[i].setVisibility(View.VISIBLE);
			}
	    	ChangeItemInfo();
	    }
	    else if(m_nCurrentMenuNo == 3){
	    	m_pKey.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("btn_tab_keys_1.png" ));
	    	for(int i = 0;i < 6;i++){
		    	m_pBuyItem[i].setBackgroundDrawable(GetInstance().SetButtonPic(String.format("keys_buy_%d.png", i), String.format("keys_buy_%d_1.png", i)));
		    }
	    }
	}
	
	/**
	 * Returns false when this menu or its layout is not visible. Otherwise it returns true for any
	 * click, including one on a view it does not own, so the click is consumed either way.
	 */
	@Override
	public boolean onClickInMenu(View v) {
		if(GetVisibility() == View.VISIBLE){
			if(m_pMenuLayout!=null){
				if(m_pMenuLayout.getVisibility() != View.VISIBLE)
					return false;
			}
			
			if(m_pCloseMenu!=null){
				if(m_pCloseMenu == v){
					m_bCloseMenu = true;
					playSound(75);
					CloseMenu();
					return true;
				}
			}
			if(m_pCredits!=null && m_pCredits == v){
				SetCurrentShopMenu(0);
				playSound(75);
				return true;
			}
			if(m_pGold!=null && m_pGold == v){
				SetCurrentShopMenu(1);
				playSound(75);
				return true;
			}
			if(m_pPowerUp!=null && m_pPowerUp == v){
				SetCurrentShopMenu(2);
				playSound(75);
				return true;
			}
			if(m_pKey!=null && m_pKey == v){
				SetCurrentShopMenu(3);
				playSound(75);
				return true;
			}
			// The first buy button matching the view triggers one purchase attempt for that index.
			for(int i = 0;i < 6;i++){
		        if(m_pBuyItem[i] != null && m_pBuyItem[i] == v){
		        	playSound(75);
		        	BuyInShopMenu(i);
		        	break;
		        }
		    }
			return true;
		}
		return false;
	}
	/**
	 * What a buy does depends on the current tab. Tabs 0 and 1 send a message whose code depends
	 * on the checkout type; its parameter is the button index plus 1 (1 to 6) on tab 0 and plus 7
	 * (7 to 12) on tab 1. Tabs 2 and 3 take their result from the player data.
	 */
	void BuyInShopMenu(int nNo){
		int bReasult = 0;
		switch (m_nCurrentMenuNo) {
		case 0:
			switch (GetInstance().GetCheckOutType()) {
			case 0:
				GetInstance().SendMessageToChangeByParams(28, nNo+1);
				break;
			case 1:
				GetInstance().SendMessageToChangeByParams(30, nNo+1);
				break;
			case 2:
				GetInstance().SendMessageToChangeByParams(64, nNo+1);
				break;
			default:
				break;
			}
			// Credits and coins purchases are marked successful as soon as the message is sent,
			// whatever the checkout type, so they always reach the menu-change step below.
			bReasult = 1;
			break;
		case 1:
			switch (GetInstance().GetCheckOutType()) {
			case 0:
				GetInstance().SendMessageToChangeByParams(28, nNo + 6 +1);
				break;
			case 1:
				GetInstance().SendMessageToChangeByParams(30, nNo + 6 +1);
				break;
			case 2:
				GetInstance().SendMessageToChangeByParams(64, nNo + 6 +1);
				break;
			default:
				break;
			}
			bReasult = 1;
			break;
		case 2:
			// A positive return is used both as the success test and as the extra value in the
			// confirmation message.
			bReasult = ((BingoActivity)GetInstance()).GetDataInfo().AddItemByBuyInShop(nNo);
			break;
		case 3:
			bReasult = ((BingoActivity)GetInstance()).GetDataInfo().AddKeyByBuyInShop(nNo);
			break;
		default:
			break;
		}
		// On success, tabs 2 and 3 refresh or confirm and then request menu change 2; tabs 0 and 1
		// request only the menu change.
		if(bReasult > 0){
			switch (m_nCurrentMenuNo) {
			case 2:
				ChangeItemInfo();
				GetInstance().SendMessageToChangeByParams(8,R.string.buyitemok,bReasult);
				break;
			case 3:
				GetInstance().SendMessageToChangeByParams(8,R.string.buykeyok,bReasult);
				break;
			default:
				break;
			}
			
			GetInstance().SendMessageToChangeMenu(2);
		}
		else{
			// A result of 0 or less switches the shop to the coins tab and plays a different
			// sound. This also covers an out-of-range tab number, because the outer switch then
			// leaves the result at 0.
			SetCurrentShopMenu(1);
			playSound(80);
		}
	}
	/**
	 * Re-reads all ten counts from the player data, using the same index-to-item mapping as
	 * InitMenu.
	 */
	void ChangeItemInfo(){
		for(int i = 0;i < 4;i++){
			if(m_pItemInfo[i] != null)
				m_pItemInfo[i].setText(String.format("%d", GetInstance().GetDataInfo().GetItemCountInPlayer(ItemType.Item_Free1 + i)));
		}
		m_pItemInfo[4].setText(String.format("%d",GetInstance().GetDataInfo().GetItemCountInPlayer(ItemType.Item_AddXp)));
		m_pItemInfo[5].setText(String.format("%d",GetInstance().GetDataInfo().GetItemCountInPlayer(ItemType.Item_AddTime)));
		m_pItemInfo[6].setText(String.format("%d",GetInstance().GetDataInfo().GetItemCountInPlayer(ItemType.Item_Coin)));
		m_pItemInfo[7].setText(String.format("%d",GetInstance().GetDataInfo().GetItemCountInPlayer(ItemType.Item_Gold)));
		m_pItemInfo[8].setText(String.format("%d",GetInstance().GetDataInfo().GetItemCountInPlayer(ItemType.Item_Bingo)));
		m_pItemInfo[9].setText(String.format("%d",GetInstance().GetDataInfo().GetItemCountInPlayer(ItemType.Item_Payout2)));
	}
	/**
	 * This menu handles no change-menu messages and leaves them to other handlers.
	 */
	@Override
	public boolean DealChangeMenuInfo(Message msg) {
		return false;
	}
	/**
	 * The back key only sets the close flag and consumes the key; unlike the close button, it does
	 * not call CloseMenu here.
	 */
	@Override
	public boolean onKeyDown(int keyCode) {
		if(GetVisibility() == View.VISIBLE){
			if(m_pMenuLayout!=null){
				if(m_pMenuLayout.getVisibility() != android.view.View.VISIBLE)
					return false;
			}
			
			if(keyCode==KeyEvent.KEYCODE_BACK)
			{
				playSound(75);
				m_bCloseMenu = true;
				return true;
			}
		}
		return false;
	}
	@Override
	public void CloseMenu() {
		super.CloseMenu();
		// After the base close, menu change 31 is requested only when the checkout type is not
		// PayPal.
		if(!CheckIsPayPal())
			GetInstance().SendMessageToChangeMenu(31);
	}
	
	Button  m_pCredits,m_pGold,m_pPowerUp,m_pKey;
	
	TextView m_pMenuGround;
	TextView m_pMenuBG;
	
	/**
	 * Ten counters: indices 0 to 3 are the four consecutive item types from Item_Free1, and
	 * indices 4 to 9 are the individually mapped items.
	 */
	TextView[] m_pItemInfo = new TextView[10];
	/**
	 * Six buy buttons shared by all tabs; only their artwork and the meaning of their index change
	 * per tab.
	 */
	Button[] m_pBuyItem = new Button[6];	
	
	Button		m_pCloseMenu;
	
	/**
	 * Selected tab, 0 to 3 when set by the tab buttons; BuyInShopMenu reads it to choose the
	 * purchase path.
	 */
	int m_nCurrentMenuNo = 0;
}
