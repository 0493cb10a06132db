/*
 * Builds and runs the main menu screen. It looks up views through the shared object returned by
 * GetInstance(), sizes and places them by multiplying fixed design pixel values by the screen
 * scale factors, and hands every button click to the Context, so that Context must implement
 * View.OnClickListener. The constructor calls InitMenu, which sets up the center level selector,
 * then the bottom buttons, and finally picks the starting level. onClickInMenu matches the clicked
 * view by reference and either posts a menu-change message or moves m_nCurrentLeveL and redraws
 * the level card through ChangeCurrentCardInfo. SetTopMenu links the top menu; until it is called,
 * ChangeSelfChip and OpenShopMenu do nothing.
 */
package Menu;

import CalviBex.DealHandler.HandId;
import CalviBex.DownTimer;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevia.bingo.R;

public class Main_Menu extends BaseMenu {

	RelativeLayout m_pCenterLayout = null;
	Button m_pLeftMove = null;
	Button m_pRightMove = null;

	TextView m_pLevel_cost = null;
	TextView m_pLevel_pay_credit = null;
	TextView m_pLevel_pay_grold = null;

	Button m_pCardInfo = null;
	TextView m_pCardGround = null;
	TextView m_pLeveLGround = null;
	TextView m_pLockLeveL = null;
	/**
	 * Level shown on the card, kept in 1..12 by the arrow handlers. Its starting value of 1 only
	 * feeds the labels built in InitMenu_Center, because InitCurrentLeveL replaces it right after.
	 */
	int m_nCurrentLeveL = 1;

	RelativeLayout m_pBottomLayout = null;
	Button m_pSendMail = null;
	Button m_pMainMenuText = null;
	Button m_pFreeChip = null;
	Button m_pMainVideoPoker = null;

	/**
	 * Set to true only by SetCanGetFreeChip and cleared when the free chip button is pressed.
	 * While it is false, presses on that button are consumed but do nothing.
	 */
	public boolean m_pCanGetFreeChip = false;

	/**
	 * Stays null until SetTopMenu, so every use of it is null-checked.
	 */
	MainTopMenu m_pMainTopMenu = null;

	/**
	 * m_pContext has to be set before InitMenu, because InitMenu casts it to View.OnClickListener
	 * for each button. A Context that does not implement that interface makes the cast throw
	 * ClassCastException.
	 */
	public Main_Menu(Context c) {
		m_pContext = c;
		InitMenu();
	}

	/**
	 * Stores the top menu, then asks the instance to choose a game link and swaps the ad button
	 * image to match it. A link other than the two tested values keeps ad_2.png, the image set in
	 * InitMenu_Bottom.
	 */
	public void SetTopMenu(MainTopMenu pMainTopMenu) {
		m_pMainTopMenu = pMainTopMenu;
		GetInstance().RandomGameLink();
		if (GetInstance().m_sNewGameLink.compareTo("VP") == 0) {
			m_pMainVideoPoker.setBackgroundDrawable(GetInstance()
					.GetBitmapDrawableFromAsset("ad_2.png"));
		} else if (GetInstance().m_sNewGameLink.compareTo("Slots_Casion") == 0) {
			m_pMainVideoPoker.setBackgroundDrawable(GetInstance()
					.GetBitmapDrawableFromAsset("ad_2_2.png"));
		}

	}

	/**
	 * 初始化主界面菜单
	 */
	@Override
	public void InitMenu() {
		// If the root layout is not found, nothing below runs and every view field stays null.
		// InitCurrentLeveL runs last because ChangeCurrentCardInfo writes to the views the two
		// init methods have just looked up.
		m_pMenuLayout = (RelativeLayout) GetInstance().findViewById(
				R.id.mainmenu);
		if (m_pMenuLayout != null) {
			m_pMenuLayout.setBackgroundDrawable(GetInstance()
					.GetBitmapDrawableFromAsset("bg_01.jpg"));
			m_pMenuLayout.setVisibility(View.VISIBLE);
			InitMenu_Center();
			InitMenu_Bottom();
			InitCurrentLeveL();
		}
	}

