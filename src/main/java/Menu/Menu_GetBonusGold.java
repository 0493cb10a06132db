/*
 * Shows the bonus-gold dialog. InitMenu lays out a background, a title, three text lines and an OK
 * button, all scaled from design pixels, fills the second line with the bonus amount, and then
 * posts Handler_AddWalletGold. Each InitMenu call that finds the layout, including the one in the
 * constructor, posts that message once. OK and back only play a sound and set the close flag;
 * neither sends a menu change. Input is taken only while both the menu and its layout are visible.
 */
package Menu;

import CalviBex.DealHandler.HandId;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevia.bingo.R;

public class Menu_GetBonusGold extends BaseMenu
{
	TextView m_pMenu_Ground = null;
	TextView m_pMenu_Title = null;
	TextView m_pMenu_Text_1 = null;
	TextView m_pMenu_Text_2 = null;
	TextView m_pMenu_Text_3 = null;
	Button m_pMenu_Button_ok = null;

	public Menu_GetBonusGold(Context m_pCon) 
	{
		super();
		m_bRunAnimation = true;
		m_pContext = m_pCon;
		// m_pContext is assigned before InitMenu because the OK button's listener is taken from it
		// by cast.
		InitMenu();
	}

	@Override
	public void InitMenu()
	{
		m_pMenuLayout =(RelativeLayout) GetInstance().findViewById(R.id.menu_bonusgold);
		if(m_pMenuLayout != null)
		{
			m_pMenuLayout.setVisibility(View.VISIBLE);
			
			m_pMenu_Ground =(TextView) GetInstance().findViewById(R.id.bonusgold_ground);
			if(m_pMenu_Ground != null)
			{
				m_pMenu_Ground.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("banner_dialog.png"));
				m_pMenu_Ground.setWidth((int)(560*GetInstance().m_fScreenScaleWidth));
				m_pMenu_Ground.setHeight((int)(353*GetInstance().m_fScreenScaleHeight));
				m_pMenu_Ground.setVisibility(View.VISIBLE);
			}
			
			m_pMenu_Title =(TextView) GetInstance().findViewById(R.id.bonusgold_title);
			if(m_pMenu_Title != null)
			{
				m_pMenu_Title.setTextColor(Color.WHITE);
				// setTextSize with one argument takes scaled pixels, so the 24 is multiplied by
				// the width factor on top of the device's own text scaling; at 1.5 it becomes 36.
				m_pMenu_Title.setTextSize(24*GetInstance().m_fScreenScaleWidth);
				m_pMenu_Title.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams pParams =(RelativeLayout.LayoutParams)m_pMenu_Title.getLayoutParams();
				if(pParams != null)
				{
					pParams.topMargin = (int)(20*GetInstance().m_fScreenScaleHeight);
					
					m_pMenu_Title.setLayoutParams(pParams);
				}
			}
			
			m_pMenu_Text_1 =(TextView) GetInstance().findViewById(R.id.bonusgold_text_1);
			if(m_pMenu_Text_1 != null)
			{
				m_pMenu_Text_1.setTextColor(Color.WHITE);
				m_pMenu_Text_1.setTextSize(24*GetInstance().m_fScreenScaleWidth);
				m_pMenu_Text_1.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams pParams =(RelativeLayout.LayoutParams)m_pMenu_Text_1.getLayoutParams();
				if(pParams != null)
				{
					// Text 1 alone gets a left margin of 20 scaled pixels; texts 2 and 3 set only
					// a top margin.
					pParams.topMargin = (int)(5*GetInstance().m_fScreenScaleHeight);
					pParams.leftMargin = (int)(20*GetInstance().m_fScreenScaleWidth);
					m_pMenu_Text_1.setLayoutParams(pParams);
				}
			}
			
			// Text 2 carries the amount: with a click count of 10 it shows 500 + 5*10 = 550,
			// formatted into the bonusgold_text_2 string, whose placeholder must accept an integer
			// or String.format throws.
			m_pMenu_Text_2 =(TextView) GetInstance().findViewById(R.id.bonusgold_text_2);
			if(m_pMenu_Text_2!= null)
			{
				m_pMenu_Text_2.setTextColor(Color.WHITE);
				m_pMenu_Text_2.setTextSize(24*GetInstance().m_fScreenScaleWidth);
				m_pMenu_Text_2.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams pParams =(RelativeLayout.LayoutParams)m_pMenu_Text_2.getLayoutParams();
				if(pParams != null)
				{
					// This margin and the one for text 3 follow the height scale, as the title
					// and text 1 do.
					pParams.topMargin = (int)(5*GetInstance().m_fScreenScaleHeight);
					m_pMenu_Text_2.setLayoutParams(pParams);
				}
				
				// bonus: 500 gold plus 5 for every wallet click
				m_pMenu_Text_2.setText(String.format(GetInstance().getString(R.string.bonusgold_text_2), 500 + (5*GetInstance().GetDataInfo().GetPlayerClickCountInWalletTime())));
			}
			
			
			// Text 3 keeps whatever text the layout gives it; only its style and top margin are
			// set.
			m_pMenu_Text_3 =(TextView) GetInstance().findViewById(R.id.bonusgold_text_3);
			if(m_pMenu_Text_3!= null)
			{
				m_pMenu_Text_3.setTextColor(Color.WHITE);
				m_pMenu_Text_3.setTextSize(24*GetInstance().m_fScreenScaleWidth);
				m_pMenu_Text_3.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams pParams =(RelativeLayout.LayoutParams)m_pMenu_Text_3.getLayoutParams();
				if(pParams != null)
				{
					pParams.topMargin = (int)(5*GetInstance().m_fScreenScaleHeight);
					m_pMenu_Text_3.setLayoutParams(pParams);
				}
			}
			m_pMenu_Button_ok = (Button) GetInstance().findViewById(R.id.bonusgold_ok);
			if(m_pMenu_Button_ok != null)
			{
				m_pMenu_Button_ok.setBackgroundDrawable(GetInstance().SetButtonPic("btn_ok_0.png", "btn_ok_1.png"));
				m_pMenu_Button_ok.setWidth((int)(160*GetInstance().m_fScreenScaleWidth));
				m_pMenu_Button_ok.setHeight((int)(67*GetInstance().m_fScreenScaleHeight));
				m_pMenu_Button_ok.setVisibility(View.VISIBLE);
				
				m_pMenu_Button_ok.setOnClickListener((View.OnClickListener) m_pContext);
				
				RelativeLayout.LayoutParams pParams =(RelativeLayout.LayoutParams)m_pMenu_Button_ok.getLayoutParams();
				if(pParams != null)
				{
					pParams.leftMargin = (int)(80*GetInstance().m_fScreenScaleWidth);
					pParams.bottomMargin = (int)(40*GetInstance().m_fScreenScaleHeight);
					
					m_pMenu_Button_ok.setLayoutParams(pParams);
				}
				
			}
			// The amount in text 2 is read before this message is sent, so the figure shown
			// reflects the click count at that point.
			GetInstance().SendMessageToChangeMenu(HandId.Handler_AddWalletGold);
		}
	}
	
	@Override
	public boolean onClickInMenu(View v) 
	{
		if(GetVisibility() == View.VISIBLE)
		{	
			if(m_pMenuLayout != null && m_pMenuLayout.getVisibility() != View.VISIBLE)
				return false;
			
			// Unlike the other dialogs, OK and back send no menu-change message here; they only
			// set m_bCloseMenu and play sound 75.
			if(m_pMenu_Button_ok != null && m_pMenu_Button_ok == v)
			{
				m_bCloseMenu = true;
				playSound(75);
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
				m_bCloseMenu = true;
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
