/*
 * Builds the chip-purchase screen: a close button and six purchase buttons. All are sized from
 * design values times the screen scale and use the Context as their click listener. A purchase
 * click sends change message 30 with the button's slot number, 1 to 6. The close button or the
 * back key returns to the game or to the main menu, depending on m_bIsInGaming. CloseMenu hides
 * the screen, clears that flag and sends message 31, so callers opening this screen from a game
 * must call SetMenuIsInGaming each time.
 */
package Menu;

import CalviBex.DealHandler.HandId;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.elrevia.bingo.R;

public class Menu_buychips extends BaseMenu {

	Button m_pExitMenu = null;
	/**
	 * Slot i holds the button whose message parameter is i+1; a slot stays null when InitButton
	 * finds no view for it.
	 */
	Button[] m_pBuyChipButton = new Button[6];
	boolean m_bIsInGaming = false;
	
	public Menu_buychips(Context conText)
	{
		m_pContext = conText;
		m_bRunAnimation = true;	
		InitMenu();
		
	}
	
	/**
	 * Returns false, so clicks send message 30 rather than 28, and CloseMenu sends message 31.
	 */
	boolean CheckIsPayPal()
	{
		return false;
	}
	
	public void SetMenuIsInGaming()
	{
		m_bIsInGaming = true;
	}
	