	void InitMenu_Center() {
		m_pCenterLayout = (RelativeLayout) GetInstance().findViewById(
				R.id.mainmenu_center);
		if (m_pCenterLayout != null) {
			m_pLeveLGround = (TextView) GetInstance().findViewById(
					R.id.levelground);
			if (m_pLeveLGround != null) {
				m_pLeveLGround.setVisibility(View.VISIBLE);
				m_pLeveLGround.setBackgroundDrawable(GetInstance()
						.GetBitmapDrawableFromAsset("bg_stage.png"));
				// Sizes are design pixels multiplied by the scale factor and truncated by the int
				// cast. For example, a width factor of 1.5 gives 617 * 1.5 = 925 px.
				m_pLeveLGround.setWidth((int) (617 * GetInstance().m_fScreenScaleWidth));
				m_pLeveLGround.setHeight((int) (406 * GetInstance().m_fScreenScaleHeight));

				// Margins only take effect once the changed params are set back on the view. The
				// cast assumes the view sits inside a RelativeLayout.
				RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams) m_pLeveLGround
						.getLayoutParams();
				if (pParams != null) {
					pParams.rightMargin = (int) (5 * GetInstance().m_fScreenScaleWidth);
					pParams.bottomMargin = (int) (5 * GetInstance().m_fScreenScaleHeight);
					m_pLeveLGround.setLayoutParams(pParams);
				}
			}

			m_pRightMove = (Button) GetInstance().findViewById(
					R.id.gamelevel_right);
			if (m_pRightMove != null) {
				m_pRightMove.setBackgroundDrawable(GetInstance().SetButtonPic(
						"arrow_right_0.png", "arrow_right_1.png"));
				m_pRightMove.setWidth((int) (77 * GetInstance().m_fScreenScaleWidth));
				m_pRightMove.setHeight((int) (120 * GetInstance().m_fScreenScaleHeight));
				// The Context receives this click. onClickInMenu later tells the buttons apart by
				// comparing view references.
				m_pRightMove.setOnClickListener((View.OnClickListener) m_pContext);
				m_pRightMove.setVisibility(View.VISIBLE);

				RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams) m_pRightMove
						.getLayoutParams();
				if (pParams != null) {
					pParams.rightMargin = (int) (15 * GetInstance().m_fScreenScaleWidth);
					m_pRightMove.setLayoutParams(pParams);
				}
			}

