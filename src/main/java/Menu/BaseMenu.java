/*
 * Abstract base for on-screen menus built on a RelativeLayout. setVisibility records the requested
 * state and applies it to the layout, playing an open or close animation when m_bRunAnimation is
 * set. Subclasses set m_bCloseMenu when the user asks to close. The owner polls GetIsCloseMenu and
 * then calls CloseMenu, which clears the flag and hides the layout.
 */
package Menu;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.elrevia.bingo.BingoActivity;
import com.elrevia.bingo.R;

public abstract class BaseMenu {
	/**
	 * Holds the requested state even when no layout exists, so GetVisibility reports it regardless
	 * of the layout.
	 */
	protected int 					m_nVisibility = View.VISIBLE;
	protected RelativeLayout		m_pMenuLayout = null;
	protected Context				m_pContext    = null;
	protected boolean				m_bCloseMenu  = false;               //是否关闭菜单
	protected boolean				m_bRunAnimation = false;             //是否运行动画效果
	
	Animation				m_pStartAnima = null;   //显示菜单时的动画效果
	Animation				m_pStopAnima  = null;	//关闭菜单时的动画效果
	
	//菜单的点击事件
	public abstract boolean onClickInMenu(View v);
	//消息响应事件
	public abstract boolean DealChangeMenuInfo(Message msg);
	//按键的响应事件
	public abstract boolean onKeyDown(int nKeyIndex);
	//初始化菜单，读取菜单的图片、按钮坐标等
	public abstract void  InitMenu();

    //1、设置是否可以点击
    //2、是否显示菜单动画效果
	public void setVisibility( int nVisibility )
	{
		m_nVisibility = nVisibility;
			if ( m_nVisibility == View.VISIBLE )
			{
				if ( m_pMenuLayout != null )
				{
					m_pMenuLayout.setVisibility( View.VISIBLE );
					if( m_bRunAnimation )
					{
						// Loaded on first use and reused on every later open; the close animation
						// from menu_close is cached the same way.
						if ( m_pStartAnima == null )
						{
							m_pStartAnima = AnimationUtils.loadAnimation( m_pContext , R.drawable.bingo_scale );
						}
						m_pMenuLayout.startAnimation( m_pStartAnima );
					}
				}
			}

			if ( m_nVisibility == View.GONE )
			{
				if ( m_pMenuLayout != null )
				{
					if( m_bRunAnimation )
					{
						if ( m_pStopAnima == null )
						{
							m_pStopAnima = AnimationUtils.loadAnimation( m_pContext , R.drawable.menu_close );
						}
						m_pMenuLayout.startAnimation( m_pStopAnima );
					}
					// Set GONE after the close animation starts, so the parent still draws it
					// while it runs.
					m_pMenuLayout.setVisibility( View.GONE );
				}
			}

			// INVISIBLE hides the layout without animation; any other value is stored but changes
			// nothing on screen.
			if ( m_nVisibility == View.INVISIBLE )
			{
				if ( m_pMenuLayout != null )
					m_pMenuLayout.setVisibility( View.INVISIBLE );
			}
	}

	public int GetVisibility() {
		return m_nVisibility;
	}

	public boolean GetIsCloseMenu()
	{
		return m_bCloseMenu;
	}

	public void CloseMenu()
    {
        // Cleared first so that the next poll of GetIsCloseMenu does not report a close again.
        m_bCloseMenu = false;
        setVisibility( View.GONE );

        if ( m_pMenuLayout != null )
            m_pMenuLayout.setVisibility( View.GONE );
    }

	void playSound(int sound) {
		BingoActivity.playSound(sound);
	}

	public BingoActivity GetInstance()
	{
		return BingoActivity.getInstance();
	}
}
