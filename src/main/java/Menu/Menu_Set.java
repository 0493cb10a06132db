/*
 * Builds and runs the settings panel. The constructor stores the context and calls InitMenu, which
 * finds the panel's views through GetInstance(), scales them by the screen factors, loads their
 * images from assets and passes each click to the context as its View.OnClickListener.
 * onClickInMenu matches the clicked view by reference and either sets m_bCloseMenu or posts a
 * HandId message through GetInstance(). The sound and music checkboxes start from the saved states
 * and post 2 when checked or 1 when cleared. The back key also sets m_bCloseMenu, and
 * DealChangeMenuInfo handles no message.
 */
package Menu;

import CalviBex.DealHandler.HandId;

import android.content.Context;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevia.bingo.R;

//设置菜单
public class Menu_Set extends BaseMenu
{
	CheckBox m_pMenuSoundCheck = null;
	Button m_pCloseButton = null;
	Button m_pSendMail = null;		//发送邮件
	Button m_pPayTable = null;		//赔率表
	CheckBox m_pMenuMusicCheck = null;
	TextView m_pGround = null;
	
	public Menu_Set(Context pContext)
	{
		m_pContext = pContext;
		m_bRunAnimation = true;
		//菜单初始化
		InitMenu();
	}
	
	//初始化控件
	@Override
	public void InitMenu()
	{
		// Everything below depends on this layout: if R.id.game_set is missing, no child view is
		// looked up and every view field stays null.
		m_pMenuLayout = (RelativeLayout) GetInstance().findViewById(R.id.game_set);
		
		if( m_pMenuLayout != null )
		{
			m_pMenuLayout.setVisibility(View.VISIBLE);
			
			// 一个背景
			m_pGround = (TextView) GetInstance().findViewById(R.id.set_ground);
			if( m_pGround != null )
			{
				m_pGround.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("menu_set.png"));
				// Sizes are design pixels times the screen scale, cast to int, which drops the
				// fraction. With a height scale of 1.33, 312 becomes 414.96 and then 414.
				m_pGround.setWidth((int)(514*GetInstance().m_fScreenScaleWidth));
				m_pGround.setHeight((int)(312*GetInstance().m_fScreenScaleHeight));
				m_pGround.setVisibility(View.VISIBLE);
			}
			
			// 音效
			m_pMenuSoundCheck = (CheckBox) GetInstance().findViewById(R.id.set_checkvoice);
			if( m_pMenuSoundCheck != null )
			{
				m_pMenuSoundCheck.setWidth((int)(60*GetInstance().m_fScreenScaleWidth));
				m_pMenuSoundCheck.setHeight((int)(50*GetInstance().m_fScreenScaleHeight));
				// This cast assumes the checkbox's parent is a RelativeLayout; other params would
				// throw ClassCastException. The margins are changed on the existing params and
				// written back with setLayoutParams.
				RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pMenuSoundCheck.getLayoutParams();
				if( pParams != null )
				{
					pParams.topMargin = (int)(20*GetInstance().m_fScreenScaleHeight);
					pParams.rightMargin = (int)(20*GetInstance().m_fScreenScaleWidth);
					m_pMenuSoundCheck.setLayoutParams(pParams);
				}
				
				// The sound box starts from GetVoiceEffectState(), while the music box uses
				// GetVoiceState().
				m_pMenuSoundCheck.setChecked(GetInstance().GetVoiceEffectState());
				// The context must implement View.OnClickListener, or this cast throws
				// ClassCastException.
				m_pMenuSoundCheck.setOnClickListener((View.OnClickListener) m_pContext);
				m_pMenuSoundCheck.setVisibility(View.VISIBLE);
			}
			
			// 音乐
			m_pMenuMusicCheck = (CheckBox) GetInstance().findViewById(R.id.set_checkmusic);
			if( m_pMenuMusicCheck != null )
			{
				m_pMenuMusicCheck.setWidth((int)(60*GetInstance().m_fScreenScaleWidth));
				m_pMenuMusicCheck.setHeight((int)(50*GetInstance().m_fScreenScaleHeight));
				RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pMenuMusicCheck.getLayoutParams();
				if( pParams != null )
				{
					pParams.topMargin = (int)(5*GetInstance().m_fScreenScaleHeight);
					pParams.rightMargin = (int)(20*GetInstance().m_fScreenScaleWidth);
					m_pMenuMusicCheck.setLayoutParams(pParams);
				}
				
				m_pMenuMusicCheck.setChecked(GetInstance().GetVoiceState());
				m_pMenuMusicCheck.setOnClickListener((View.OnClickListener) m_pContext);
				m_pMenuMusicCheck.setVisibility(View.VISIBLE);
			}
			
			// 发送邮件
			m_pSendMail = (Button) GetInstance().findViewById(R.id.set_sendmail);
			if( m_pSendMail != null )
			{
				m_pSendMail.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("btn_mail.png"));
				m_pSendMail.setWidth((int)(38*GetInstance().m_fScreenScaleWidth));
				m_pSendMail.setHeight((int)(30*GetInstance().m_fScreenScaleHeight));
				m_pSendMail.setOnClickListener((View.OnClickListener) m_pContext);
				m_pSendMail.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pSendMail.getLayoutParams();
				if( pParams != null )
				{
					pParams.topMargin = (int)(5*GetInstance().m_fScreenScaleHeight);
					pParams.rightMargin = (int)(35*GetInstance().m_fScreenScaleWidth);
					m_pSendMail.setLayoutParams(pParams);
				}
			}
			
