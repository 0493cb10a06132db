/*
 * Shows the pay table panel with a single close button. InitMenu scales the background and button
 * from design pixels, routes the button's clicks to the constructor's context, and sets the
 * button's margins. Clicking it or pressing back plays sound 75, sets the close flag and asks for
 * the main menu, but only while both the menu and its layout are visible. Unlike the other menus
 * here, InitMenu never makes the layout itself visible.
 */
package Menu;

import CalviBex.DealHandler.HandId;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevia.bingo.R;

public class Menu_PayTable extends BaseMenu
{
	TextView m_pBackGround = null;
	Button m_pExitMenu = null;
	
	
	public Menu_PayTable(Context m_pCon)
	{
		super();
		
		// The context is stored before InitMenu, which casts it to View.OnClickListener for the
		// close button.
		m_pContext = m_pCon;
		m_bRunAnimation = true;
		InitMenu();
	}

	@Override
	public void InitMenu()
	{
		m_pMenuLayout =(RelativeLayout) GetInstance().findViewById(R.id.menu_paytable);
		if(m_pMenuLayout != null)
		{
			m_pBackGround = (TextView) GetInstance().findViewById(R.id.paytable_ground);
			if(m_pBackGround != null)
			{
				m_pBackGround.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("banner_paytable.png"));
				m_pBackGround.setWidth((int)(514*GetInstance().m_fScreenScaleWidth));
				m_pBackGround.setHeight((int)(352*GetInstance().m_fScreenScaleHeight));
				m_pBackGround.setVisibility(View.VISIBLE);
				
			}
			
			m_pExitMenu = (Button)GetInstance().findViewById(R.id.paytable_quitgame);
			if(m_pExitMenu!= null)
			{
				m_pExitMenu.setWidth((int)(58*GetInstance().m_fScreenScaleWidth));
				m_pExitMenu.setHeight((int)(59*GetInstance().m_fScreenScaleHeight));
				
				m_pExitMenu.setOnClickListener((View.OnClickListener) m_pContext);
				// The close picture is wrapped directly in a BitmapDrawable here, rather than
				// through GetBitmapDrawableFromAsset as the other menus do.
				m_pExitMenu.setBackgroundDrawable(new BitmapDrawable(GetInstance().GetPicFromAsset("btn_close.png")));
				m_pExitMenu.setVisibility(View.VISIBLE);
				
				RelativeLayout.LayoutParams pParams =(RelativeLayout.LayoutParams)m_pExitMenu.getLayoutParams();
				if(pParams != null)
				{
					// Each margin follows its own axis' scale. At 1.5 the top margin is 15 and
					// the right margin 165.
					pParams.topMargin = (int)(10*GetInstance().m_fScreenScaleHeight);
					pParams.rightMargin = (int)(110*GetInstance().m_fScreenScaleWidth);
					
					m_pExitMenu.setLayoutParams(pParams);
				}
			}
		}
	}
	
	@Override
	public boolean onClickInMenu(View v) 
	{
		if(GetVisibility() == View.VISIBLE)
		{
			if(m_pMenuLayout != null && m_pMenuLayout.getVisibility() != View.VISIBLE)
				return false;
			
			// Clicks on any other view fall through and return false.
			if(m_pExitMenu != null && m_pExitMenu == v)
			{
				m_bCloseMenu = true;
				
				playSound(75);
				GetInstance().SendMessageToChangeMenu(HandId.Handler_GotoMainMenu);
				
				return true;
			}
		}
		
		return false;
	}



	@Override
	public boolean onKeyDown(int nKeyCode) 
	{
		if(GetVisibility() == View.VISIBLE)
		{
			if(m_pMenuLayout != null && m_pMenuLayout.getVisibility() != View.VISIBLE)
				return false;
			
			if(nKeyCode == KeyEvent.KEYCODE_BACK)
			{
				// Back repeats the close-button path, sending the menu change before the sound.
				m_bCloseMenu = true;
				
				GetInstance().SendMessageToChangeMenu(HandId.Handler_GotoMainMenu);
				playSound(75);
				
				
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Menu-change messages are never consumed by this menu.
	 */
	@Override
	public boolean DealChangeMenuInfo(Message msg) 
	{
		return false;
	}
	
}