			m_pCardGround = (TextView) GetInstance().findViewById(
					R.id.main_cardground);
			if (m_pCardGround != null) {
				m_pCardGround.setBackgroundDrawable(GetInstance()
						.GetBitmapDrawableFromAsset("banner_stage.png"));
				m_pCardGround.setWidth((int) (434 * GetInstance().m_fScreenScaleWidth));
				m_pCardGround.setHeight((int) (320 * GetInstance().m_fScreenScaleHeight));
				m_pCardGround.setVisibility(View.VISIBLE);

				RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams) m_pCardGround
						.getLayoutParams();
				if (pParams != null) {
					pParams.rightMargin = (int) (100 * GetInstance().m_fScreenScaleWidth);
					pParams.topMargin = (int) (120 * GetInstance().m_fScreenScaleHeight);
					m_pCardGround.setLayoutParams(pParams);
				}
			}

			m_pLeftMove = (Button) GetInstance().findViewById(
					R.id.gamelevel_left);
			if (m_pLeftMove != null) {
				m_pLeftMove.setBackgroundDrawable(GetInstance().SetButtonPic(
						"arrow_left_0.png", "arrow_left_1.png"));
				m_pLeftMove.setWidth((int) (77 * GetInstance().m_fScreenScaleWidth));
				m_pLeftMove.setHeight((int) (120 * GetInstance().m_fScreenScaleHeight));
				m_pLeftMove.setOnClickListener((View.OnClickListener) m_pContext);
				m_pLeftMove.setVisibility(View.VISIBLE);
			}

			m_pCardInfo = (Button) GetInstance().findViewById(R.id.cardinfo);
			if (m_pCardInfo != null) {
				m_pCardInfo.setBackgroundDrawable(GetInstance()
						.GetBitmapDrawableFromAsset("stage_1_1.png"));
				m_pCardInfo.setWidth((int) (394 * GetInstance().m_fScreenScaleWidth));
				m_pCardInfo.setHeight((int) (255 * GetInstance().m_fScreenScaleHeight));
				m_pCardInfo.setVisibility(View.VISIBLE);
				m_pCardInfo.setOnClickListener((View.OnClickListener) m_pContext);

				RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams) m_pCardInfo
						.getLayoutParams();
				if (pParams != null) {
					pParams.leftMargin = (int) (20 * GetInstance().m_fScreenScaleWidth);
					pParams.topMargin = (int) (15 * GetInstance().m_fScreenScaleHeight);
					m_pCardInfo.setLayoutParams(pParams);
				}
			}

			m_pLevel_cost = (TextView) GetInstance().findViewById(
					R.id.level_cost_info);
			if (m_pLevel_cost != null) {
				// Text size scales with the width factor only, for example 8 * 1.5 = 12.
				m_pLevel_cost.setTextSize(8 * GetInstance().m_fScreenScaleWidth);
				m_pLevel_cost.setTextColor(Color.WHITE);
				// Built from the starting level of 1. ChangeCurrentCardInfo rewrites it once
				// InitCurrentLeveL has chosen the real level.
				m_pLevel_cost.setText(String.format("%d", GetInstance()
						.GetDataInfo().GetDecCostByLeveL(m_nCurrentLeveL)));

				RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams) m_pLevel_cost
						.getLayoutParams();
				if (pParams != null) {
					pParams.leftMargin = (int) (125 * GetInstance().m_fScreenScaleWidth);
					pParams.bottomMargin = (int) (24 * GetInstance().m_fScreenScaleHeight);
					m_pLevel_cost.setLayoutParams(pParams);
				}
			}

			m_pLevel_pay_grold = (TextView) GetInstance().findViewById(
					R.id.level_pay_gold);
			if (m_pLevel_pay_grold != null) {
				m_pLevel_pay_grold
						.setTextSize(8 * GetInstance().m_fScreenScaleWidth);
				m_pLevel_pay_grold.setTextColor(Color.WHITE);
				// Gold payout range is 20 to 80 times the level cost. A cost of 5 shows "100-400".
				m_pLevel_pay_grold.setText(String.format("%d-%d", GetInstance()
						.GetDataInfo().GetDecCostByLeveL(m_nCurrentLeveL) * 20,
						GetInstance().GetDataInfo().GetDecCostByLeveL(
								m_nCurrentLeveL) * 80));

				RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams) m_pLevel_pay_grold
						.getLayoutParams();
				if (pParams != null) {
					pParams.rightMargin = (int) (31 * GetInstance().m_fScreenScaleWidth);
					m_pLevel_pay_grold.setLayoutParams(pParams);
				}
			}

			m_pLevel_pay_credit = (TextView) GetInstance().findViewById(
					R.id.level_pay_credit);
			if (m_pLevel_pay_credit != null) {
				m_pLevel_pay_credit
						.setTextSize(8 * GetInstance().m_fScreenScaleWidth);
				m_pLevel_pay_credit.setTextColor(Color.WHITE);
				// Credit payout range runs from 0 to 8 times the level cost. A cost of 5 shows
				// "0-40".
				m_pLevel_pay_credit.setText(String.format("0-%d", GetInstance()
						.GetDataInfo().GetDecCostByLeveL(m_nCurrentLeveL) * 8));

				RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams) m_pLevel_pay_credit
						.getLayoutParams();
				if (pParams != null) {
					pParams.rightMargin = (int) (125 * GetInstance().m_fScreenScaleWidth);
					m_pLevel_pay_credit.setLayoutParams(pParams);
				}
			}

			m_pLockLeveL = (TextView) GetInstance().findViewById(
					R.id.cardinfo_lock);
			if (m_pLockLeveL != null) {
				m_pLockLeveL.setTextSize(16 * GetInstance().m_fScreenScaleWidth);
				m_pLockLeveL.setTextColor(Color.WHITE);
				// Placeholder text. ChangeCurrentCardInfo replaces it with the level grade and
				// shows the badge only when the selected level is locked.
				m_pLockLeveL.setText("1");
				m_pLockLeveL.setBackgroundDrawable(GetInstance()
						.GetBitmapDrawableFromAsset("level_lock.png"));
				// The left and top padding move the number inside the lock image.
				m_pLockLeveL.setPadding((int) (45 * GetInstance().m_fScreenScaleWidth),
						(int) (15 * GetInstance().m_fScreenScaleHeight), 0, 0);
				m_pLockLeveL.setWidth((int) (136 * GetInstance().m_fScreenScaleWidth));
				m_pLockLeveL.setHeight((int) (141 * GetInstance().m_fScreenScaleHeight));
				m_pLockLeveL.setVisibility(View.INVISIBLE);

				RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams) m_pLockLeveL
						.getLayoutParams();
				if (pParams != null) {
					pParams.leftMargin = (int) (125 * GetInstance().m_fScreenScaleWidth);
					pParams.topMargin = (int) (60 * GetInstance().m_fScreenScaleHeight);
					m_pLockLeveL.setLayoutParams(pParams);
				}
			}
		}
	}

	void InitMenu_Bottom() {
		m_pBottomLayout = (RelativeLayout) GetInstance().findViewById(
				R.id.mainmenu_bottom);
		if (m_pBottomLayout != null) {
			m_pSendMail = (Button) GetInstance().findViewById(R.id.sendmail);
			if (m_pSendMail != null) {
				m_pSendMail.setBackgroundDrawable(GetInstance()
						.GetBitmapDrawableFromAsset("btn_big_mail.png"));
				m_pSendMail.setWidth((int) (93 * GetInstance().m_fScreenScaleWidth));
				m_pSendMail.setHeight((int) (78 * GetInstance().m_fScreenScaleHeight));
				m_pSendMail.setOnClickListener((View.OnClickListener) m_pContext);
				m_pSendMail.setVisibility(View.VISIBLE);

				RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams) m_pSendMail
						.getLayoutParams();
				if (pParams != null) {
					pParams.leftMargin = (int) (20 * GetInstance().m_fScreenScaleWidth);
					pParams.topMargin = (int) (270 * GetInstance().m_fScreenScaleHeight);
					m_pSendMail.setLayoutParams(pParams);
				}
			}

			m_pMainVideoPoker = (Button) GetInstance().findViewById(
					R.id.mainmenu_videopoker);
			if (m_pMainVideoPoker != null) {
				m_pMainVideoPoker.setBackgroundDrawable(GetInstance()
						.GetBitmapDrawableFromAsset("ad_2.png"));
				m_pMainVideoPoker.setWidth((int) (156 * GetInstance().m_fScreenScaleWidth));
				m_pMainVideoPoker.setHeight((int) (82 * GetInstance().m_fScreenScaleHeight));
				m_pMainVideoPoker.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams) m_pMainVideoPoker
						.getLayoutParams();
				if (pParams != null) {
					pParams.topMargin = (int) (180 * GetInstance().m_fScreenScaleHeight);
					m_pMainVideoPoker.setLayoutParams(pParams);
				}
				m_pMainVideoPoker.setOnClickListener((View.OnClickListener) m_pContext);
			}

			m_pMainMenuText = (Button) GetInstance().findViewById(
					R.id.mainmenu_text);
			if (m_pMainMenuText != null) {
				RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams) m_pMainMenuText
						.getLayoutParams();
				if (pParams != null) {
					pParams.topMargin = (int) (80 * GetInstance().m_fScreenScaleHeight);
					m_pMainMenuText.setLayoutParams(pParams);
				}

				// The checkout type decides both the button image here and the target menu in
				// onClickInMenu. Change both together.
				if (GetInstance().GetCheckOutType() == 2) {
					m_pMainMenuText
							.setWidth((int) (150 * GetInstance().m_fScreenScaleWidth));
					m_pMainMenuText
							.setHeight((int) (81 * GetInstance().m_fScreenScaleHeight));
					m_pMainMenuText.setBackgroundDrawable(GetInstance()
							.SetButtonPic("btn_paytable_0.png",
									"btn_paytable_1.png"));
				} else {
					m_pMainMenuText
							.setWidth((int) (150 * GetInstance().m_fScreenScaleWidth));
					m_pMainMenuText
							.setHeight((int) (81 * GetInstance().m_fScreenScaleHeight));
					m_pMainMenuText.setBackgroundDrawable(GetInstance()
							.SetButtonPic("btn_freecredits_0.png",
									"btn_freecredits_1.png"));
				}

				m_pMainMenuText.setVisibility(View.VISIBLE);
				m_pMainMenuText.setOnClickListener((View.OnClickListener) m_pContext);
			}

			m_pFreeChip = (Button) GetInstance().findViewById(R.id.freechip);
			if (m_pFreeChip != null) {
				RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams) m_pFreeChip
						.getLayoutParams();
				if (pParams != null) {
					pParams.bottomMargin = (int) (30 * GetInstance().m_fScreenScaleHeight);
					m_pFreeChip.setLayoutParams(pParams);
				}

				m_pFreeChip.setBackgroundDrawable(GetInstance().SetButtonPic(
						"img_collect_bonus_bg.png", "img_collect_bonus_bg.png"));
				m_pFreeChip.setWidth((int) (164 * GetInstance().m_fScreenScaleWidth));
				m_pFreeChip.setHeight((int) (95 * GetInstance().m_fScreenScaleHeight));
				m_pFreeChip.setOnClickListener((View.OnClickListener) m_pContext);
				m_pFreeChip.setVisibility(View.VISIBLE);
				m_pFreeChip.setTextColor(Color.WHITE);
				// Shows "Loading..." until SetFreeChipText, SetCanGetFreeChip or the down timer
				// changes the text.
				m_pFreeChip.setText("Loading...");
				m_pFreeChip.setTextSize(18);
				// The scaled top padding lowers the text within the bonus background image.
				m_pFreeChip.setPadding(
						0,
						(int) (15 * GetInstance().m_fScreenScaleHeight),
						0, 0);
			}
		}
	}

	/**
	 * Does nothing if the free chip button was not found during init.
	 */
	public void SetFreeChipText(String sText, int nColor) {
		if (m_pFreeChip != null) {
			m_pFreeChip.setTextColor(nColor);
			m_pFreeChip.setText(sText);
		}
	}

	/**
	 * Creates a DownTimer for nDownMillSecond milliseconds with a 1000 ms step, gives it the free
	 * chip button and starts it. Each call builds a new timer object.
	 */
	public void StartDownTimer(long nDownMillSecond) {
		DownTimer pTimer = new DownTimer(nDownMillSecond, 1000);
		pTimer.SetView(m_pFreeChip, 0, Color.WHITE);
		pTimer.start();
	}

	/**
	 * Turns on collecting and marks it with red "Collect" text. The free chip branch of
	 * onClickInMenu turns it off again.
	 */
	public void SetCanGetFreeChip() {
		m_pCanGetFreeChip = true;
		SetFreeChipText("Collect", Color.RED);
	}

	public void ChangeSelfChip() {
		if (m_pMainTopMenu != null) {
			m_pMainTopMenu.updatePlayerInfo();
		}
	}

	public void OpenShopMenu(int nNo) {
		if (m_pMainTopMenu != null) {
			m_pMainTopMenu.OpenShopMenu(nNo);
		}
	}

	@Override
	public boolean onClickInMenu(View v) {
		// A click is handled only if both the recorded visibility and the root layout are visible.
		// Otherwise the method returns false so the click is not treated as consumed here.
		if (GetVisibility() != View.VISIBLE) {
			return false;
		}

		if (m_pMenuLayout != null) {
			if (m_pMenuLayout.getVisibility() != View.VISIBLE) {
				return false;
			}
		}

		// The null check matters: if a button was never found and v were null, null == v would
		// match the wrong branch.
		if (m_pSendMail != null && m_pSendMail == v) { // send mail
			GetInstance()
					.SendMessageToChangeMenu(HandId.Handler_MainSendMail);
			playSound(75);
			return true;
		}

		// Sends the player to the pay table or to the free credits screen depending on the
		// checkout type, matching the button image chosen in InitMenu_Bottom.
		if (m_pMainMenuText != null && m_pMainMenuText == v) {
			if (GetInstance().GetCheckOutType() == 2) {
				GetInstance().SendMessageToChangeMenu(
						HandId.Handler_PayTable);
			} else {
				GetInstance()
						.SendMessageToChangeMenu(HandId.Handler_EnterTapjoy);
			}
			playSound(75);
			return true;
		}

		if (m_pMainVideoPoker != null && m_pMainVideoPoker == v) {
			playSound(75);
			GetInstance().SendMessageToChangeMenu(
					HandId.Handler_VideoPoker);
			return true;
		}

		if (m_pFreeChip != null && m_pFreeChip == v) {

			// Returns true even when collecting is off, so the press is always consumed. Resetting
			// the color to white leaves the "Collect" text in place until another setter changes
			// it.
			if (m_pCanGetFreeChip) {
				GetInstance().SendMessageToChangeMenu(
						HandId.Handler_GetFreeChip);
				m_pCanGetFreeChip = false;
				m_pFreeChip.setTextColor(Color.WHITE);
				playSound(75);
			}
			return true;
		}

		if (m_pRightMove != null && m_pRightMove == v) {
			// For example, pressing right at level 12 goes to 13 and is then reset to 1.
			m_nCurrentLeveL++;
			// Levels wrap within 1..12: stepping right past 12 returns to 1, and stepping left
			// below 1 returns to 12.
			if (m_nCurrentLeveL > 12) {
				m_nCurrentLeveL = 1;
			}
			ChangeCurrentCardInfo();
			playSound(75);
			return true;
		}
		if (m_pLeftMove != null && m_pLeftMove == v) {
			m_nCurrentLeveL--;
			if (m_nCurrentLeveL < 1) {
				m_nCurrentLeveL = 12;
			}
			ChangeCurrentCardInfo();
			playSound(75);
			return true;
		}

		// A locked level consumes the press without sending anything. An unlocked one sends the
		// current level number as the message parameter.
		if (m_pCardInfo != null && m_pCardInfo == v) {
			if (GetInstance().GetDataInfo().PlayerCanUseLeveL(m_nCurrentLeveL)) {
				GetInstance().SendMessageToChangeByParams(
						HandId.Handler_SelectCard, m_nCurrentLeveL);
				playSound(75);
			}
			return true;
		}

		return false;
	}

	/**
	 * The player level is only a fallback, kept when no level from 12 down to 1 is usable. If
	 * levels 1 to 4 are usable, the loop picks 4.
	 */
	public void InitCurrentLeveL() {
		m_nCurrentLeveL = GetInstance().GetDataInfo().GetPlayerLeveL();
		// pick the highest level the player may use
		for (int i = 12; i > 0; i--) {
			if (GetInstance().GetDataInfo().PlayerCanUseLeveL(i)) {
				m_nCurrentLeveL = i;
				break;
			}
		}

		// Redraws the card and labels for the chosen level, replacing the values built from the
		// starting level of 1.
		ChangeCurrentCardInfo();
	}

	@Override
	public boolean onKeyDown(int keyCode) {
		// Returns false in every case, so no key press is consumed by this menu.
		if (GetVisibility() == View.VISIBLE) {
			if (m_pMenuLayout != null) {
				if (m_pMenuLayout.getVisibility() == View.VISIBLE) {

				}
			}
		}

		return false;
	}

	void ChangeCurrentCardInfo() {
		// An unlocked level shows stage_N_1.png and hides the lock badge. A locked one shows
		// stage_N_0.png and a badge with that level's grade; for example, locked level 3 uses
		// stage_3_0.png. The views are used without null checks.
		if (GetInstance().GetDataInfo().PlayerCanUseLeveL(m_nCurrentLeveL)) {
			m_pCardInfo.setBackgroundDrawable(GetInstance()
					.GetBitmapDrawableFromAsset(
							String.format("stage_%d_1.png", m_nCurrentLeveL)));
			m_pLockLeveL.setVisibility(View.INVISIBLE);
		} else {
			m_pCardInfo.setBackgroundDrawable(GetInstance()
					.GetBitmapDrawableFromAsset(
							String.format("stage_%d_0.png", m_nCurrentLeveL)));
			m_pLockLeveL.setText(String.format("%d", GetInstance()
					.GetDataInfo().GetGameLevelGrade(m_nCurrentLeveL)));
			m_pLockLeveL.setVisibility(View.VISIBLE);
		}
		// Uses the same formulas as InitMenu_Center: the cost itself, 0 to 8 times the cost for
		// credits, and 20 to 80 times the cost for gold.
		m_pLevel_cost.setText(String.format("%d", GetInstance().GetDataInfo()
				.GetDecCostByLeveL(m_nCurrentLeveL)));
		m_pLevel_cost.setTextSize(8 * GetInstance().m_fScreenScaleWidth);

		m_pLevel_pay_credit.setText(String.format("0-%d", GetInstance()
				.GetDataInfo().GetDecCostByLeveL(m_nCurrentLeveL) * 8));
		m_pLevel_pay_credit
				.setTextSize(8 * GetInstance().m_fScreenScaleWidth);

		m_pLevel_pay_grold
				.setTextSize(8 * GetInstance().m_fScreenScaleWidth);
		m_pLevel_pay_grold.setText(String.format("%d-%d", GetInstance()
				.GetDataInfo().GetDecCostByLeveL(m_nCurrentLeveL) * 20,
				GetInstance().GetDataInfo().GetDecCostByLeveL(m_nCurrentLeveL)
						* 80));
	}

	@Override
	public boolean DealChangeMenuInfo(Message msg) {
		// Uses the same visibility gate as onClickInMenu, so messages are ignored while the menu
		// is hidden.
		if (GetVisibility() != View.VISIBLE) {
			return false;
		}

		if (m_pMenuLayout != null) {
			if (m_pMenuLayout.getVisibility() != View.VISIBLE) {
				return false;
			}
		}

		// Only Handler_NoNet is handled; it puts the free chip text back to white "loading...".
		// Any other id returns false so the message is left for other handlers.
		switch (msg.arg1) {
		case HandId.Handler_NoNet:
			SetFreeChipText("loading...", Color.WHITE);
			return true;
		}

		return false;
	}

	@Override
	public void setVisibility(int nVisibility) {
		// The value is stored even when the root layout is missing. Becoming visible also shows
		// the top menu and refreshes player info, but hiding this menu leaves the top menu as it
		// is.
		m_nVisibility = nVisibility;
		if (m_pMenuLayout != null) {
			if (m_nVisibility == View.VISIBLE) {
				m_pMenuLayout.setVisibility(View.VISIBLE);
				if (m_pMainTopMenu != null) {
					if (m_pMainTopMenu.GetVisibility() != View.VISIBLE) {
						m_pMainTopMenu.setVisibility(View.VISIBLE);
					}
				}
				ChangeSelfChip();
			}
			if (m_nVisibility == View.GONE) {
				m_pMenuLayout.setVisibility(View.GONE);
			}
			if (m_nVisibility == View.INVISIBLE) {
				m_pMenuLayout.setVisibility(View.INVISIBLE);
			}
		}
	}
}