	public void InitMenu()
	{
		m_pMenuLayout = (RelativeLayout)GetInstance().findViewById(R.id.menu_buychips);
		if(m_pMenuLayout != null)
		{
			// With a width scale of 1.5, the 661 minimum width becomes 991, since 991.5 is
			// truncated.
			m_pMenuLayout.setBackgroundDrawable(new BitmapDrawable(GetInstance().GetPicFromAsset("buy_bg.png")));
			m_pMenuLayout.setMinimumWidth((int)(661*GetInstance().m_fScreenScaleWidth));
			m_pMenuLayout.setMinimumHeight((int)(408*GetInstance().m_fScreenScaleHeight));	
			
			m_pExitMenu = (Button)GetInstance().findViewById(R.id.chips_quit);
			if(m_pExitMenu != null)
			{
				m_pExitMenu.setWidth((int)(58*GetInstance().m_fScreenScaleWidth));
				m_pExitMenu.setHeight((int)(59*GetInstance().m_fScreenScaleHeight));
				m_pExitMenu.setOnClickListener((OnClickListener)m_pContext);
				m_pExitMenu.setBackgroundDrawable(new BitmapDrawable(GetInstance().GetPicFromAsset("btn_close.png")));
				RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams)m_pExitMenu.getLayoutParams();
				
				if(Params != null)
				{
					Params.rightMargin = (int)(12*GetInstance().m_fScreenScaleWidth);
					Params.topMargin = (int)(10*GetInstance().m_fScreenScaleHeight);
					m_pExitMenu.setLayoutParams(Params);
				}

				m_pExitMenu.setVisibility(View.VISIBLE);
			}
			
			// Purchase buttons are looked up only when the layout exists, so a missing layout
			// leaves every slot null and purchase clicks return false.
			InitButton();
		}
	}
	
	void InitButton()
	{
		// Slots are filled out of order, but the index follows the order of the numbers in the
		// view ids, so chips_299 is slot 0 and chips_9999 is slot 5. Only slot 4 is made visible
		// here; the others keep the visibility the layout gives them.
		m_pBuyChipButton[1] = (Button)GetInstance().findViewById(R.id.chips_499);
		if(m_pBuyChipButton[1] != null)
		{
			RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams)m_pBuyChipButton[1].getLayoutParams();
			if(Params != null)
			{
				Params.bottomMargin = (int)(20*GetInstance().m_fScreenScaleHeight);
				m_pBuyChipButton[1].setLayoutParams(Params);
			}
			m_pBuyChipButton[1].setWidth((int)(184*GetInstance().m_fScreenScaleWidth));
			m_pBuyChipButton[1].setHeight((int)(109*GetInstance().m_fScreenScaleHeight));
			m_pBuyChipButton[1].setOnClickListener((OnClickListener)m_pContext);
			m_pBuyChipButton[1].setBackgroundDrawable(new BitmapDrawable(GetInstance().GetPicFromAsset("buy2.png")));
		}
		
		m_pBuyChipButton[4] = (Button)GetInstance().findViewById(R.id.chips_4999);
		if(m_pBuyChipButton[4] != null)
		{
			RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams)m_pBuyChipButton[4].getLayoutParams();
			if(Params != null)
			{
				Params.bottomMargin = (int)(50*GetInstance().m_fScreenScaleHeight);
				m_pBuyChipButton[4].setLayoutParams(Params);
			}
			m_pBuyChipButton[4].setWidth((int)(184*GetInstance().m_fScreenScaleWidth));
			m_pBuyChipButton[4].setHeight((int)(109*GetInstance().m_fScreenScaleHeight));
			m_pBuyChipButton[4].setOnClickListener((OnClickListener)m_pContext);
			m_pBuyChipButton[4].setBackgroundDrawable(new BitmapDrawable(GetInstance().GetPicFromAsset("buy5.png")));
			m_pBuyChipButton[4].setVisibility(View.VISIBLE);
		}
		
		m_pBuyChipButton[0] = (Button)GetInstance().findViewById(R.id.chips_299);
		if(m_pBuyChipButton[0] != null)
		{
			RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams)m_pBuyChipButton[0].getLayoutParams();
			if(Params != null)
			{
				Params.rightMargin = (int)(50*GetInstance().m_fScreenScaleWidth);
				m_pBuyChipButton[0].setLayoutParams(Params);
			}
			m_pBuyChipButton[0].setWidth((int)(184*GetInstance().m_fScreenScaleWidth));
			m_pBuyChipButton[0].setHeight((int)(109*GetInstance().m_fScreenScaleHeight));
			m_pBuyChipButton[0].setOnClickListener((OnClickListener)m_pContext);
			m_pBuyChipButton[0].setBackgroundDrawable(new BitmapDrawable(GetInstance().GetPicFromAsset("buy1.png")));
		}
		
		m_pBuyChipButton[2] = (Button)GetInstance().findViewById(R.id.chips_999);
		if(m_pBuyChipButton[2] != null)
		{
			RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams)m_pBuyChipButton[2].getLayoutParams();
			if(Params != null)
			{
				Params.leftMargin = (int)(50*GetInstance().m_fScreenScaleWidth);
				m_pBuyChipButton[2].setLayoutParams(Params);
			}
			m_pBuyChipButton[2].setWidth((int)(184*GetInstance().m_fScreenScaleWidth));
			m_pBuyChipButton[2].setHeight((int)(109*GetInstance().m_fScreenScaleHeight));
			m_pBuyChipButton[2].setOnClickListener((OnClickListener)m_pContext);
			m_pBuyChipButton[2].setBackgroundDrawable(new BitmapDrawable(GetInstance().GetPicFromAsset("buy3.png")));
		}
		
		m_pBuyChipButton[3] = (Button)GetInstance().findViewById(R.id.chips_2499);
		if(m_pBuyChipButton[3] != null)
		{
			RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams)m_pBuyChipButton[3].getLayoutParams();
			if(Params != null)
			{
				Params.rightMargin = (int)(50*GetInstance().m_fScreenScaleWidth);
				m_pBuyChipButton[3].setLayoutParams(Params);
			}
			m_pBuyChipButton[3].setWidth((int)(184*GetInstance().m_fScreenScaleWidth));
			m_pBuyChipButton[3].setHeight((int)(109*GetInstance().m_fScreenScaleHeight));
			m_pBuyChipButton[3].setOnClickListener((OnClickListener)m_pContext);
			m_pBuyChipButton[3].setBackgroundDrawable(new BitmapDrawable(GetInstance().GetPicFromAsset("buy4.png")));
		}

		
		m_pBuyChipButton[5] = (Button)GetInstance().findViewById(R.id.chips_9999);
		if(m_pBuyChipButton[5] != null)
		{
			RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams)m_pBuyChipButton[5].getLayoutParams();
			if(Params != null)
			{
				Params.leftMargin = (int)(50*GetInstance().m_fScreenScaleWidth);
				m_pBuyChipButton[5].setLayoutParams(Params);
			}
			m_pBuyChipButton[5].setWidth((int)(184*GetInstance().m_fScreenScaleWidth));
			m_pBuyChipButton[5].setHeight((int)(109*GetInstance().m_fScreenScaleHeight));
			m_pBuyChipButton[5].setOnClickListener((OnClickListener)m_pContext);
			m_pBuyChipButton[5].setBackgroundDrawable(new BitmapDrawable(GetInstance().GetPicFromAsset("buy6.png")));
		}
	}

	@Override
	public boolean onClickInMenu(View v) {
		// Clicks are handled only while this menu is visible and its layout is absent or visible;
		// a hidden layout returns false at once.
		if(GetVisibility() == View.VISIBLE)
		{
			if(m_pMenuLayout != null && m_pMenuLayout.getVisibility() != View.VISIBLE)
				return false;
			
			if(m_pExitMenu != null && m_pExitMenu == v)
			{						
				// Closing leads back into the game when SetMenuIsInGaming was called, and
				// otherwise to the main menu. CloseLoading runs after the message is sent here,
				// but before it in onKeyDown. Unlike the back key, this path does not set
				// m_bCloseMenu.
				if(m_bIsInGaming)
				{
					GetInstance().SendMessageToChangeMenu(HandId.Handler_EnterGame);
				}
				else
				{
					GetInstance().SendMessageToChangeMenu(HandId.Handler_GotoMainMenu);
				}
				GetInstance().CloseLoading();
				playSound(75);
				return true;
			}	
			else
			{
				// Scans the six slots for the clicked view and skips null slots; a match on slot 2
				// sends message 30 with parameter 3. A view found in no slot falls through to
				// false.
				for(int i = 0; i < 6; ++i)
				{
					if(m_pBuyChipButton[i] != null)
					{
						if(m_pBuyChipButton[i] == v)
						{
							if(CheckIsPayPal())
								GetInstance().SendMessageToChangeByParams(28, i+1);
							else
								GetInstance().SendMessageToChangeByParams(30, i+1);
							playSound(75);
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean DealChangeMenuInfo(Message msg) {
		return false;
	}

	@Override
	public void CloseMenu() {
		// Does not call the base CloseMenu. It resets both flags itself and hides the layout and
		// this view, so the next opening returns to the main menu unless SetMenuIsInGaming is
		// called again.
		m_bCloseMenu = false;
		m_bIsInGaming = false;
		if(m_pMenuLayout != null)
			m_pMenuLayout.setVisibility(View.GONE);
		
		setVisibility(View.GONE);
		
		if(!CheckIsPayPal())
			GetInstance().SendMessageToChangeMenu(31);
	}

	@Override
	public boolean onKeyDown(int keyCode) {
		// Back is handled whether or not the menu is visible, routing the same way as the close
		// button; every other key returns false.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			m_bCloseMenu = true;
			GetInstance().CloseLoading();
			if(m_bIsInGaming)
			{
				GetInstance().SendMessageToChangeMenu(HandId.Handler_EnterGame);
			}
			else
			{
				GetInstance().SendMessageToChangeMenu(HandId.Handler_GotoMainMenu);
			}
			playSound(75);
			return true;	
		}
		return false;
	}
}