			// 赔率表
			m_pPayTable = (Button) GetInstance().findViewById(R.id.set_paytable);
			if( m_pPayTable != null )
			{
				m_pPayTable.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("btn_paytable.png"));
				m_pPayTable.setWidth((int)(62*GetInstance().m_fScreenScaleWidth));
				m_pPayTable.setHeight((int)(36*GetInstance().m_fScreenScaleHeight));
				m_pPayTable.setOnClickListener((View.OnClickListener) m_pContext);
				m_pPayTable.setVisibility(View.VISIBLE);
				
				RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pPayTable.getLayoutParams();
				if( pParams != null )
				{
					pParams.topMargin = (int)(5*GetInstance().m_fScreenScaleHeight);
					pParams.rightMargin = (int)(25*GetInstance().m_fScreenScaleWidth);
					m_pPayTable.setLayoutParams(pParams);
				}
			}
			
			// 退出游戏
			m_pCloseButton = (Button) GetInstance().findViewById(R.id.set_quitgame);
			if( m_pCloseButton != null )
			{
				m_pCloseButton.setWidth((int)(58*GetInstance().m_fScreenScaleWidth));
				m_pCloseButton.setHeight((int)(59*GetInstance().m_fScreenScaleHeight));
				m_pCloseButton.setOnClickListener((View.OnClickListener) m_pContext);
				m_pCloseButton.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("btn_close.png"));
				m_pCloseButton.setVisibility(View.VISIBLE);
			}
		}
	}

	// 处理按钮事件
	@Override
	public boolean onClickInMenu(View pView)
	{
		// Both the menu and its layout must be visible; otherwise the click is not consumed here.
		// When m_pMenuLayout is null, only the first check applies.
		if( GetVisibility() != View.VISIBLE ) return false;
		if( m_pMenuLayout != null && m_pMenuLayout.getVisibility() != View.VISIBLE )
			return false;

		// Views are compared by reference, and the null test keeps a null argument from matching a
		// field that was never found.
		if( m_pCloseButton != null && m_pCloseButton == pView  )
		{
			m_bCloseMenu = true;
			
			playSound(75);  
			
			return true;
		}
		else if( m_pSendMail != null && m_pSendMail == pView )
		{
			// The invite and the pay table are not handled here; only a HandId code is posted, and
			// m_bCloseMenu is left unchanged.
			GetInstance().SendMessageToChangeMenu(HandId.Handler_SendInvite);
			
			playSound(75);  
			
			return true;
		}
		else if( m_pPayTable != null && m_pPayTable == pView )
		{
			GetInstance().SendMessageToChangeMenu(HandId.Handler_PayTable);
			playSound(75);  
			return true;
		}
		else if( m_pMenuSoundCheck != null && m_pMenuSoundCheck == pView )
		{
			// isChecked() already holds the state after the click. Checked posts 2 and unchecked
			// posts 1 under Handler_ChangeVoice.
			if( m_pMenuSoundCheck.isChecked() )
			{
				//设置音效
				GetInstance().SendMessageToChangeByParams(HandId.Handler_ChangeVoice, 2);
			}
			else
			{
				//设置无音效
				GetInstance().SendMessageToChangeByParams(HandId.Handler_ChangeVoice, 1);
			}
			
			playSound(75);  
			
			return true;
		}
		else if( m_pMenuMusicCheck != null && m_pMenuMusicCheck == pView )		//设置音乐
		{
			// Uses the same 2/1 encoding as the sound box, under Handler_ChangeMusic.
			if( m_pMenuMusicCheck.isChecked() )
			{
				//设置音乐
				GetInstance().SendMessageToChangeByParams(HandId.Handler_ChangeMusic, 2);
			}
			else
			{
				//设置无音乐
				GetInstance().SendMessageToChangeByParams(HandId.Handler_ChangeMusic, 1);
			}
			playSound(75);  
			return true;
		}
		
		// While the menu is visible, a click on any other view still returns true.
		return true;
	}	
	
	// 处理返回键 
	@Override
	public boolean onKeyDown( int nKeyCode )
	{
		if( GetVisibility() != View.VISIBLE ) return false;
		if( m_pMenuLayout != null && m_pMenuLayout.getVisibility() != View.VISIBLE )
			return false;
		
		switch(nKeyCode)
		{
		// Only the back key is handled, acting like the close button; every other key returns
		// false.
		case KeyEvent.KEYCODE_BACK:
			m_bCloseMenu = true;
			playSound(75);  
			return true;
		}
		
		return false;
	}
	
	// 处理Handler消息
	@Override
	public boolean DealChangeMenuInfo(Message msg)
	{
		if( GetVisibility() != View.VISIBLE ) return false;
		if( m_pMenuLayout != null && m_pMenuLayout.getVisibility() != View.VISIBLE )
			return false;
		
		// No message is handled, so this returns false whether or not the menu is visible.
		return false;
	}
	
}
