/*
 * Shows the time-over dialog with the player's gold and two buttons. Quitting routes to the
 * settlement panel. Adding time deducts 100 gold and sends Handler_OverAddGameTime; when gold is
 * short it shows the nomoney string and also routes to settlement. The constructor builds every
 * view through InitMenu, and InitDataInfo refreshes the gold text and the add-time button before
 * the dialog is shown again. A paid add-time sets m_pReStartGaming, which callers read with
 * CheckIsReStartGame and must reset with CloseReStartGaming.
 */
package Menu;

import CalviBex.DealHandler.HandId;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevia.bingo.BingoActivity;
import com.elrevia.bingo.R;

public class Menu_TimeOver_Gaming extends BaseMenu {

	Button m_pAddTimeButton = null;
	Button m_pQuitButton = null;
	
	TextView m_pShowPlayerGold = null;
	TextView m_pTimeover_pos = null;
	TextView m_pBackGround = null;
	
	/**
	 * Only a paid add-time click sets this, and only CloseReStartGaming clears it, so it stays
	 * true across later dialogs until a caller resets it.
	 */
	boolean m_pReStartGaming = false;
	
	/**
	 * The Context must implement OnClickListener, because InitMenu casts it to that type for both
	 * buttons.
	 */
	public Menu_TimeOver_Gaming(Context conText)
	{
		m_pContext = conText;
		m_bRunAnimation = true;
		InitMenu();
	}
	
	public boolean CheckIsReStartGame()
	{
		return m_pReStartGaming;
	}
	
	public void CloseReStartGaming()
	{
		m_pReStartGaming = false;
	}
	
	public void InitMenu()
	{
		// Each size and margin below is a design value times the screen scale, truncated to int:
		// with a width scale of 1.5 the 480-wide background becomes 720 pixels. If the layout is
		// missing, no child view is looked up and all view fields stay null.
		m_pMenuLayout = (RelativeLayout)GetInstance().findViewById(R.id.menu_timeover);
		if(m_pMenuLayout != null)
		{
			m_pMenuLayout.setVisibility(View.VISIBLE);
			
			m_pBackGround = (TextView)GetInstance().findViewById(R.id.menu_timeover_ground);
			if(m_pBackGround  != null)
			{
				m_pBackGround .setWidth((int)(480*GetInstance().m_fScreenScaleWidth));
				m_pBackGround .setHeight((int)(383*GetInstance().m_fScreenScaleHeight));
				m_pBackGround .setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("img_dialog_bg.png"));
				m_pBackGround .setVisibility(View.VISIBLE);	
			}
			
			m_pTimeover_pos = (TextView)GetInstance().findViewById(R.id.timeover_pos);
			if(m_pTimeover_pos != null)
			{
				m_pTimeover_pos.setVisibility(View.INVISIBLE);
				m_pTimeover_pos.setText("");
				
				RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams)m_pTimeover_pos.getLayoutParams();
				if(Params != null)
				{
					Params.rightMargin = (int)(150*GetInstance().m_fScreenScaleWidth);
					Params.bottomMargin = (int)(100*GetInstance().m_fScreenScaleHeight);
					m_pTimeover_pos.setLayoutParams(Params);
				}
				
			}
			
