/*
 * Runs the bingo play screen. It builds a 5x5 grid of number cells with overlaid number labels, a
 * next-ball button, a bingo-claim button, up to six card selectors with a draggable thumb, and a
 * start countdown overlay. A level starts through SetBingoLeveL, which runs a countdown first, or
 * SetDirect_BingoLevel, which resumes at once; countdown steps come back as messages through
 * DealChangeMenuInfo, which finally calls StartGaming. Clicks go through onClickInMenu, which
 * serves open dialogs first, then next ball, bingo claim, the top bar, grid cells and card
 * selectors. Game state lives in GetInstance().GetDataInfo(); this class mirrors it on screen and
 * keeps the current ball value, the acknowledged bingo count and the running flag.
 */
package Menu;

import DataInfo.DealItem;
import DataInfo.ItemInfoOnLeveL;

import CalviBex.BingoButton_anima;
import CalviBex.Bingoball_anima;
import CalviBex.DealHandler.HandId;
import CalviBex.DownTimer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevia.bingo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GamingMenu_Bingo extends BaseMenu {
	RelativeLayout				m_pBingoLayout				= null;		// bingo 的主菜单
	/**
	 * Grid cells with ids 2000 + i. The layout in InitMenu puts index i at column i / 5 and row i
	 * % 5, so index 12 is the centre cell.
	 */
	Button[]					m_pBingoButton				= new Button[25];
	/**
	 * Number labels drawn over each cell, with ids 1000 + i. A null background marks the cell as
	 * already matched, and both onClickInMenu and CheckIsHaveBingo test for that.
	 */
	TextView[]					m_pBingoDight				= new TextView[25];
	
	Button						m_pNextBall					= null;		// 下一球
	Button						m_pHavebingo				= null;		// 有bingo
	
	/**
	 * Value of the ball now shown in the top bar, taken from ChangeShowBingoValues. A cell click
	 * marks the cell only when the cell's card number equals this value. It stays -1 until the
	 * first ball is drawn.
	 */
	int							m_nValuesOfBall				= -1;

	/**
	 * Countdown image, centred over the screen; it cycles through frames of 321.png.
	 */
	TextView					m_pCountDown				= null;
	/**
	 * Full-screen dimmed backdrop shown behind the countdown image.
	 */
	TextView					m_pCountDownBack			= null;

	TextView					m_pBingoGround				= null;

	DealItem					m_pDealItem					= null;
	
	/**
	 * Set by StartGaming and cleared at settlement or in CloseMenu. While it is false,
	 * onClickInMenu ignores every click, and pause, resume and time queries are not forwarded.
	 */
	boolean						m_pGameRuning				= false;

	/**
	 * Level number given at start. Values above -1 allow the card selector, and SummaryPlayerGet
	 * hands it on to the data object.
	 */
	int							m_nCurrentGameLeveL			= 0;

	menu_MessageBox				m_pWalletOk					= null;			// 游戏中获得钱包的显示
	menu_MessageBox				m_pCollectCardOk			= null;			// 集满卡的显示
	Menu_GetBonusGold			m_pGetWalletGold			= null;			// 获得金钱方式2的显示
	Menu_TimeOver_Gaming		m_pMenu_TimeOver			= null;			// 时间到的菜单

	/**
	 * Cleared when next ball is pressed while the ball is not in the player's list. It is set
	 * again by SetBallOnLeveL and by Handler_BallQuitInGaming; while it is false, next-ball clicks
	 * are not handled as next ball.
	 */
	boolean						m_bNextBallOkOnClick		= true;			// 收到next ball 消息

	/**
	 * Card selectors, where index = card number - 1. Only the first m_nBGLeveLCount of them are
	 * shown.
	 */
	Button[]					m_pBgLeveL					= new Button[6];
	TextView					m_pBGMoveGround				= null;
	TextView					m_pBGMoveThumb				= null;
	/**
	 * Set by the thumb's touch listener and cleared on ACTION_UP in DealThumbMove. A drag moves
	 * the thumb only while this is set.
	 */
	boolean						m_bBGMoveRuning				= false;
	/**
	 * Number of cards shown in the selector. It is assigned only when there is more than one card.
	 */
	public int					m_nBGLeveLCount				= 0;
	/**
	 * Thumb travel per card, equal to 270 scaled units divided by the card count. For example, at
	 * scale 1.0 with 3 cards the value is 90.
	 */
	int							m_nOneMoveLength			= 40;

	/**
	 * One rect reused for every hit test in GetViewIdFromXY, so no rect is allocated per pointer.
	 */
	Rect						m_pTouchRect				= new Rect();	// 触摸判断
	/**
	 * Id found by the last hit test, where 0 means no view was hit.
	 */
	int							m_nTouchId					= 0;

	GamingMenu_top				m_pGamingMenu_Top			= null;

	/**
	 * A claim counts as new only when the data object reports more bingos than this.
	 */
	int							m_nCurrentBingoCount		= 0;			// 当前有bingo的数量

	/**
	 * One ball animation per grid cell, indexed like m_pBingoButton.
	 */
	Bingoball_anima[]			m_pBallAnima				= new Bingoball_anima[25];

	BingoButton_anima			m_pBingoAnima				= null;
	/**
	 * Centred 800x327 view on which m_pBingoAnima plays the bingo banner.
	 */
	TextView					m_pBingoAnimaText			= null;

	/**
	 * m_pContext must be set before InitMenu, because every view is created with it. It must also
	 * implement View.OnClickListener, because InitMenu casts it to that type for every button.
	 */
	public GamingMenu_Bingo(Context pContext) {
		super();
		m_pContext = pContext;
		InitMenu();
	}

	@Override
	public void InitMenu() {
		m_pMenuLayout = (RelativeLayout) GetInstance().findViewById(R.id.gameing_menu);
		if (m_pMenuLayout == null)
			return;

		m_pGamingMenu_Top = new GamingMenu_top(m_pContext);
		m_pDealItem = new DealItem(m_pContext);

		m_pMenuLayout.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("bg_01.jpg"));
		m_pMenuLayout.setVisibility(View.VISIBLE);

		m_pBingoAnima = new BingoButton_anima(m_pContext);

		for (int i = 0; i < 25; ++i) {
			m_pBallAnima[i] = new Bingoball_anima(m_pContext);
		}

		m_pNextBall = (Button) GetInstance().findViewById(R.id.nextball_gaming);
		if (m_pNextBall != null) {
			RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams) m_pNextBall.getLayoutParams();
			if (pParams != null) {
				pParams.rightMargin = (int) (70 * GetInstance().m_fScreenScaleWidth);
				pParams.bottomMargin = (int) (20 * GetInstance().m_fScreenScaleHeight);
				m_pNextBall.setLayoutParams(pParams);
			}

			m_pNextBall.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("btn_next_ball.png"));
			m_pNextBall.setOnClickListener((View.OnClickListener) m_pContext);
			m_pNextBall.setVisibility(View.VISIBLE);
			m_pNextBall.setWidth((int) (111 * GetInstance().m_fScreenScaleWidth));
			m_pNextBall.setHeight((int) (73 * GetInstance().m_fScreenScaleHeight));
		}

		for (int i = 0; i < 6; ++i) {
			// Selector ids are found as bg_img_card_1 + i, so the six ids must be consecutive
			// values in R.id.
			m_pBgLeveL[i] = (Button) GetInstance().findViewById(R.id.bg_img_card_1 + i);
			if (m_pBgLeveL[i] != null) {
				// Only the first selector gets an absolute offset. The rest get only a 2-unit top
				// gap, and their stacking is not set here.
				if (i == 0) {
					RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams) m_pBgLeveL[i].getLayoutParams();
					if (pParams != null) {
						pParams.topMargin = (int) (50 * GetInstance().m_fScreenScaleHeight);
						pParams.leftMargin = (int) (180 * GetInstance().m_fScreenScaleWidth);
						m_pBgLeveL[i].setLayoutParams(pParams);
					}
				} else {
					RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams) m_pBgLeveL[i].getLayoutParams();
					if (pParams != null) {
						pParams.topMargin = (int) (2 * GetInstance().m_fScreenScaleHeight);
						m_pBgLeveL[i].setLayoutParams(pParams);
					}
				}

				m_pBgLeveL[i].setVisibility(View.INVISIBLE);
				m_pBgLeveL[i].setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("img_card_unsel.png"));
				m_pBgLeveL[i].setWidth((int) (51 * GetInstance().m_fScreenScaleWidth));
				m_pBgLeveL[i].setHeight((int) (56 * GetInstance().m_fScreenScaleHeight));
				m_pBgLeveL[i].setText(String.format("%d", i + 1));
				m_pBgLeveL[i].setTextColor(Color.BLUE);
				m_pBgLeveL[i].setTextSize(18);
				m_pBgLeveL[i].setOnClickListener((View.OnClickListener) m_pContext);
			}
		}

		// Card 1 starts out drawn as selected.
		m_pBgLeveL[0].setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("img_card_sel.png"));

		m_pBGMoveGround = (TextView) GetInstance().findViewById(R.id.bg_img_ground);
		if (m_pBGMoveGround != null) {
			m_pBGMoveGround.setVisibility(View.INVISIBLE);
			m_pBGMoveGround.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("img_cb_bg.png"));

			m_pBGMoveGround.setWidth((int) (58 * GetInstance().m_fScreenScaleWidth));
			m_pBGMoveGround.setHeight((int) (367 * GetInstance().m_fScreenScaleHeight));

			RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams) m_pBGMoveGround.getLayoutParams();
			if (pParams != null) {
				pParams.leftMargin = (int) (50 * GetInstance().m_fScreenScaleWidth);
				pParams.topMargin = (int) (40 * GetInstance().m_fScreenScaleHeight);
				m_pBGMoveGround.setLayoutParams(pParams);
			}
		}

		m_pBGMoveThumb = (TextView) GetInstance().findViewById(R.id.bg_img_move);
		if (m_pBGMoveThumb != null) {
			m_pBGMoveThumb.setVisibility(View.INVISIBLE);
			m_pBGMoveThumb.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("img_cb_thumb.png"));
			m_pBGMoveThumb.setWidth((int) (50 * GetInstance().m_fScreenScaleWidth));
			m_pBGMoveThumb.setHeight((int) (109 * GetInstance().m_fScreenScaleHeight));

			RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams) m_pBGMoveThumb.getLayoutParams();
			if (pParams != null) {
				pParams.leftMargin = (int) (53 * GetInstance().m_fScreenScaleWidth);
				pParams.topMargin = (int) (60 * GetInstance().m_fScreenScaleHeight);
				m_pBGMoveThumb.setLayoutParams(pParams);
			}

			// The listener only marks that a drag has begun. It returns false so the touch is not
			// consumed; the movement itself is handled by DealThumbMove, called from onTouchEvent.
			m_pBGMoveThumb.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					m_bBGMoveRuning = true;
					return false;
				}
			});
		}

		m_pBingoGround = (TextView) GetInstance().findViewById(R.id.bingo_menu_bg);
		if (m_pBingoGround != null) {
			m_pBingoGround.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("table.png"));
			m_pBingoGround.setHeight((int) (383 * GetInstance().m_fScreenScaleHeight));
			m_pBingoGround.setWidth((int) (301 * GetInstance().m_fScreenScaleWidth));
			m_pBingoGround.setVisibility(View.VISIBLE);

			m_pDealItem.SetMoveItemPos(m_pGamingMenu_Top.GetPowupItemPos(), m_pMenuLayout);

			m_pDealItem.InitMenu();

			m_pHavebingo = (Button) GetInstance().findViewById(R.id.havebingo_gaming);
			if (m_pHavebingo != null) {
				m_pHavebingo.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("btn_bingo.png"));
				m_pHavebingo.setWidth((int) (219 * GetInstance().m_fScreenScaleWidth));
				m_pHavebingo.setHeight((int) (56 * GetInstance().m_fScreenScaleHeight));
				m_pHavebingo.setOnClickListener((View.OnClickListener) m_pContext);
				m_pHavebingo.setVisibility(View.VISIBLE);

				RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams) m_pHavebingo.getLayoutParams();
				if (pParams != null) {
					pParams.bottomMargin = (int) (5 * GetInstance().m_fScreenScaleHeight);
					m_pHavebingo.setLayoutParams(pParams);
				}
			}

			// Every button gets its id before any later button's layout rules refer to it. Each
			// rule refers only to lower indices, so building in index order is required.
			for (int i = 0; i < 25; ++i) {
				m_pBingoButton[i] = new Button(m_pContext);
				m_pBingoButton[i].setId(2000 + i);
				m_pBingoButton[i].setVisibility(View.VISIBLE);
				m_pBingoButton[i].setWidth((int) (50 * GetInstance().m_fScreenScaleWidth));
				m_pBingoButton[i].setHeight((int) (50 * GetInstance().m_fScreenScaleHeight));

				m_pBingoDight[i] = new TextView(m_pContext);
				m_pBingoDight[i].setId(1000 + i);
				m_pBingoDight[i].setVisibility(View.VISIBLE);
				m_pBingoDight[i].setWidth((int) (50 * GetInstance().m_fScreenScaleWidth));
				m_pBingoDight[i].setHeight((int) (50 * GetInstance().m_fScreenScaleHeight));
				m_pBingoDight[i].setBackgroundDrawable(m_pGamingMenu_Top.GetBallBitmap(6));
				m_pBingoButton[i].setBackgroundDrawable(m_pGamingMenu_Top.GetBallBitmap(6));

				RelativeLayout.LayoutParams pParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Index 0 is anchored top-left at (269, 150) scaled. Indices 5, 10, 15 and 20
				// align their tops with 0 and each sits right of the previous column head, which
				// forms the top row. Every other index sits below i - 1 and left-aligned with its
				// column head (i / 5) * 5. For example, 7 goes below 6 and aligns with 5, which
				// puts it at column 1, row 2.
				if (i % 5 == 0) {
					if (i == 0) {
						pParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						pParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						pParams.topMargin = (int) (150 * GetInstance().m_fScreenScaleHeight);
						pParams.leftMargin = (int) (269 * GetInstance().m_fScreenScaleWidth);
					} else {
						pParams.addRule(RelativeLayout.ALIGN_TOP, m_pBingoButton[0].getId());
						pParams.addRule(RelativeLayout.RIGHT_OF, m_pBingoButton[((i / 5) - 1) * 5].getId());
						pParams.leftMargin = (int) (1 * GetInstance().m_fScreenScaleWidth);
					}
				} else {
					pParams.addRule(RelativeLayout.ALIGN_LEFT, m_pBingoButton[(i / 5) * 5].getId());
					pParams.addRule(RelativeLayout.BELOW, m_pBingoButton[i - 1].getId());
					pParams.topMargin = (int) (1 * GetInstance().m_fScreenScaleHeight);
				}

				m_pBingoButton[i].setLayoutParams(pParams);
				m_pBingoButton[i].setOnClickListener((View.OnClickListener) m_pContext);

				// Each label gets the same left and top edges as its button, so it covers the
				// button exactly.
				pParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				pParams.addRule(RelativeLayout.ALIGN_LEFT, m_pBingoButton[i].getId());
				pParams.addRule(RelativeLayout.ALIGN_TOP, m_pBingoButton[i].getId());

				m_pBingoDight[i].setLayoutParams(pParams);

				// The button is added before its label so the label draws on top.
				m_pMenuLayout.addView(m_pBingoButton[i]);
				m_pMenuLayout.addView(m_pBingoDight[i]);
			}
			
			m_pDealItem.InitPlayerGetItem();
		}

		// The backdrop uses alpha 150, fills the parent and is added after the grid, so it covers
		// the grid until the countdown hides it.
		m_pCountDownBack = new TextView(m_pContext);
		if (m_pCountDownBack != null) {
			RelativeLayout.LayoutParams pParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			m_pCountDownBack.setLayoutParams(pParams);
			m_pCountDownBack.setVisibility(View.VISIBLE);
			m_pCountDownBack.setBackgroundDrawable(GetInstance().GetAlphaBackGround(150));
			m_pMenuLayout.addView(m_pCountDownBack);
		}

		m_pCountDown = new TextView(m_pContext);
		if (m_pCountDown != null) {
			RelativeLayout.LayoutParams pParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			pParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			m_pCountDown.setLayoutParams(pParams);
			// Frame 0 of a strip of 133x166 frames. The countdown handler later switches to frames
			// 1 and 2.
			m_pCountDown.setBackgroundDrawable(GetInstance().GetBitmapDrawableByPortFromAsset("321.png", 0, 133, 166));

			m_pCountDown.setWidth((int) (133 * GetInstance().m_fScreenScaleWidth));
			m_pCountDown.setHeight((int) (166 * GetInstance().m_fScreenScaleHeight));

			m_pCountDown.setVisibility(View.VISIBLE);

			m_pMenuLayout.addView(m_pCountDown);
		}

		// The banner view is added last, so it draws above everything else in the layout.
		m_pBingoAnimaText = new TextView(m_pContext);
		if ( m_pBingoAnimaText != null ) {
			m_pBingoAnimaText.setWidth((int) (800 * GetInstance().m_fScreenScaleWidth));
			m_pBingoAnimaText.setHeight((int) (327 * GetInstance().m_fScreenScaleHeight));

			RelativeLayout.LayoutParams pParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			pParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			m_pBingoAnimaText.setLayoutParams(pParams);
			m_pBingoAnimaText.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("bingo/bingo_flower_9.png"));
			m_pMenuLayout.addView(m_pBingoAnimaText);
		}
		
	}

	public void GamePause() {
		if (m_pGameRuning && m_pGamingMenu_Top != null) {
			m_pGamingMenu_Top.GamePause();
		}
	}

	public void GameResume() {
		if (m_pGameRuning && m_pGamingMenu_Top != null) {
			m_pGamingMenu_Top.GameResume();
		}
	}

	/**
	 * While no game is running, the method reports a fixed 70 * 1000 = 70000 ms.
	 */
	public long GetSurplusTime() {
		if (m_pGameRuning && m_pGamingMenu_Top != null) {
			return m_pGamingMenu_Top.GetSurplusTime();
		}

		return 70 * 1000;
	}

	/**
	 * The running flag is set before the level is laid out, so clicks are accepted as soon as the
	 * first ball shows.
	 */
	void StartGaming() {
		m_pGameRuning = true;
		ShowItemInStartLeveL();
	}

	/**
	 * Marks the centre cell 12 as matched through the non-counting path and tells the data object
	 * about it. It then places an item on every cell whose item type is positive, advances the
	 * next-item preview, draws the first ball, starts the game clock, resets each ball animation
	 * and clears the acknowledged bingo count.
	 */
	void ShowItemInStartLeveL() {
		SetBallOnLeveL(12, false);
		GetInstance().GetDataInfo().SetBallOnCardByStartGame(12);

		for (int i = 0; i < 25; ++i) {
			if (GetInstance().GetDataInfo().CheckHaveItemInLeveLOnPos(i)) {
				int nItemNo = GetInstance().GetDataInfo().GetItemTypeInLeveL(i);
				if (nItemNo > 0) {
					m_pDealItem.AddShowItemInLeveL(i, nItemNo, m_pBingoButton[i]);
				}
			}
		}

		GetInstance().GetDataInfo().ChangesNewNextItemToLeveL();

		m_pGamingMenu_Top.m_pPowerUpNextItem.setBackgroundDrawable(m_pDealItem.GetItemPicFromItemType(GetInstance()
				.GetDataInfo().GetNextItemTypeToLeveL()));

		// The first ball is drawn before the clock starts, so m_nValuesOfBall is valid once time
		// is running.
		m_nValuesOfBall = m_pGamingMenu_Top.ChangeShowBingoValues();

		m_pGamingMenu_Top.StartGameTime();

		for (int i = 0; i < 25; ++i) {
			m_pBallAnima[i].SetInitBall_anim();
		}

		m_nCurrentBingoCount = 0;
	}

	/**
	 * Asks the data object for a cell to take an item, based on the current ball. Positions 0 to
	 * 24 get the item shown and the item count refreshed; any other result places nothing. In both
	 * branches the next-item preview advances, so the preview changes even when no cell got an
	 * item.
	 */
	void AddItemInLeveL() {
		int nPos = GetInstance().GetDataInfo().AddItemInLeveLByPlayerItem(m_nValuesOfBall);
		if (nPos > -1 && nPos < 25) {
			m_pDealItem.AddShowItemInLeveL(nPos, GetInstance().GetDataInfo().GetItemTypeInLeveL(nPos),
					m_pBingoButton[nPos]);
			m_pGamingMenu_Top.m_pPowerUpItem.setText(String.format("%d", GetInstance().GetDataInfo()
					.GetItemCountByOnLeveL()));

			GetInstance().GetDataInfo().ChangesNewNextItemToLeveL();

			m_pGamingMenu_Top.m_pPowerUpNextItem.setBackgroundDrawable(m_pDealItem.GetItemPicFromItemType(GetInstance()
					.GetDataInfo().GetNextItemTypeToLeveL()));
		} else {
			GetInstance().GetDataInfo().ChangesNewNextItemToLeveL();

			m_pGamingMenu_Top.m_pPowerUpNextItem.setBackgroundDrawable(m_pDealItem.GetItemPicFromItemType(GetInstance()
					.GetDataInfo().GetNextItemTypeToLeveL()));
		}

		m_pGamingMenu_Top.UpdatePlayerItemCount();
	}

	/**
	 * If DealItem.ShowGetItem returns false for this cell on the current card, AddXpAddOneInPos is
	 * placed on the cell instead.
	 */
	void ShowGetItem(int nPos) {
		if (m_pDealItem != null) {
			if (!m_pDealItem.ShowGetItem(nPos, GetInstance().GetDataInfo().GetCurrentCardNo())) {
				m_pDealItem.AddXpAddOneInPos(nPos, m_pBingoButton[nPos]);
			}
		}
	}

	/**
	 * Normal start. It resets the background, top bar, items and data for nBGCount cards, and
	 * shows card 1 while recording it as current. It then starts the top-bar countdown and the
	 * 3-2-1 overlay. StartGaming does not run here; it runs only when the countdown messages
	 * finish. The selector loop indexes m_pBgLeveL up to nBGCount - 1, and that array holds six
	 * entries.
	 */
	public void SetBingoLeveL(int nLeveL, int nBGCount) {
		m_pMenuLayout.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset(
				String.format("level_%d.jpg", nLeveL)));

		m_pGamingMenu_Top.StartBingoLeveL();

		m_pDealItem.CleanItemInfoInStartGame();

		GetInstance().GetDataInfo().InitInfoInStartLeveL(nBGCount);

		SetCurrentBingoButtonInfo(1, true);

		if (m_pHavebingo != null) {
			m_pHavebingo.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("btn_bingo.png"));
		}

		for (int i = 0; i < 6; ++i) {
			m_pBgLeveL[i].setVisibility(View.INVISIBLE);
		}

		m_pBGMoveThumb.setVisibility(View.INVISIBLE);
		m_pBGMoveGround.setVisibility(View.INVISIBLE);

		m_nCurrentGameLeveL = nLeveL;

		// The selector and thumb appear only for a level above -1 with more than one card. With a
		// single card they stay hidden.
		if (m_nCurrentGameLeveL > -1 && nBGCount > 1) {
			m_nBGLeveLCount = nBGCount;

			m_pBgLeveL[0].setVisibility(View.VISIBLE);
			m_pBgLeveL[0].setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("img_card_sel.png"));

			for (int i = 1; i < nBGCount; ++i) {
				m_pBgLeveL[i].setVisibility(View.VISIBLE);
				m_pBgLeveL[i].setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("img_card_unsel.png"));
			}

			// The division is done in float and then truncated. For example, at scale 1.0 with 4
			// cards, 270 / 4 = 67.5, which becomes 67.
			m_nOneMoveLength = (int) (270 * GetInstance().m_fScreenScaleHeight / m_nBGLeveLCount);

			m_pBGMoveThumb.setVisibility(View.VISIBLE);
			m_pBGMoveGround.setVisibility(View.VISIBLE);

			// The thumb is put back at the card-1 position, matching the selected first card.
			RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams) m_pBGMoveThumb.getLayoutParams();
			if (pParams != null) {
				pParams.leftMargin = (int) (53 * GetInstance().m_fScreenScaleWidth);
				pParams.topMargin = (int) (60 * GetInstance().m_fScreenScaleHeight);
				m_pBGMoveThumb.setLayoutParams(pParams);
			}
		}

		m_pGamingMenu_Top.StartCountDown(GetInstance().GetDataInfo().GetCardCount());
		StartCountDownInStartOfGaming(true);

	}

	/**
	 * Resumes a level without a countdown. The data comes from InitInfo_DirectStartLeveL, and the
	 * current card number is not written here. The clock is set from the saved remaining time,
	 * StartGaming runs, and then the saved bingo count and every marked position are restored.
	 */
	public void SetDirect_BingoLevel(int nLeveL) {
		m_pMenuLayout.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset(
				String.format("level_%d.jpg", nLeveL)));

		m_pGamingMenu_Top.StartBingoLeveL();

		m_pDealItem.CleanItemInfoInStartGame();

		GetInstance().GetDataInfo().InitInfo_DirectStartLeveL();

		SetCurrentBingoButtonInfo(1, false);

		if (m_pHavebingo != null) {
			m_pHavebingo.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("btn_bingo.png"));
		}

		for (int i = 0; i < 6; ++i) {
			m_pBgLeveL[i].setVisibility(View.INVISIBLE);
		}

		m_pBGMoveThumb.setVisibility(View.INVISIBLE);
		m_pBGMoveGround.setVisibility(View.INVISIBLE);

		m_nCurrentGameLeveL = nLeveL;

		if (m_nCurrentGameLeveL > -1 && GetInstance().GetDataInfo().GetCardCount() > 1) {
			m_nBGLeveLCount = GetInstance().GetDataInfo().GetCardCount();

			m_pBgLeveL[0].setVisibility(View.VISIBLE);
			m_pBgLeveL[0].setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("img_card_sel.png"));

			for (int i = 1; i < GetInstance().GetDataInfo().GetCardCount(); ++i) {
				m_pBgLeveL[i].setVisibility(View.VISIBLE);
				m_pBgLeveL[i].setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("img_card_unsel.png"));
			}

			m_nOneMoveLength = (int) (270 * GetInstance().m_fScreenScaleHeight / m_nBGLeveLCount);

			m_pBGMoveThumb.setVisibility(View.VISIBLE);
			m_pBGMoveGround.setVisibility(View.VISIBLE);

			RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams) m_pBGMoveThumb.getLayoutParams();
			if (pParams != null) {
				pParams.leftMargin = (int) (53 * GetInstance().m_fScreenScaleWidth);
				pParams.topMargin = (int) (60 * GetInstance().m_fScreenScaleHeight);
				m_pBGMoveThumb.setLayoutParams(pParams);
			}
		}

		m_pGamingMenu_Top.SetGameTime(GetInstance().GetDataInfo().GetDirectSurplusTime());

		StartGaming();

		// after StartGaming, which sets the count to 0 for a new round
		m_nCurrentBingoCount = GetInstance().GetDataInfo().GetDirectBingoCount();

		ArrayList<Integer> pList = GetInstance().GetDataInfo().GetPosInPlayer();
		int nSize = pList.size();

		// Each saved position is replayed with bIsShowQuit false, so it goes through
		// DelValuesInShowlist rather than the counting path used for player clicks.
		for (int i = 0; i < nSize; ++i) {
			SetBallOnLeveL(pList.get(i), false);
		}

		// InitMenu left the countdown views visible, and no countdown runs on this path, so they
		// are hidden here.
		m_pCountDown.setVisibility(View.GONE);
		m_pCountDownBack.setVisibility(View.GONE);
	}

	public int GetCurrentBingoCount() {
		return m_nCurrentBingoCount;
	}

	/**
	 * With b321 true, the timer is tagged 4 and the handler for Handler_StartLeveLDownCount steps
	 * through arg2 values 4, 3 and 2, then finishes, one second apart. That shows frames 0, 1 and
	 * 2, then the go image, then hides the overlay. With b321 false, it starts at 2 on the ready
	 * image, so only go and the finish follow.
	 */
	void StartCountDownInStartOfGaming(boolean b321) {
		DownTimer pTimer = new DownTimer(1000, 1000);
		if (b321) {
			pTimer.SetView(null, HandId.Handler_StartLeveLDownCount, 4);
			m_pCountDown.setBackgroundDrawable(GetInstance().GetBitmapDrawableByPortFromAsset("321.png", 0, 133, 166));
		} else {
			pTimer.SetView(null, HandId.Handler_StartLeveLDownCount, 2);
			m_pCountDown.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("321_ready.png"));
		}
		m_pCountDown.setVisibility(View.VISIBLE);
		m_pCountDownBack.setVisibility(View.VISIBLE);
		pTimer.start();

		if (b321) {
			playSound(92);
		} else {
			playSound(94);
		}
	}

	/**
	 * Redraws every label from the card's numbers, where number n picks frame n - 1 of the 50x50
	 * frames in bingo_number.png; for example, 37 picks frame 36. It also resets each button to
	 * ball bitmap 6. That wipes the look of matched cells, so callers that switch cards must
	 * repaint the marks afterwards.
	 */
	void SetCurrentBingoButtonInfo(int nCardNo, boolean bSetCardNo) {
		for (int i = 0; i < 25; ++i) {
			m_pBingoDight[i].setBackgroundDrawable(GetInstance().GetBitmapDrawableByPortFromAsset("bingo_number.png",
					GetInstance().GetDataInfo().GetBingoToButton(nCardNo, i) - 1, 50, 50));

			m_pBingoButton[i].setBackgroundDrawable(m_pGamingMenu_Top.GetBallBitmap(6));
		}

		if (bSetCardNo) {
			GetInstance().GetDataInfo().SetCurrentCardNo(nCardNo);
		}

	}

	/**
	 * Does nothing when nDstCardNo is already current. Ball and item animations are stopped before
	 * switching so they do not keep running on the old card's cells. The view is rebuilt only when
	 * SetCurrentCardNo accepts the card.
	 */
	void ChangeBingoByCard(int nDstCardNo) {
		if (nDstCardNo == GetInstance().GetDataInfo().GetCurrentCardNo()) {
			return;
		}

		for (int i = 0; i < 25; ++i) {
			m_pBallAnima[i].StopBall_anim();
		}

		m_pDealItem.StopAnimaInRun();

		if (GetInstance().GetDataInfo().SetCurrentCardNo(nDstCardNo)) {
			SetCurrentBingoButtonInfo(nDstCardNo, true);

			m_pDealItem.CleanItemInfoInStartGame();

			HashMap<Integer, ItemInfoOnLeveL> pItemList = GetInstance().GetDataInfo().GetItemInfoOnLeveL();
			if (pItemList != null && !pItemList.isEmpty()) {
				Map.Entry<Integer, ItemInfoOnLeveL> pTempInfo;
				Iterator<Map.Entry<Integer, ItemInfoOnLeveL>> Iter = pItemList.entrySet().iterator();
				while (Iter.hasNext()) {
					pTempInfo = Iter.next();
					// Item keys outside 0 to 24 are skipped because they would index past the
					// grid.
					if (pTempInfo.getValue() != null && pTempInfo.getKey() < 25 && pTempInfo.getKey() > -1) {
						m_pDealItem.GetViewInCardOfItem(m_pBingoButton[pTempInfo.getKey()].getId(), pTempInfo.getKey(),
								pTempInfo.getValue().nItemType);
					}
				}
			}

			ArrayList<Integer> pList = GetInstance().GetDataInfo().GetPosInPlayer();
			if (pList != null && !pList.isEmpty()) {
				// Matched cells lose their label, which also stops onClickInMenu from handling
				// clicks on them.
				for (Integer nPos : pList) {
					m_pBingoButton[nPos].setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset(
							"powerup_matched.png"));
					m_pBingoDight[nPos].setBackgroundDrawable(null);
				}
			}

			// Cells on a completed line are painted after the matched cells, so the final ball
			// frame replaces the matched image.
			pList = GetInstance().GetDataInfo().GetBingoOkPosList();
			if (pList != null && !pList.isEmpty()) {
				for (int i = 0; i < pList.size(); ++i) {
					for (Integer nPos : pList) {
						m_pBingoButton[nPos].setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset(
								"bingo_ball/bingoball_frame_14.png"));
						m_pBingoDight[nPos].setBackgroundDrawable(null);
					}
				}
			}

			playSound(93);
		}
	}

	/**
	 * A new box is created on every call, and the field then refers only to the newest one.
	 */
	void ShowWalletOk_Menu() {
		m_pGetWalletGold = new Menu_GetBonusGold(m_pContext);	// each new box sends 39, which pays this wallet
		m_pGetWalletGold.setVisibility(View.VISIBLE);

		playSound(88);
	}

	/**
	 * A single message box is created on first use and reused after that. Its button is tied to
	 * Handler_SetWalletTime.
	 */
	public void ShowIsStartWalletMenu() {
		if (m_pWalletOk == null) {
			m_pWalletOk = new menu_MessageBox(m_pContext);
		}

		m_pWalletOk.SetMenuInfo(GetInstance().GetBitmapDrawableFromAsset("img_bp_bg.png"), 480, 383,
				GetInstance().GetBitmapDrawableFromAsset("btn_begin_0.png"), 200, 69, HandId.Handler_SetWalletTime);

		m_pWalletOk.setVisibility(View.VISIBLE);

		playSound(88);
	}

	@Override
	public boolean onClickInMenu(View v) {
		if (GetVisibility() != View.VISIBLE) {
			return false;
		}

		if (m_pMenuLayout != null && m_pMenuLayout.getVisibility() != View.VISIBLE) {
			return false;
		}

		if (!m_pGameRuning) {
			return false;
		}

		if (m_pWalletOk != null && m_pWalletOk.GetVisibility() == View.VISIBLE) {
			if (m_pWalletOk.onClickInMenu(v)) {
				m_pWalletOk.CloseMenu();
				m_pWalletOk.setVisibility(View.GONE);
			}

			return true;
		} else if (m_pCollectCardOk != null && m_pCollectCardOk.GetVisibility() == View.VISIBLE) {
			if (m_pCollectCardOk.onClickInMenu(v)) {
				m_pCollectCardOk.CloseMenu();
				m_pCollectCardOk.setVisibility(View.GONE);
			}

			return true;
		} else if (m_pGetWalletGold != null && m_pGetWalletGold.GetVisibility() == View.VISIBLE) {
			if (m_pGetWalletGold.onClickInMenu(v)) {
				m_pGetWalletGold.CloseMenu();
				m_pGetWalletGold.setVisibility(View.GONE);
			}
		}

		if (m_pMenu_TimeOver != null && m_pMenu_TimeOver.GetVisibility() == View.VISIBLE) {
			if (m_pMenu_TimeOver.onClickInMenu(v)) {
				m_pMenu_TimeOver.CloseMenu();
			}

			return true;
		}

		// When the current ball is still in the player's list, pressing next calls
		// ChangeStopTimeInCountDown(-3000). Otherwise the ball is quit, and next ball is blocked
		// until a new ball arrives or a cell is marked.
		if (m_pNextBall != null && m_pNextBall == v && m_bNextBallOkOnClick) {
			if (GetInstance().GetDataInfo().IntInButtonlist(m_nValuesOfBall)) {
				if (m_pGamingMenu_Top != null) {
					m_pGamingMenu_Top.ChangeStopTimeInCountDown(-3000);

					playSound(84);
				}
			} else {
				playSound(85);
				m_pGamingMenu_Top.ShowBingoQuit();

				m_bNextBallOkOnClick = false;
			}

			return true;
		}

		if (m_pHavebingo != null && m_pHavebingo == v) {
			CheckIsHaveBingo();

			return true;
		}

		if (m_pGamingMenu_Top != null && m_pGamingMenu_Top.onClickInMenu(v)) {
			return true;
		}

		for (int i = 0; i < 25; ++i) {
			// Only cells whose label still shows are handled, which skips cells already matched.
			if (m_pBingoButton[i] != null && m_pBingoButton[i] == v && m_pBingoDight[i].getBackground() != null) {
				playSound(86);

				// 判断这个是不是在list中
				int nBingoInPos = GetInstance().GetDataInfo().GetCurrentBingoToButton(i);

				if (nBingoInPos == m_nValuesOfBall) {
					SetBallOnLeveL(i, true);
				} else // 判断这个是不是在pick 好的那个位置上
				{
					// The check compares drawables by reference, so the toggle between bitmaps 5
					// and 6 works only if GetBallBitmap(5) returns the same object each time.
					if (m_pBingoButton[i].getBackground() == m_pGamingMenu_Top.GetBallBitmap(5)) {
						m_pBingoButton[i].setBackgroundDrawable(m_pGamingMenu_Top.GetBallBitmap(6));
					} else {
						m_pBingoButton[i].setBackgroundDrawable(m_pGamingMenu_Top.GetBallBitmap(5));
					}
				}

				return true;
			}
		}

		for (int i = 0; i < 6; ++i) {
			if (m_pBgLeveL[i] != null && m_pBgLeveL[i] == v) {
				// GetCurrentCardNo() - 1 is used as an index, so the current card must be in 1 to
				// 6.
				if (GetInstance().GetDataInfo().GetCurrentCardNo() != i + 1) {
					m_pBgLeveL[GetInstance().GetDataInfo().GetCurrentCardNo() - 1].setBackgroundDrawable(GetInstance()
							.GetBitmapDrawableFromAsset("img_card_unsel.png"));

					ChangeBingoByCard(i + 1);

					m_pBgLeveL[i].setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("img_card_sel.png"));

					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) m_pBGMoveThumb.getLayoutParams();
					if (params != null) {
						// The thumb moves to 25 scaled units plus i times the step, with a floor
						// of 60 scaled units. For example, at scale 1.0 with a step of 90, i = 2
						// gives 205, and i = 0 gives 25, which is raised to 60.
						params.topMargin = (int) (25 * GetInstance().m_fScreenScaleHeight + m_nOneMoveLength * i);
						if (params.topMargin < (int) (60 * GetInstance().m_fScreenScaleHeight)) {
							params.topMargin = (int) (60 * GetInstance().m_fScreenScaleHeight);
						}

						m_pBGMoveThumb.setLayoutParams(params);
					}

				}

				return true;
			}
		}

		return false;
	}

	/**
	 * Compares the data object's bingo count with the acknowledged count. A higher count plays the
	 * banner, stores the new count, picks a button image (1, 2, or 3 and above) and animates
	 * completed-line cells. Otherwise it calls ChangeStopTimeInCountDown(-3000). For example, with
	 * 1 acknowledged and 2 reported, btn_bingo2 shows; pressing again while 2 is still reported
	 * takes the -3000 path.
	 */
	void CheckIsHaveBingo() {
		int nCount = GetInstance().GetDataInfo().GetBingoCountInPlayer();
		if (nCount > 0) {
			if (m_nCurrentBingoCount < nCount) {
				m_pBingoAnima.SetStartAnimation(m_pBingoAnimaText);

				m_nCurrentBingoCount = nCount;

				if (nCount == 1) {
					m_pHavebingo.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("btn_bingo1.png"));
				} else if (nCount == 2) {
					m_pHavebingo.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("btn_bingo2.png"));
				} else {
					m_pHavebingo.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("btn_bingo3.png"));
				}

				playSound(81);

				// 显示有bingo的位置
				ArrayList<Integer> pTemplist = GetInstance().GetDataInfo().GetBingoOkPosList();

				for (int i = 0; i < pTemplist.size(); ++i) {
					// Only cells whose label is already cleared are animated.
					if (m_pBingoDight[pTemplist.get(i)].getBackground() == null) {
						m_pBallAnima[pTemplist.get(i)].SetStartAnimation(m_pBingoButton[pTemplist.get(i)]);
					}
				}
			} else {
				if (m_pGamingMenu_Top != null) {
					m_pGamingMenu_Top.ChangeStopTimeInCountDown(-3000);

					playSound(82);
				}
			}
		} else {
			if (m_pGamingMenu_Top != null) {
				m_pGamingMenu_Top.ChangeStopTimeInCountDown(-3000);

				playSound(82);
			}
		}
	}

	/**
	 * Marks one cell: it reveals any item, shows the matched image, clears the label so the cell
	 * takes no more clicks, and records the position. A player click (true) also counts the play
	 * on this card and updates the power-up. If the current ball is then no longer in the list, it
	 * also quits the ball and updates the wallet. Other callers remove the value from the show
	 * list instead. In both paths next ball is allowed again.
	 */
	void SetBallOnLeveL(int nPos, boolean bIsShowQuit) {
		ShowGetItem(nPos);

		m_pBingoButton[nPos].setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("powerup_matched.png"));
		m_pBingoDight[nPos].setBackgroundDrawable(null);

		GetInstance().GetDataInfo().addbingoValueToPlayer(nPos);

		if (bIsShowQuit) {
			GetInstance().GetDataInfo().AddOnePlayerGameCountInCurrentCard();

			m_pGamingMenu_Top.ChangeBloodInPowerUp();
			if (!GetInstance().GetDataInfo().IntInButtonlist(m_nValuesOfBall)) {
				m_pGamingMenu_Top.ShowBingoQuit();
				m_pGamingMenu_Top.ChangeWalletGold();
			}
		} else {
			GetInstance().GetDataInfo().DelValuesInShowlist(nPos);
		}

		m_bNextBallOkOnClick = true;

		m_pBingoButton[nPos].setText("");
	}

	@Override
	public boolean onKeyDown(int keyCode) {
		if (GetVisibility() != View.VISIBLE) {
			return false;
		}

		if (m_pMenuLayout != null && m_pMenuLayout.getVisibility() != View.VISIBLE) {
			return false;
		}

		if (m_pWalletOk != null && m_pWalletOk.GetVisibility() == View.VISIBLE && m_pWalletOk.onKeyDown(keyCode)) {
			m_pWalletOk.CloseMenu();
			m_pWalletOk.setVisibility(View.GONE);

			return true;
		}

		if (m_pCollectCardOk != null && m_pCollectCardOk.GetVisibility() == View.VISIBLE
				&& m_pCollectCardOk.onKeyDown(keyCode)) {
			m_pCollectCardOk.CloseMenu();
			m_pCollectCardOk.setVisibility(View.GONE);
		}

		if (m_pGetWalletGold != null && m_pGetWalletGold.GetVisibility() == View.VISIBLE) {
			if (m_pGetWalletGold.onKeyDown(keyCode)) {
				m_pGetWalletGold.CloseMenu();
				m_pGetWalletGold.setVisibility(View.GONE);
			}

			return true;
		}

		return true;
	}

	public void StartWalletTime() {
		m_pGamingMenu_Top.StartWalletTime(true);
	}

	public void CloseWalletTime() {
		m_pGamingMenu_Top.CloseWallet();
	}

	@Override
	public boolean DealChangeMenuInfo(Message msg) {
		if (GetVisibility() != View.VISIBLE) {
			return false;
		}

		if (m_pMenuLayout != null && m_pMenuLayout.getVisibility() != View.VISIBLE) {
			return false;
		}

		switch (msg.arg1) {
		case HandId.Handler_BallQuitInGaming: {
			// A new ball has arrived, so the shown value is refreshed and next ball is allowed
			// again.
			m_nValuesOfBall = m_pGamingMenu_Top.ChangeShowBingoValues();
			m_bNextBallOkOnClick = true;
		}
			break;

		case HandId.Handler_ChangeBingoCard: {
			ChangeBingoByCard(msg.arg2);
		}
			break;

		case HandId.Handler_OpenWalletOkMenu: {
			ShowWalletOk_Menu();
		}
			break;

		case HandId.Handler_AddGameTime: {
			// msg.arg2 is passed straight through as the change in milliseconds.
			m_pGamingMenu_Top.ChangeStopTimeInCountDown(msg.arg2);
		}
			break;

		case HandId.Handler_StartLeveLDownCount: {
			// Each step shows its frame and arms a one-second timer tagged with the next lower
			// step.
			if (msg.arg2 == 4) {
				m_pCountDown.setBackgroundDrawable(GetInstance().GetBitmapDrawableByPortFromAsset("321.png", 1, 133,
						166));
				DownTimer pTimer = new DownTimer(1000, 1000);
				pTimer.SetView(null, HandId.Handler_StartLeveLDownCount, 3);
				pTimer.start();
			} else if (msg.arg2 == 3) {
				m_pCountDown.setBackgroundDrawable(GetInstance().GetBitmapDrawableByPortFromAsset("321.png", 2, 133,
						166));
				DownTimer pTimer = new DownTimer(1000, 1000);
				pTimer.SetView(null, HandId.Handler_StartLeveLDownCount, 2);
				pTimer.start();
			} else if (msg.arg2 == 2) {
				m_pCountDown.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("321_go.png"));
				DownTimer pTimer = new DownTimer(1000, 1000);
				pTimer.SetView(null, HandId.Handler_StartLeveLDownCount, 1);
				pTimer.start();

				if (m_pMenu_TimeOver != null && m_pMenu_TimeOver.CheckIsReStartGame()) {
					playSound(91);
				} else {
					playSound(95);
				}

			} else {
				// Last step. If the time-over menu asked for a restart, the clock gets 10 * 1000
				// ms and restarts. Otherwise the game starts, guarded by the running flag so a
				// second countdown does not call StartGaming twice.
				m_pCountDown.setVisibility(View.GONE);
				m_pCountDownBack.setVisibility(View.GONE);

				if (m_pMenu_TimeOver != null && m_pMenu_TimeOver.CheckIsReStartGame()) {
					m_pGamingMenu_Top.SetGameTime(10 * 1000);
					m_pGamingMenu_Top.StartGameTime();
				} else {
					if (!m_pGameRuning) {
						StartGaming();
					}
				}

			}

		}
			break;

		case HandId.Handler_Item_Bingo: {
			GetInstance().GetDataInfo().GetSurplusButtonOfBingo();
		}
			break;

		case HandId.Handler_AddWalletGold: {
			// The payout is 500 plus 5 per click during wallet time. For example, 20 clicks pays
			// 600.
			GetInstance().GetDataInfo().ChangePlayerGold(
					500 + 5 * GetInstance().GetDataInfo().GetPlayerClickCountInWalletTime());

			GetInstance().GetDataInfo().DelWalletItem();
			GetInstance().GetDataInfo().SetPlayerWalletTime(0);

			m_pGamingMenu_Top.CloseWallet();
		}
			break;

		case HandId.Handler_AddNewCardInBingo: {
			// Cards are gathered only while fewer than 6 are held, so the message is ignored once
			// the set is full. The chip reward and congratulation box fire only on the step that
			// reaches exactly 6.
			if (GetInstance().GetDataInfo().GetCurrentGatherCardCount() < 6) {
				GetInstance().GetDataInfo().AddOneGatherCardInUseGameLeve(msg.arg2);

				m_pGamingMenu_Top.ChangeGatherCardCount();

				if (GetInstance().GetDataInfo().GetCurrentGatherCardCount() == 6) {
					// 集满卡
					GetInstance().GetDataInfo().ChangePlayerChip(
							GetInstance().GetDataInfo().GetCollectCardBaseCoinReward());

					InitCollectCardOk();
				}
			}
		}
			break;

		case HandId.Handler_StartWallet: {
			ShowIsStartWalletMenu();
		}
			break;

		case HandId.Handler_GameTimeOver: {

			playSound(83);

			// Open wallet and collect-card boxes are closed before the time-over menu takes over.
			if (m_pWalletOk != null && m_pWalletOk.GetVisibility() == View.VISIBLE) {
				m_pWalletOk.CloseMenu();
			}

			if (m_pCollectCardOk != null && m_pCollectCardOk.GetVisibility() == View.VISIBLE) {
				m_pCollectCardOk.CloseMenu();
			}

			// The first time-over creates the menu. Later ones reinitialise and show it, unless it
			// reports a restart; in that case the game goes to settlement and stops running.
			if (m_pMenu_TimeOver == null) {
				m_pMenu_TimeOver = new Menu_TimeOver_Gaming(m_pContext);
			} else if (!m_pMenu_TimeOver.CheckIsReStartGame()) {
				m_pMenu_TimeOver.InitDataInfo();
				m_pMenu_TimeOver.setVisibility(View.VISIBLE);
			} else {
				// 关闭游戏
				GetInstance().SendMessageToChangeMenu(HandId.Handler_SettlementPanel);
				m_pGameRuning = false;

				if (m_pMenu_TimeOver != null) {
					m_pMenu_TimeOver.CloseReStartGaming();
				}
			}
		}
			break;

		case HandId.Handler_SetBallOnLeveL: {
			SetBallOnLeveL(msg.arg2, false);

		}
			break;
		case HandId.Handler_AddItemInLeveL: {
			AddItemInLeveL();
		}
			break;
		case HandId.Handler_Item_Wallet: {
			m_pGamingMenu_Top.addWalletOnMenu();
		}
			break;

		case HandId.Handler_OverAddGameTime: {
			StartCountDownInStartOfGaming(false);
		}
			break;

		default: {
			if (m_pDealItem != null) {
				m_pDealItem.DealChangeMenuInfo(msg);
			}
		}
			break;
		}

		return false;
	}

	/**
	 * A new box is created on every call, with -1 as its button message id. It shows the reward
	 * amount and increments the completed-collection counter in the data object.
	 */
	void InitCollectCardOk() {
		m_pCollectCardOk = new menu_MessageBox(m_pContext);

		m_pCollectCardOk.SetMenuInfo(GetInstance().GetBitmapDrawableFromAsset("banner_congratulation.png"), 560, 313,
				GetInstance().GetBitmapDrawableFromAsset("btn_ok_0.png"), 160, 67, -1);

		m_pCollectCardOk.SetShowText(String.format("%d", GetInstance().GetDataInfo().GetCollectCardBaseCoinReward()));
		m_pCollectCardOk.setVisibility(View.VISIBLE);

		// 计数加一
		GetInstance().GetDataInfo().AddGatherCoinOk();

		playSound(88);
	}

	public void SummaryPlayerGet() {
		// Hands the level and the acknowledged bingo count, not the raw count from data, to
		// DealGameOverBefore.
		GetInstance().GetDataInfo().DealGameOverBefore(m_nCurrentGameLeveL, m_nCurrentBingoCount);
	}

	// -----------------------------------------------------------------------------------

	int GetViewIdFromXY(float fX, float fY) {
		m_pBGMoveThumb.getGlobalVisibleRect(m_pTouchRect);
		m_pTouchRect.left -= m_pBGMoveThumb.getWidth();
		m_pTouchRect.right += m_pBGMoveThumb.getWidth();

		if (m_pTouchRect.contains((int) fX, (int) fY)) {
			return m_pBGMoveThumb.getId();
		}

		m_pNextBall.getGlobalVisibleRect(m_pTouchRect);
		if (m_pTouchRect.contains((int) fX, (int) fY)) {
			return m_pNextBall.getId();
		}

		m_pHavebingo.getGlobalVisibleRect(m_pTouchRect);
		if (m_pTouchRect.contains((int) fX, (int) fY)) {
			return m_pHavebingo.getId();
		}

		m_pGamingMenu_Top.m_pPowerUpButton.getGlobalVisibleRect(m_pTouchRect);
		if (m_pTouchRect.contains((int) fX, (int) fY)) {
			return m_pGamingMenu_Top.m_pPowerUpButton.getId();
		}

		if (m_pWalletOk != null && m_pWalletOk.GetVisibility() == View.VISIBLE) {
			m_pWalletOk.m_pButtonOk.getGlobalVisibleRect(m_pTouchRect);
			if (m_pTouchRect.contains((int) fX, (int) fY)) {
				return m_pWalletOk.m_pButtonOk.getId();
			}

			m_pWalletOk.m_pButtonExit.getGlobalVisibleRect(m_pTouchRect);
			if (m_pTouchRect.contains((int) fX, (int) fY)) {
				return m_pWalletOk.m_pButtonExit.getId();
			}
		} else if (m_pGetWalletGold != null && m_pGetWalletGold.GetVisibility() == View.VISIBLE) {
			m_pGetWalletGold.m_pMenu_Button_ok.getGlobalVisibleRect(m_pTouchRect);
			if (m_pTouchRect.contains((int) fX, (int) fY)) {
				return m_pGetWalletGold.m_pMenu_Button_ok.getId();
			}
		} else if (m_pMenu_TimeOver != null && m_pMenu_TimeOver.GetVisibility() == View.VISIBLE) {
			m_pMenu_TimeOver.m_pQuitButton.getGlobalVisibleRect(m_pTouchRect);
			if (m_pTouchRect.contains((int) fX, (int) fY)) {
				return m_pMenu_TimeOver.m_pQuitButton.getId();
			}

			m_pMenu_TimeOver.m_pAddTimeButton.getGlobalVisibleRect(m_pTouchRect);
			if (m_pTouchRect.contains((int) fX, (int) fY)) {
				return m_pMenu_TimeOver.m_pAddTimeButton.getId();
			}
		} else {
			for (int i = 0; i < 25; ++i) {
				m_pBingoButton[i].getGlobalVisibleRect(m_pTouchRect);
				if (m_pTouchRect.contains((int) fX, (int) fY)) {
					return m_pBingoButton[i].getId();
				}
			}
		}
		return 0;
	}

	public void onTouchEvent(MotionEvent event) {
		// With several pointers, each pointer is mapped to a view, skipping misses and the thumb.
		// On a pointer-up action, a click is sent for every pointer over a view, not only for the
		// one lifted.
		if (event.getPointerCount() > 1) {
			for (int i = 0; i < event.getPointerCount(); ++i) {
				m_nTouchId = GetViewIdFromXY(event.getX(i), event.getY(i));
				if (m_nTouchId == 0) {
					continue;
				}

				if (m_nTouchId == m_pBGMoveThumb.getId()) {
					continue;
				}

				// getAction() is not masked, so only pointer-up events for pointer indices 0, 1
				// and 2 match these three constants.
				if (event.getAction() == MotionEvent.ACTION_POINTER_UP
						|| event.getAction() == MotionEvent.ACTION_POINTER_2_UP
						|| event.getAction() == MotionEvent.ACTION_POINTER_3_UP) {
					onClickInMenu(GetInstance().findViewById(m_nTouchId));
				}

			}

			return;
		}

		// Single-pointer events are used here only to drag the thumb.
		if (m_pBGMoveThumb.getVisibility() == View.VISIBLE) {
			DealThumbMove(event);
		}

	}

	/**
	 * The top margin is y minus 50 scaled units, clamped to the range 25 to 290 scaled. The card
	 * index is (top - 25 scaled) / step, taken modulo the card count and truncated. For example,
	 * at scale 1.0 with 3 cards (step 90), y = 200 gives a top of 150, then 125 / 90 = 1.38, which
	 * is card 2.
	 */
	void DealThumbMove(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE && m_bBGMoveRuning && m_nBGLeveLCount > 1) {
			int y = (int) event.getY();

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) m_pBGMoveThumb.getLayoutParams();

			params.topMargin = (int) (y - 50 * GetInstance().m_fScreenScaleHeight);
			if (params.topMargin < GetInstance().m_fScreenScaleHeight * 25) {
				params.topMargin = (int) (GetInstance().m_fScreenScaleHeight * 25);
			} else if (params.topMargin > GetInstance().m_fScreenScaleHeight * 290) {
				params.topMargin = (int) (GetInstance().m_fScreenScaleHeight * 290);
			}

			int nNo = (int) ((params.topMargin - GetInstance().m_fScreenScaleHeight * 25) / m_nOneMoveLength % m_nBGLeveLCount);

			// The new margin is applied with setLayoutParams only when the card changes.
			if (GetInstance().GetDataInfo().GetCurrentCardNo() == nNo + 1) {
				return;
			}

			m_pBgLeveL[GetInstance().GetDataInfo().GetCurrentCardNo() - 1].setBackgroundDrawable(GetInstance()
					.GetBitmapDrawableFromAsset("img_card_unsel.png"));

			// The switch is posted as Handler_ChangeBingoCard and is not called directly, so
			// ChangeBingoByCard runs through DealChangeMenuInfo.
			GetInstance().SendMessageToChangeByParams(HandId.Handler_ChangeBingoCard, nNo + 1);

			m_pBgLeveL[nNo].setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("img_card_sel.png"));

			m_pBGMoveThumb.setLayoutParams(params);
		}

		// Lifting the finger ends the drag, so later moves are ignored until the thumb is touched
		// again.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			m_bBGMoveRuning = false;
		}
	}

	@Override
	public void CloseMenu() {
		super.CloseMenu();

		m_pGamingMenu_Top.CancelCountDown();
		m_pGamingMenu_Top.CloseMenu();
		m_pGameRuning = false;

		if (m_pMenu_TimeOver != null && m_pMenu_TimeOver.GetVisibility() == View.VISIBLE) {
			m_pMenu_TimeOver.CloseMenu();
		}

		if (m_pWalletOk != null && m_pWalletOk.GetVisibility() == View.VISIBLE) {
			m_pWalletOk.CloseMenu();
		}

		if (m_pCollectCardOk != null && m_pCollectCardOk.GetVisibility() == View.VISIBLE) {
			m_pCollectCardOk.CloseMenu();
		}

		if (m_pGetWalletGold != null && m_pGetWalletGold.GetVisibility() == View.VISIBLE) {
			m_pGetWalletGold.CloseMenu();
		}
	}

	@Override
	public void setVisibility(int nVisibility) {
		m_nVisibility = nVisibility;

		if (m_pMenuLayout != null) {
			if (m_nVisibility == View.VISIBLE) {
				m_pMenuLayout.setVisibility(View.VISIBLE);
				m_pGamingMenu_Top.setVisibility(View.VISIBLE);

				if (m_bRunAnimation) {
					// 显示的动画
					m_pMenuLayout.startAnimation(AnimationUtils.loadAnimation(m_pContext, R.drawable.bingo_scale));
				}
			}

			if (m_nVisibility == View.GONE) {
				m_pMenuLayout.setVisibility(View.GONE);
				m_pGamingMenu_Top.setVisibility(View.GONE);

				if (m_bRunAnimation) {
					// 再关闭的动画
					m_pMenuLayout.startAnimation(AnimationUtils.loadAnimation(m_pContext, R.drawable.menu_close));
				}
			}

			if (m_nVisibility == View.INVISIBLE) {
				m_pMenuLayout.setVisibility(View.INVISIBLE);
				m_pGamingMenu_Top.setVisibility(View.INVISIBLE);
			}
		}
	}
}
