/*
 * Drives a pop-up message box bound to the menu_message layout, with a close button, an OK button,
 * a main text and a second text line. InitMenu looks up these views, sizes them by the screen
 * scale factors and makes the context their click listener. SetMenuInfo later restyles the text
 * and the OK button and stores the code the OK button sends. SetShowText shows the second line and
 * hides the close button. Clicks are handled only while both this menu and its layout are visible.
 * Keys and change messages are never consumed.
 */
package Menu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevia.bingo.R;

public class menu_MessageBox extends BaseMenu
{
	/**
	 * The views stay null when the layout or the id is not found, so each use below checks them
	 * first.
	 */
	Button m_pButtonExit = null;
	Button m_pButtonOk = null;
	TextView m_pMessageText = null;
	
	TextView m_pMessage_1_Text = null;
	/**
	 * This is the menu-change code the OK click forwards. A value of 0 or less means OK only
	 * closes the box.
	 */
	int m_nOkResult = 0;
	
	/**
	 * The context must implement View.OnClickListener, because InitMenu casts it to one for both
	 * buttons.
	 */
	public menu_MessageBox(Context pActivity)
	{
		m_pContext = pActivity;
		m_bRunAnimation = true;
		InitMenu();								//初始化菜单
	}
	
	/**
	 * Once the close button is hidden, only OK can dismiss the box by click.
	 */
	public void SetShowText(String sText)
	{
		if(m_pMessage_1_Text != null)
		{
			m_pMessage_1_Text.setVisibility(View.VISIBLE);
			m_pMessage_1_Text.setText(sText);

			m_pButtonExit.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * A width or height of 0 or less keeps the current size, while positive values are scaled. For
	 * example, nTextWidth 400 at m_fScreenScaleWidth 1.5 gives 600 px. A null pButton_1 keeps the
	 * OK button's current background.
	 */
	void SetMenuInfo(BitmapDrawable pTextGround, int nTextWidth, int nTextHeight, BitmapDrawable pButton_1,int nButtonWidth,int nButtonHeight, int nOkResult)
	{
		if(m_pMessageText != null)
		{
			// The old message is blanked, so the caller sets new text after this call.
			m_pMessageText.setText(" ");
			m_pMessageText.setTextSize(24*GetInstance().m_fScreenScaleWidth);
			m_pMessageText.setBackgroundDrawable(pTextGround);
			m_pMessageText.setVisibility(View.VISIBLE);
			
			if(nTextWidth > 0)
				m_pMessageText.setWidth((int)(nTextWidth * GetInstance().m_fScreenScaleWidth));
			if(nTextHeight > 0)
				m_pMessageText.setHeight((int)(nTextHeight * GetInstance().m_fScreenScaleHeight));
		}
		
		if(m_pButtonOk != null)
		{
			if(pButton_1 != null)
				m_pButtonOk.setBackgroundDrawable(pButton_1);
			if(nButtonWidth > 0)
				m_pButtonOk.setWidth((int)(nButtonWidth * GetInstance().m_fScreenScaleWidth));
			if(nButtonHeight > 0)
				m_pButtonOk.setHeight((int)(nButtonHeight * GetInstance().m_fScreenScaleHeight));
			
			m_pButtonOk.setVisibility(View.VISIBLE);
		}
		
		
		m_pMenuLayout.setVisibility(View.VISIBLE);						//菜单项可见

		m_nOkResult = nOkResult;
	}
	
	public void InitMenu()
	{
		m_pMenuLayout = (RelativeLayout)GetInstance().findViewById(R.id.menu_message);
		
		if(m_pMenuLayout != null)
		{
			m_pMenuLayout.setVisibility(View.VISIBLE);
			
			m_pButtonExit = (Button)GetInstance().findViewById(R.id.message_quit);
			if(m_pButtonExit != null)
			{
				m_pButtonExit.setVisibility(View.VISIBLE);
				m_pButtonExit.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("btn_close.png"));
				// The close button is 58 by 59 units before scaling, so at a width scale of 2.0 it
				// is 116 px wide.
				m_pButtonExit.setWidth((int)(58*GetInstance().m_fScreenScaleWidth));
				m_pButtonExit.setHeight((int)(59*GetInstance().m_fScreenScaleHeight));
				m_pButtonExit.setOnClickListener((View.OnClickListener) m_pContext);
				
				// Margins only change when the button already has RelativeLayout parameters from
				// the layout.
				RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pButtonExit.getLayoutParams();
				if(pParams != null)
				{
					pParams.rightMargin = (int)(20*GetInstance().m_fScreenScaleWidth);
					pParams.topMargin = (int)(20*GetInstance().m_fScreenScaleHeight);
					
					m_pButtonExit.setLayoutParams(pParams);
				}
			}
			
			m_pButtonOk = (Button)GetInstance().findViewById(R.id.menumessage_ok);
			if(m_pButtonOk != null)
			{
				m_pButtonOk.setVisibility(View.VISIBLE);

				// The OK background is built from two images, presumably one per pressed state.
				m_pButtonOk.setBackgroundDrawable(GetInstance().SetButtonPic("btn_yes_0.png", "btn_yes_1.png"));
				m_pButtonOk.setWidth((int)(200*GetInstance().m_fScreenScaleWidth));
				m_pButtonOk.setHeight((int)(69*GetInstance().m_fScreenScaleHeight));
				m_pButtonOk.setOnClickListener((View.OnClickListener) m_pContext);
				
				RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pButtonOk.getLayoutParams();
				if(pParams != null)
				{
					pParams.bottomMargin = (int)(30*GetInstance().m_fScreenScaleHeight);
					m_pButtonOk.setLayoutParams(pParams);
				}
			}
			
			m_pMessageText = (TextView)GetInstance().findViewById(R.id.message_text);
			if(m_pMessageText != null)
			{
				m_pMessageText.setText(" ");
				m_pMessageText.setTextSize(24*GetInstance().m_fScreenScaleWidth);
				m_pMessageText.setVisibility(View.VISIBLE);
			}
			
			m_pMessage_1_Text = (TextView)GetInstance().findViewById(R.id.message_1_text);
			if(m_pMessage_1_Text != null)
			{
				RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pMessage_1_Text.getLayoutParams();
				if(pParams != null)
				{
					// The second line is placed 260 by 145 units from the top-left, scaled per
					// axis.
					pParams.topMargin = (int)(145*GetInstance().m_fScreenScaleHeight);
					pParams.leftMargin = (int)(260*GetInstance().m_fScreenScaleWidth);
					
					m_pMessage_1_Text.setLayoutParams(pParams);
				}
				
				m_pMessage_1_Text.setText(" ");
				m_pMessage_1_Text.setTextSize(24*GetInstance().m_fScreenScaleWidth);
				// The second line stays hidden until SetShowText reveals it.
				m_pMessage_1_Text.setVisibility(View.INVISIBLE);
			}
		}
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
		
		// The view is compared by reference, so only the exact button instance counts.
		if (m_pButtonOk != null && m_pButtonOk == v)
		{
			m_bCloseMenu = true;
			// The close animation starts before the result is sent, so the box animates out while
			// the next menu is requested.
			m_pMenuLayout.startAnimation(AnimationUtils.loadAnimation(m_pContext, R.drawable.menu_close));
			if(m_nOkResult > 0)
			{
				GetInstance().SendMessageToChangeMenu(m_nOkResult);
			}
			
			return true;
		}
		else if(m_pButtonExit != null && m_pButtonExit == v)
		{
			m_bCloseMenu = true;
			return true;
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
		
		// Key presses fall through to other menus in every case.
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
		// Change messages are never consumed here.
		return false;
	}
}