			m_pQuitButton = (Button)GetInstance().findViewById(R.id.menu_timeover_quit);
			if(m_pQuitButton != null)
			{
				m_pQuitButton.setBackgroundDrawable(GetInstance().SetButtonPic("btn_no_0.png", "btn_no_1.png"));
				m_pQuitButton.setWidth((int)(162*GetInstance().m_fScreenScaleWidth));
				m_pQuitButton.setHeight((int)(69*GetInstance().m_fScreenScaleHeight));
				m_pQuitButton.setOnClickListener((OnClickListener)m_pContext);
				
				RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams)m_pQuitButton.getLayoutParams();
				if(Params != null)
				{
					Params.rightMargin = (int)(150*GetInstance().m_fScreenScaleWidth);
					Params.bottomMargin = (int)(30*GetInstance().m_fScreenScaleHeight);
					m_pQuitButton.setLayoutParams(Params);
				}
				m_pQuitButton.setVisibility(View.VISIBLE);		
			}
			
			m_pAddTimeButton = (Button)GetInstance().findViewById(R.id.menu_timeover_addtime);
			if(m_pAddTimeButton != null)
			{
				m_pAddTimeButton.setBackgroundDrawable(GetInstance().SetButtonPic("btn_yes_0.png", "btn_yes_1.png"));
				m_pAddTimeButton.setWidth((int)(162*GetInstance().m_fScreenScaleWidth));
				m_pAddTimeButton.setHeight((int)(69*GetInstance().m_fScreenScaleHeight));
				m_pAddTimeButton.setOnClickListener((OnClickListener)m_pContext);
				
				RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams)m_pAddTimeButton.getLayoutParams();
				if(Params != null)
				{
					Params.rightMargin = (int)(10*GetInstance().m_fScreenScaleWidth);
					m_pAddTimeButton.setLayoutParams(Params);
				}
				m_pAddTimeButton.setVisibility(View.VISIBLE);
			}
			
			// The gold count is formatted with %d, so 1250 gold shows as "1250"; it is read here
			// and again only in InitDataInfo.
			m_pShowPlayerGold = (TextView)GetInstance().findViewById(R.id.player_gold_timeover);
			if(m_pShowPlayerGold != null)
			{
				m_pShowPlayerGold.setTextSize(16*GetInstance().m_fScreenScaleWidth);
				m_pShowPlayerGold.setText(String.format("%d", GetInstance().GetDataInfo().GetPlayerGold()));
				
				RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams)m_pShowPlayerGold.getLayoutParams();
				if(Params != null)
				{
					Params.topMargin = (int)(115*GetInstance().m_fScreenScaleHeight);
					Params.rightMargin = (int)(220*GetInstance().m_fScreenScaleWidth);
					m_pShowPlayerGold.setLayoutParams(Params);
				}
				m_pShowPlayerGold.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Re-reads the gold so the dialog shows the current balance, and reapplies the add-time
	 * button's look and visibility. Both buttons are used directly here, so InitMenu must have
	 * found them first.
	 */
	public void InitDataInfo()
	{
		if(m_pShowPlayerGold != null)
			m_pShowPlayerGold.setText(String.format("%d", GetInstance().GetDataInfo().GetPlayerGold()));
		
		m_pAddTimeButton.setBackgroundDrawable(GetInstance().SetButtonPic("btn_yes_0.png", "btn_yes_1.png"));
		m_pAddTimeButton.setWidth((int)(162*GetInstance().m_fScreenScaleWidth));
		m_pAddTimeButton.setHeight((int)(69*GetInstance().m_fScreenScaleHeight));
		m_pAddTimeButton.setVisibility(View.VISIBLE);
		
		m_pQuitButton.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onClickInMenu(View v) {
		// A click counts only while this menu is visible and its layout is absent or visible;
		// otherwise false lets the caller pass the click on.
		if(GetVisibility() == View.VISIBLE)
		{
			 if(m_pMenuLayout == null || m_pMenuLayout.getVisibility() == View.VISIBLE)
			 {
				 if(m_pQuitButton != null && m_pQuitButton == v)
				 {
					 m_bCloseMenu = true;
					 GetInstance().SendMessageToChangeMenu(HandId.Handler_SettlementPanel);
					 BingoActivity.playSound(75);
					 return true;
				 }
				 else if(m_pAddTimeButton != null && m_pAddTimeButton == v)
				 {
					 // The sound plays before the gold check, so both outcomes give the same
					 // feedback; the check uses >=, so exactly 100 gold pays and leaves 0, while
					 // 99 takes the else branch.
					 BingoActivity.playSound(75);
					 // Extra time costs 100 gold
					 if(GetInstance().GetDataInfo().GetPlayerGold() >= 100)
					 {
						 m_bCloseMenu = true;
						 // Set before the message is sent, so the flag is already true whenever
						 // Handler_OverAddGameTime is handled.
						 m_pReStartGaming = true;
						 GetInstance().GetDataInfo().ChangePlayerGold(-100);
						 GetInstance().SendMessageToChangeMenu(HandId.Handler_OverAddGameTime);
					 }
					 else
					 {
						 // Without enough gold the dialog still closes, nothing is deducted, and
						 // the flow goes to settlement as if Quit were pressed.
						 m_bCloseMenu = true;
						 GetInstance().ShowMessageInfo(R.string.nomoney);
						 GetInstance().SendMessageToChangeMenu(HandId.Handler_SettlementPanel);
					 }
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

	@Override
	public void CloseMenu() {
		super.CloseMenu();
	}

	@Override
	public boolean onKeyDown(int keyCode) {
		// Any key, not only back, sets m_bCloseMenu while the dialog shows; no menu message is
		// sent and m_pReStartGaming is left as it was.
		if(GetVisibility() == View.VISIBLE)
		{
			if(m_pMenuLayout == null || m_pMenuLayout.getVisibility() == View.VISIBLE)
			 {						
				 m_bCloseMenu = true;
				 return true;				 
			 }	
		}
		
		return false;
	}
}
