/*
 * Drives a sale advertisement panel. The constructor stores the context and calls InitMenu, which
 * finds the panel views in the activity, sizes them from design pixels times the screen scale, and
 * points their clicks at the context. SetGroundNo swaps the picture and remembers its index, and
 * the buy button later turns that index into a request parameter. Clicks and the back key are
 * handled only while both the menu and its layout are visible, and each exit path plays sound 75
 * and asks for the main menu.
 */
package Menu;

import CalviBex.DealHandler.HandId;

import android.content.Context;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevia.bingo.BingoActivity;
import com.elrevia.bingo.R;

public class Menu_Advertising extends BaseMenu
{
	TextView m_pMenu_Ground = null;
	Button m_pMenu_Button_Exit = null;
	Button m_pMenu_BuyNow = null;
	
	int m_nGroundNo = 0;
	
	/**
	 * m_pContext must be set before InitMenu, since InitMenu casts it to View.OnClickListener for
	 * both buttons; a context that does not implement that interface makes the cast throw
	 * ClassCastException.
	 */
	public Menu_Advertising(Context m_pCon)
	{
		super();
		m_bRunAnimation = true;
		m_pContext = m_pCon;
		InitMenu();
	}

	@Override
	public void InitMenu()
	{
		m_pMenuLayout =(RelativeLayout) GetInstance().findViewById(R.id.menu_advertising);
		if(m_pMenuLayout != null)
		{
			m_pMenuLayout.setVisibility(View.VISIBLE);
			
			m_pMenu_Ground =(TextView) GetInstance().findViewById(R.id.advertising_ground);
			if(m_pMenu_Ground != null)
			{
				m_pMenu_Ground.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("big_sales1.png"));
				// Sizes are design pixels scaled per axis and truncated by the int cast, so at a
				// width scale of 1.5 the 531 becomes 796.
				m_pMenu_Ground.setWidth((int)(531*GetInstance().m_fScreenScaleWidth));
				m_pMenu_Ground.setHeight((int)(383*GetInstance().m_fScreenScaleHeight));
				m_pMenu_Ground.setVisibility(View.VISIBLE);
			}
			
			m_pMenu_Button_Exit = (Button)GetInstance().findViewById(R.id.advertising_quit);
			if(m_pMenu_Button_Exit != null)
			{
				m_pMenu_Button_Exit.setWidth((int)(58*GetInstance().m_fScreenScaleWidth));
				m_pMenu_Button_Exit.setHeight((int)(59*GetInstance().m_fScreenScaleHeight));
				
				m_pMenu_Button_Exit.setOnClickListener((View.OnClickListener) m_pContext);
				m_pMenu_Button_Exit.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("btn_close.png"));
				m_pMenu_Button_Exit.setVisibility(View.VISIBLE);
				
				RelativeLayout.LayoutParams pParams =(RelativeLayout.LayoutParams)m_pMenu_Button_Exit.getLayoutParams();
				if(pParams != null)
				{
					pParams.rightMargin = (int)(20*GetInstance().m_fScreenScaleWidth);
					pParams.topMargin = (int)(15*GetInstance().m_fScreenScaleHeight);
					
					m_pMenu_Button_Exit.setLayoutParams(pParams);
				}
			}
			
			m_pMenu_BuyNow = (Button)GetInstance().findViewById(R.id.advertising_buynow);
			if(m_pMenu_BuyNow != null)
			{
				m_pMenu_BuyNow.setWidth((int)(193*GetInstance().m_fScreenScaleWidth));
				m_pMenu_BuyNow.setHeight((int)(60*GetInstance().m_fScreenScaleHeight));
				
				m_pMenu_BuyNow.setOnClickListener((View.OnClickListener) m_pContext);
				m_pMenu_BuyNow.setBackgroundDrawable(GetInstance().SetButtonPic("btn_buyitnow_0.png", "btn_buyitnow_1.png"));
				m_pMenu_BuyNow.setVisibility(View.VISIBLE);
				
				RelativeLayout.LayoutParams pParams =(RelativeLayout.LayoutParams)m_pMenu_BuyNow.getLayoutParams();
				if(pParams != null)
				{
					pParams.bottomMargin = (int)(30*GetInstance().m_fScreenScaleHeight);
					
					m_pMenu_BuyNow.setLayoutParams(pParams);
				}
			}
			
		}
	}
	
	/**
	 * Picture names are one-based while nNo is zero-based: 0 loads big_sales1.png, the same
	 * picture InitMenu starts with, and 2 loads big_sales3.png. It relies on InitMenu having found
	 * the ground view.
	 */
	public void SetGroundNo(int nNo)
	{
		m_nGroundNo = nNo;
		m_pMenu_Ground.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset(String.format("big_sales%d.png", nNo+1)));
	}
	
	
	@Override
	public boolean onClickInMenu(View v) 
	{
		if(GetVisibility() == View.VISIBLE)
		{
			// Even when the menu reports itself visible, a hidden layout leaves the click
			// unhandled.
			if(m_pMenuLayout != null && m_pMenuLayout.getVisibility() != View.VISIBLE)
				return false;
			
			if(m_pMenu_Button_Exit != null && m_pMenu_Button_Exit == v)
			{
				m_bCloseMenu = true;
				
				playSound(75);
				GetInstance().SendMessageToChangeMenu(HandId.Handler_GotoMainMenu);
				
				return true;
			}
			else if(m_pMenu_BuyNow != null && m_pMenu_BuyNow == v)
			{
				m_bCloseMenu = true;

				playSound(75);
				// The main-menu message goes out first, then the purchase request, whose second
				// parameter is the picture index plus 13; ground 2 sends 15 with request 28 or 30.
				GetInstance().SendMessageToChangeMenu(HandId.Handler_GotoMainMenu);
				// the purchase screen depends on the checkout type
				if(BingoActivity.checkCheckOutTypeIsPayPal())
					GetInstance().SendMessageToChangeByParams(28, m_nGroundNo+13);
				else
					GetInstance().SendMessageToChangeByParams(30, m_nGroundNo+13);
				return true;
			}
			
			// Any other click while the menu is visible is still reported as handled.
			return true;
		}
		
		return false;
	}



	@Override
	public boolean onKeyDown(int nKeyCode) 
	{
		// Back acts like the close button but sends the menu change before the sound.
		if(GetVisibility() == View.VISIBLE)
		{
			if(m_pMenuLayout != null && m_pMenuLayout.getVisibility() != View.VISIBLE)
				return false;
			
			if(nKeyCode == KeyEvent.KEYCODE_BACK)
			{
				m_bCloseMenu = true;
				
				GetInstance().SendMessageToChangeMenu(HandId.Handler_GotoMainMenu);
				playSound(75);
				
				return true;
			}
		}
		
		return false;
	}

	@Override
	public boolean DealChangeMenuInfo(Message msg) 
	{
		return false;
	}
	
}
