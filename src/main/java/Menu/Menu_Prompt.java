/*
 * Shows a one-button prompt dialog. The constructor builds it at once: InitMenu finds the prompt
 * layout and its background, message and OK views, and sizes each from fixed pixel values
 * multiplied by the screen scale factors. SetTextInfo then swaps the message and shows the views
 * again. Clicking OK or pressing Back sets the close flag and plays a sound, but only while both
 * the menu and its layout are visible.
 */
package Menu;

import android.content.Context;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevia.bingo.R;

public class Menu_Prompt extends BaseMenu {
	Button		m_pButtonOk				= null;
	TextView	m_pMessageText		= null;
	TextView	m_pGround					= null;

	/**
	 * The Context must implement View.OnClickListener, because InitMenu casts it to register the
	 * OK button's listener.
	 */
	public Menu_Prompt(Context pContext)
	{
		m_pContext = pContext;
		m_bRunAnimation = true;
		InitMenu();
	}
	
	@Override
	public void InitMenu()
	{
		// If the prompt layout is not found, the method returns before any child view is looked
		// up, so all three view fields stay null.
		if((m_pMenuLayout = (RelativeLayout) GetInstance().findViewById(R.id.menu_prompt)) == null) return;
		m_pMenuLayout.setVisibility(View.VISIBLE);
		
		if((m_pGround = (TextView) GetInstance().findViewById(R.id.prompt_ground)) != null)
		{
			m_pGround.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("banner_dialog.png"));
			// Sizes are scaled separately on each axis; for example, a width scale of 1.5 turns
			// 560 into 840 pixels, and the int cast drops any fraction.
			m_pGround.setWidth((int)(560 * GetInstance().m_fScreenScaleWidth));
			m_pGround.setHeight((int)(353 * GetInstance().m_fScreenScaleHeight));
			m_pGround.setVisibility(View.VISIBLE);
		}
		
		if((m_pMessageText = (TextView) GetInstance().findViewById(R.id.prompt_text)) != null)
		{
			m_pMessageText.setTextSize(22 * GetInstance().m_fScreenScaleWidth);
			// This is the default message until SetTextInfo supplies another.
			m_pMessageText.setText(R.string.buyitemok);
			m_pMessageText.setVisibility(View.VISIBLE);
			
			RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams) m_pMessageText.getLayoutParams();
			if(pParams != null)
			{
				pParams.topMargin = (int)(80 * GetInstance().m_fScreenScaleHeight);
				m_pMessageText.setLayoutParams(pParams);
			}
		}

		if((m_pButtonOk = (Button) GetInstance().findViewById(R.id.prompt_ok)) != null)
		{
			m_pButtonOk.setBackgroundDrawable(GetInstance().SetButtonPic("btn_ok_0.png", "btn_ok_1.png"));
			m_pButtonOk.setWidth((int)(160 * GetInstance().m_fScreenScaleWidth));
			m_pButtonOk.setHeight((int)(67 * GetInstance().m_fScreenScaleHeight));
			m_pButtonOk.setVisibility(View.VISIBLE);
			m_pButtonOk.setOnClickListener((View.OnClickListener)m_pContext);

			RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams) m_pButtonOk.getLayoutParams();
			if(pParams != null)
			{
				pParams.topMargin = (int)(30 * GetInstance().m_fScreenScaleHeight);
				m_pButtonOk.setLayoutParams(pParams);
			}
		}
	}

	/**
	 * A non-positive nStringId keeps the current text. An nCount of -1 or lower shows the string
	 * unchanged; otherwise nCount fills the string's format placeholder, so "%d items" with 3
	 * gives "3 items".
	 */
	public void SetTextInfo(int nStringId, int nCount)
	{
		if(nStringId > 0)
		{
			if(nCount > -1)
				m_pMessageText.setText(String.format(GetInstance().getString(nStringId), nCount));
			else
				m_pMessageText.setText(nStringId);
		}
		
		m_pGround.setVisibility(View.VISIBLE);
		m_pMessageText.setVisibility(View.VISIBLE);
		m_pButtonOk.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onClickInMenu(View pView)
	{
		// Returning false reports the click as not handled whenever the menu or its layout is
		// hidden.
		if(GetVisibility() != View.VISIBLE || (m_pMenuLayout != null && m_pMenuLayout.getVisibility() != View.VISIBLE)) return false;
		if(m_pButtonOk != null && m_pButtonOk == pView)
		{
			//关闭
			m_bCloseMenu = true;

			// button click sound
			playSound(75);
			return true;
		}
		
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode)
	{
		// This is the same visibility guard as in onClickInMenu, so Back is consumed only while
		// the prompt is showing.
		if(GetVisibility() != View.VISIBLE || (m_pMenuLayout != null && m_pMenuLayout.getVisibility() != View.VISIBLE)) return false;

		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// button click sound
			playSound(75);

			//关闭
			m_bCloseMenu = true;

			return true;
		}
		
		return false;
	}

	@Override
	public boolean DealChangeMenuInfo(Message msg)
	{
		// This prompt handles no menu-change messages.
		return false;
	}
}
