/*
 * Builds and drives the leave-game dialog. InitMenu finds its background and three buttons, scales
 * them per axis from design pixels, and routes their clicks to the context given to the
 * constructor. onClickInMenu maps each button to a menu change: yes asks to exit the game, while
 * the close and second buttons ask for the main menu. onKeyDown treats back like close, and input
 * is taken only while both the menu and its layout are visible.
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

import com.elrevia.bingo.R;

public class Menu_ExitGame extends BaseMenu
{
	TextView m_pMenu_Ground = null;
	Button m_pMenu_Button_yes = null;
	Button m_pMenu_Button_rate = null;
	Button m_pMenu_Button_close = null;
	
	public Menu_ExitGame(Context m_pCon)
	{
		super();
		m_bRunAnimation = true;
		m_pContext = m_pCon;
		// InitMenu depends on m_pContext being set first, since it casts it to
		// View.OnClickListener for every button.
		InitMenu();
	}

	@Override
	public void InitMenu()
	{
		m_pMenuLayout =(RelativeLayout) GetInstance().findViewById(R.id.menu_quitgame);
		if(m_pMenuLayout != null)
		{
			m_pMenuLayout.setVisibility(View.VISIBLE);
			
			m_pMenu_Ground =(TextView) GetInstance().findViewById(R.id.quitgame_ground);
			if(m_pMenu_Ground != null)
			{
				m_pMenu_Ground.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("banner_dialog_leave.png"));
				m_pMenu_Ground.setWidth((int)(560*GetInstance().m_fScreenScaleWidth));
				m_pMenu_Ground.setHeight((int)(353*GetInstance().m_fScreenScaleHeight));
				m_pMenu_Ground.setVisibility(View.VISIBLE);
			}
			
			m_pMenu_Button_yes = (Button)GetInstance().findViewById(R.id.quitgame_yes);
			if(m_pMenu_Button_yes != null)
			{
				// The yes and second buttons share a size of 162 by 69 design pixels and sit 80
				// scaled pixels in from opposite sides.
				m_pMenu_Button_yes.setBackgroundDrawable(GetInstance().SetButtonPic("btn_yes_0.png", "btn_yes_1.png"));
				m_pMenu_Button_yes.setWidth((int)(162*GetInstance().m_fScreenScaleWidth));
				m_pMenu_Button_yes.setHeight((int)(69*GetInstance().m_fScreenScaleHeight));
				m_pMenu_Button_yes.setVisibility(View.VISIBLE);
				
				m_pMenu_Button_yes.setOnClickListener((View.OnClickListener) m_pContext);
				
				// Margins are applied only when the button already has layout parameters;
				// otherwise it keeps the position the layout gives it.
				RelativeLayout.LayoutParams pParams =(RelativeLayout.LayoutParams)m_pMenu_Button_yes.getLayoutParams();
				if(pParams != null)
				{
					pParams.leftMargin = (int)(80*GetInstance().m_fScreenScaleWidth);
					pParams.bottomMargin = (int)(25*GetInstance().m_fScreenScaleHeight);
					
					m_pMenu_Button_yes.setLayoutParams(pParams);
				}
			}
			
			m_pMenu_Button_rate = (Button)GetInstance().findViewById(R.id.quitgame_rate);
			if(m_pMenu_Button_rate != null)
			{
				// This button is drawn with the no pictures, and only its right margin is changed,
				// so its other margins keep the values the layout gave them.
				m_pMenu_Button_rate.setBackgroundDrawable(GetInstance().SetButtonPic("btn_no_0.png", "btn_no_1.png"));
				m_pMenu_Button_rate.setWidth((int)(162*GetInstance().m_fScreenScaleWidth));
				m_pMenu_Button_rate.setHeight((int)(69*GetInstance().m_fScreenScaleHeight));
				m_pMenu_Button_rate.setVisibility(View.VISIBLE);
				
				m_pMenu_Button_rate.setOnClickListener((View.OnClickListener) m_pContext);
				
				RelativeLayout.LayoutParams pParams =(RelativeLayout.LayoutParams)m_pMenu_Button_rate.getLayoutParams();
				if(pParams != null)
				{
					pParams.rightMargin = (int)(80*GetInstance().m_fScreenScaleWidth);
					m_pMenu_Button_rate.setLayoutParams(pParams);
				}
			}
			
			
			m_pMenu_Button_close = (Button)GetInstance().findViewById(R.id.quit_quitgame);
			if(m_pMenu_Button_close != null)
			{
				m_pMenu_Button_close.setWidth((int)(58*GetInstance().m_fScreenScaleWidth));
				m_pMenu_Button_close.setHeight((int)(59*GetInstance().m_fScreenScaleHeight));
				
				m_pMenu_Button_close.setOnClickListener((View.OnClickListener) m_pContext);
				m_pMenu_Button_close.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("btn_close.png"));
				m_pMenu_Button_close.setVisibility(View.VISIBLE);
				
				RelativeLayout.LayoutParams pParams =(RelativeLayout.LayoutParams)m_pMenu_Button_close.getLayoutParams();
				if(pParams != null)
				{
					pParams.rightMargin = (int)(20*GetInstance().m_fScreenScaleWidth);
					pParams.topMargin = (int)(15*GetInstance().m_fScreenScaleHeight);
					
					m_pMenu_Button_close.setLayoutParams(pParams);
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
			
			// Only the close path sets m_bCloseMenu; yes and the second button send their message
			// without it.
			if(m_pMenu_Button_close != null && m_pMenu_Button_close == v)
			{
				playSound(75);
				
				m_bCloseMenu = true;
				
				GetInstance().SendMessageToChangeMenu(HandId.Handler_GotoMainMenu);
				
				return true;
			}
			else if(m_pMenu_Button_yes != null && m_pMenu_Button_yes == v)
			{
				playSound(75);
				
				GetInstance().SendMessageToChangeMenu(HandId.Handler_ExitGame);
				
				return true;
			}
			else if(m_pMenu_Button_rate != null && m_pMenu_Button_rate == v)
			{
				playSound(75);
				
				GetInstance().SendMessageToChangeMenu(HandId.Handler_GotoMainMenu);
				
				return true;
			}
		}
		
		// Clicks on other views, or any click while hidden, return false, unlike the advertising
		// menu, which takes every click while visible.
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
				// Back does what the close button does, in the same order.
				m_bCloseMenu = true;
				
				playSound(75);
				
				GetInstance().SendMessageToChangeMenu(HandId.Handler_GotoMainMenu);
				
				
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
