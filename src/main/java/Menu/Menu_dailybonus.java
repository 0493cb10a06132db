/*
 * Shows the daily bonus panel: five day pictures with the current day highlighted, a claim button
 * and a close button. The day number is read once in InitMenu. Claiming adds 100 gold per day, and
 * the claim button, the close button and the back key all send Handler_GotoMainMenu. Every size
 * and margin is a design value multiplied by the screen scale.
 */
package Menu;

import CalviBex.DealHandler.HandId;

import android.content.Context;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevia.bingo.R;

public class Menu_dailybonus extends BaseMenu{

	TextView m_pMenu_Ground = null;
	TextView[] m_pMenu_Pic = new TextView[5];
	Button m_pMenu_Button = null;
	Button m_pMenu_Button_Exit = null;
	/**
	 * Day number read once when the menu is built. At 0 or below, no picture is highlighted and
	 * claiming adds no gold.
	 */
	int m_nDayCount = 0;
	
	public Menu_dailybonus(Context conText)
	{
		m_bRunAnimation = true;
		m_pContext = conText;
	
		InitMenu();
	}
	
	public void InitMenu()
	{
		m_pMenuLayout =(RelativeLayout)GetInstance().findViewById(R.id.menu_dailybonus);
		if(m_pMenuLayout != null)
		{
			m_nDayCount = GetInstance().GetDataInfo().GetDailybonusDay();
			m_pMenuLayout.setVisibility(View.VISIBLE);
			
			m_pMenu_Ground = (TextView)GetInstance().findViewById(R.id.dailybonus_ground);
			if(m_pMenu_Ground != null)
			{
				m_pMenu_Ground.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("banner_dailybonus.png"));
				m_pMenu_Ground.setWidth((int)(644*GetInstance().m_fScreenScaleWidth));
				m_pMenu_Ground.setHeight((int)(354*GetInstance().m_fScreenScaleHeight));
				m_pMenu_Ground.setVisibility(View.VISIBLE);
			}
			
			m_pMenu_Button_Exit = (Button)GetInstance().findViewById(R.id.dailybonus_quit);
			if(m_pMenu_Button_Exit != null)
			{
				m_pMenu_Button_Exit.setWidth((int)(58*GetInstance().m_fScreenScaleWidth));
				m_pMenu_Button_Exit.setHeight((int)(59*GetInstance().m_fScreenScaleHeight));
				m_pMenu_Button_Exit.setOnClickListener((OnClickListener)m_pContext);
				m_pMenu_Button_Exit.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("btn_close.png"));	
				m_pMenu_Button_Exit.setVisibility(View.VISIBLE);
				
				RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams)m_pMenu_Button_Exit.getLayoutParams();
				if(Params != null)
				{
					Params.rightMargin = (int)(20*GetInstance().m_fScreenScaleWidth);
					Params.topMargin = (int)(15*GetInstance().m_fScreenScaleHeight);
					m_pMenu_Button_Exit.setLayoutParams(Params);
				}
			}
			
			// The five day pictures have consecutive ids; the current day is highlighted
			for(int i=0; i<5; i++)
			{
				m_pMenu_Pic[i] = (TextView)GetInstance().findViewById(R.id.dailybonus_Pic+i);
				if(m_pMenu_Pic[i] != null)
				{
					m_pMenu_Pic[i].setVisibility(View.VISIBLE);
					
					// Day d highlights picture d-1 with its _1 image: for day 3, index 2 loads
					// day3_1.png and the rest load their _0 image. A day above 5 matches no
					// picture, so none is highlighted.
					if(m_nDayCount > 0 && m_nDayCount-1 == i)
						m_pMenu_Pic[i].setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset(String.format("day%d_1.png", i+1)));
					else
						m_pMenu_Pic[i].setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset(String.format("day%d_0.png", i+1)));
					
					m_pMenu_Pic[i].setWidth((int)(113*GetInstance().m_fScreenScaleWidth));
					m_pMenu_Pic[i].setHeight((int)(95*GetInstance().m_fScreenScaleHeight));
					
					// Only the first picture gets margins here; the other four keep the margins
					// from the layout.
					if(i == 0)
					{
						RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams)m_pMenu_Pic[i].getLayoutParams();
						if(Params != null)
						{
							Params.leftMargin = (int)(40*GetInstance().m_fScreenScaleWidth);
							Params.bottomMargin = (int)(100*GetInstance().m_fScreenScaleHeight);
							m_pMenu_Pic[i].setLayoutParams(Params);
						}
					}
				}
			}
			
			m_pMenu_Button = (Button)GetInstance().findViewById(R.id.dailybonus_Button_3);
			if(m_pMenu_Button != null)
			{
				m_pMenu_Button.setVisibility(View.VISIBLE);
				m_pMenu_Button.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("btn_clayim_1.png"));
				m_pMenu_Button.setWidth((int)(111*GetInstance().m_fScreenScaleWidth));
				m_pMenu_Button.setHeight((int)(54*GetInstance().m_fScreenScaleHeight));
				
				RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams)m_pMenu_Button.getLayoutParams();
				if(Params != null)
				{
					Params.topMargin = (int)(10*GetInstance().m_fScreenScaleHeight);
					m_pMenu_Button.setLayoutParams(Params);
				}
				m_pMenu_Button.setOnClickListener((OnClickListener)m_pContext);
			}
		}
	}

	@Override
	public boolean onClickInMenu(View v) {
		if(GetVisibility() == View.VISIBLE)
		{
			 if(m_pMenuLayout == null || m_pMenuLayout.getVisibility() == View.VISIBLE)
			 {
				 if(m_pMenu_Button != null && m_pMenu_Button == v)
				 {
					 m_bCloseMenu = true;
					 playSound(75);
					 // The reward is 100 times the day read at build time, so day 3 adds 300 gold.
					 // The guard skips the change for day 0 or below. Days above 5 are not capped,
					 // so day 7 adds 700.
					 if(m_nDayCount > 0)
					 {
						 int nAddGold = 100 * m_nDayCount;
						 GetInstance().GetDataInfo().ChangePlayerGold(nAddGold);
					 }
					 
					 GetInstance().SendMessageToChangeMenu(HandId.Handler_GotoMainMenu);
				 }				 			 			 
				 else if(m_pMenu_Button_Exit != null && m_pMenu_Button_Exit == v)
				 {
					 m_bCloseMenu = true;
					 playSound(75);
					 GetInstance().SendMessageToChangeMenu(HandId.Handler_GotoMainMenu);
				 }
				 
				 // Any click reaching this point returns true, even one on neither button, so the
				 // visible panel consumes every click routed to it.
				 return true;
			 }
		}
		
		return false;
	}

	/**
	 * Only the back key is handled, and only while the panel is visible; it leaves for the main
	 * menu without adding gold.
	 */
	@Override
	public boolean onKeyDown(int keyCode) {
		if(GetVisibility() == View.VISIBLE)
		{
			 if(m_pMenuLayout == null || m_pMenuLayout.getVisibility() == View.VISIBLE)
			 {
				 if(keyCode == KeyEvent.KEYCODE_BACK)
				 {
					 m_bCloseMenu = true;
					 playSound(75);
					 GetInstance().SendMessageToChangeMenu(HandId.Handler_GotoMainMenu);
					 return true;	
				 }
			 }
		}
		
		return false;
	}

	@Override
	public boolean DealChangeMenuInfo(Message msg) {
		return false;
	}


}
