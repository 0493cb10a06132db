/*
 * Hosts the whole game. onCreate builds the save data, a main-looper message handler and the
 * screens, shows one start dialog and then starts the free-chip wait. Clicks, keys and handler
 * messages are offered in turn to each visible menu in GetMenus order, dialogs before screens, and
 * the first menu that takes one stops the walk. Messages that no menu takes fall through to the
 * switch on arg1 in DealMessage. Other classes reach the activity through the static instance set
 * in onCreate, and all of them read and change player state through the one DataInfo_Bingo held
 * here, which onPause saves.
 */
package com.elrevia.bingo;

import CalviBex.DealHandler;
import CalviBex.DealHandler.HandId;
import CalviBex.DealHandler.ItemType;
import CalviBex.DownTimer;
import CalviBex.UEHandler;
import CalviBex.setbuttonbackground;
import DataInfo.DataInfo_Bingo;
import DataInfo.FileControl;
import Menu.BaseMenu;
import Menu.DealMessageBox;
import Menu.GamingMenu_Bingo;
import Menu.MainTopMenu;
import Menu.Main_Menu;
import Menu.Menu_Advertising;
import Menu.Menu_ExitGame;
import Menu.Menu_Prompt;
import Menu.Menu_SelectCardCount;
import Menu.Menu_buychips;
import Menu.Menu_dailybonus;
import billing.CheckOut;
import offerwall.OfferWall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Random;

/**
 * The game's one activity. Every menu is a BaseMenu over a part of activity_bingo; the menus talk
 * back through numbered messages (DealHandler.HandId), which go to the shown menus first and then
 * to DealMessage here.
 */
public class BingoActivity extends Activity implements View.OnClickListener {
	static final int		CHECKOUT_TYPE		= 1;					// 0 PayPal, 1 Google checkout, 2 Amazon
	/**
	 * 15 * 60 * 1000 = 900,000 ms; Handler_StartFreeChipTime measures it from m_nLastGetNetTime.
	 */
	static final long		FREE_CHIP_WAIT		= 15 * 60 * 1000;		// wait between two free chip collections
	static final int		FREE_CHIP_COUNT		= 10;
	/**
	 * 7,200,000 ms, added to the current time when Handler_SetWalletTime opens the wallet.
	 */
	static final long		WALLET_TIME			= 2 * 60 * 60 * 1000;	// how long an opened wallet collects
	/**
	 * 86,400,000 ms; onCreate compares it with the time since the last bonus.
	 */
	static final long		DAILY_BONUS_WAIT	= 24 * 60 * 60 * 1000;

	/**
	 * Null until onCreate runs; playSound and getInstance callers depend on it being set.
	 */
	static BingoActivity	m_pInstance			= null;

	/**
	 * Screen size divided by an 800x480 layout; for example, a 1280-pixel-wide screen gives 1.6.
	 */
	public float			m_fScreenScaleWidth	= 1;
	public float			m_fScreenScaleHeight = 1;
	/**
	 * While this is 0, the wait computed in Handler_StartFreeChipTime is negative, so free chips
	 * are offered at once.
	 */
	public long				m_nLastGetNetTime	= 0;			// when the free chips were collected last
	/**
	 * Refreshed as a side effect of every GetNetTime call.
	 */
	public long				m_nCurrentNetTime	= 0;
	/**
	 * Search term for the market link opened by Handler_VideoPoker; RandomGameLink replaces it.
	 */
	public String			m_sNewGameLink		= "VP";

	FileControl				m_pFileControl		= null;
	DataInfo_Bingo			m_pDataInfo			= null;
	DealHandler				m_pDealHandler		= null;
	CheckOut				m_pCheckOut			= new CheckOut();
	OfferWall				m_pOfferWall		= new OfferWall();

	SoundPool				m_pSoundPool		= null;
	/**
	 * Decoded strips keyed by asset name; a failed decode is stored as null as well.
	 */
	HashMap<String, Bitmap>	m_pStrips			= new HashMap<String, Bitmap>();
	/**
	 * Slot i holds the SoundPool id of raw resource sound_i, or stays 0 when no such resource
	 * exists.
	 */
	int[]					m_vSoundId			= new int[96];
	/**
	 * The music's sample id, compared in the load listener to start the music once it is ready.
	 */
	int						m_nMusicId			= 0;
	/**
	 * 0 means no music stream is playing; SetVoiceState uses this to avoid starting a second
	 * stream or stopping a stream that is not there.
	 */
	int						m_nMusicStream		= 0;
	boolean					m_bVoice			= true;			// music
	boolean					m_bVoiceEffect		= true;			// sound effects

	Main_Menu				m_pMainMenu			= null;
	MainTopMenu				m_pTopMenu			= null;
	Menu_SelectCardCount	m_pSelectCard		= null;
	GamingMenu_Bingo		m_pGaming			= null;
	DealMessageBox			m_pMessageBox		= null;
	Menu_Prompt				m_pPrompt			= null;
	Menu_ExitGame			m_pExitGame			= null;
	Menu_dailybonus			m_pDailyBonus		= null;
	Menu_buychips			m_pBuyChips			= null;
	Menu_Advertising		m_pAdvertising		= null;

	public static BingoActivity getInstance() {
		return m_pInstance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, so getInstance already returns this activity while the objects below are
		// built.
		m_pInstance = this;
		setContentView(R.layout.activity_bingo);

		DisplayMetrics pMetrics = getResources().getDisplayMetrics();
		// For example, a 1600x960 screen gives 2.0 for both scales.
		m_fScreenScaleWidth = pMetrics.widthPixels / 800.0f;
		m_fScreenScaleHeight = pMetrics.heightPixels / 480.0f;
		GetNetTime();

		m_pFileControl = new FileControl(this);
		// The handler is installed only once FileControl exists, because it is given that
		// FileControl.
		Thread.setDefaultUncaughtExceptionHandler(new UEHandler(m_pFileControl));
		// The handler is bound to the main looper, so handleMessage, and with it DealMessage, runs
		// on the UI thread.
		m_pDealHandler = new DealHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				DealMessage(msg);
			}
		});
		InitSound();

		m_pDataInfo = new DataInfo_Bingo(this, m_pFileControl);
		// Runs before any screen is built and before CheckGamingData below reads the saved round.
		m_pDataInfo.InitDataInfo();

		m_pMainMenu = new Main_Menu(this);
		m_pTopMenu = new MainTopMenu(this);
		m_pMainMenu.SetTopMenu(m_pTopMenu);
		m_pSelectCard = new Menu_SelectCardCount(this);
		m_pSelectCard.SetTopMenu(m_pTopMenu);
		// Only the main menu is left visible at start.
		m_pSelectCard.setVisibility(View.GONE);
		m_pGaming = new GamingMenu_Bingo(this);
		m_pGaming.setVisibility(View.GONE);
		CloseLoading();

		// one dialog at start: the unfinished round, else the daily bonus, else the sales popup
		if (m_pDataInfo.CheckGamingData()) {
			m_pMessageBox = new DealMessageBox(this);
			m_pMessageBox.SetTitleText("Unfinished game");
			m_pMessageBox.SetFirstText("A round was left unfinished.");
			m_pMessageBox.SetSecondText("Play it on now?");
			m_pMessageBox.SetClickSuccessAndButton(HandId.Handler_Direct_EnterGame, false);
		} else if (GetNetTime() - m_pDataInfo.GetDailybonusTime() >= DAILY_BONUS_WAIT) {
			m_pDataInfo.SetDailybonusDay(m_pDataInfo.GetDailybonusDay() + 1);
			m_pDataInfo.SetDailybonusTime(m_nCurrentNetTime);
			SendMessageToChangeMenu(HandId.Handler_MenuDailyBonus);
		} else {
			m_pAdvertising = new Menu_Advertising(this);
			// nextInt(2) yields 0 or 1.
			m_pAdvertising.SetGroundNo(new Random().nextInt(2));
		}
		// Posted whichever dialog was chosen, so the free-chip wait always starts at launch.
		SendMessageToChangeMenu(HandId.Handler_StartFreeChipTime);
	}

	void InitSound() {
		// Up to 8 streams play at once, on the music audio stream.
		m_pSoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		// the music starts once its sample is loaded
		m_pSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool pSoundPool, int nSampleId, int nStatus) {
				// Other samples finishing their load are ignored; only the music's own load starts
				// playback, and only if music is on.
				if (nSampleId == m_nMusicId)
					SetVoiceState(m_bVoice ? 1 : 0);
			}
		});
		for (int i = 0; i < m_vSoundId.length; i++) {
			// getIdentifier returns 0 for a missing sound_i, and that slot is then left at 0.
			int nResId = getResources().getIdentifier("sound_" + i, "raw", getPackageName());
			if (nResId != 0)
				m_vSoundId[i] = m_pSoundPool.load(this, nResId, 1);
		}
		// The music is loaded after the listener is set, so its load completion is not missed.
		m_nMusicId = m_pSoundPool.load(this, R.raw.music, 1);
	}

	public static void playSound(int nSound) {
		// nSound indexes m_vSoundId and must be 0..95; the sound plays at full volume, priority 1,
		// without looping and at normal rate.
		if (m_pInstance.m_bVoiceEffect)
			m_pInstance.m_pSoundPool.play(m_pInstance.m_vSoundId[nSound], 1, 1, 1, 0, 1);
	}

	public static boolean checkCheckOutTypeIsPayPal() {
		return CHECKOUT_TYPE == 0;
	}

	public int GetCheckOutType() {
		return CHECKOUT_TYPE;
	}

	public DataInfo_Bingo GetDataInfo() {
		return m_pDataInfo;
	}

	/** The device clock; there is no time server. */
	long GetNetTime() {
		m_nCurrentNetTime = System.currentTimeMillis();
		return m_nCurrentNetTime;
	}

	/** Milliseconds left of the opened wallet. */
	public long GetCurrentWalletTime() {
		// The stored end time minus now; the result is negative once the wallet has expired or
		// when no end time is stored.
		return m_pDataInfo.GetPlayerWalletTime() - GetNetTime();
	}

	public boolean GetVoiceState() {
		return m_bVoice;
	}

	/** Music: 1 on, anything else off. */
	public void SetVoiceState(int nState) {
		// Handler_ChangeMusic passes arg2 - 1, so arg2 2 becomes 1 (on) and arg2 1 becomes 0
		// (off).
		m_bVoice = nState == 1;
		if (m_bVoice && m_nMusicStream == 0) {
			// A loop count of -1 repeats the music forever at half volume; the stream id is kept
			// so that stop can end it.
			m_nMusicStream = m_pSoundPool.play(m_nMusicId, 0.5f, 0.5f, 0, -1, 1);
		} else if (!m_bVoice && m_nMusicStream != 0) {
			m_pSoundPool.stop(m_nMusicStream);
			m_nMusicStream = 0;
		}
	}

	public boolean GetVoiceEffectState() {
		return m_bVoiceEffect;
	}

	/** Sound effects: 1 on, anything else off. */
	public void SetVoiceEffectState(int nState) {
		m_bVoiceEffect = nState == 1;
	}

	public void RandomGameLink() {
		m_sNewGameLink = new Random().nextBoolean() ? "VP" : "Slots_Casion";
	}

	public void CloseLoading() {
		findViewById(R.id.loading).setVisibility(View.GONE);
	}

	public int SetTextSize(int nSize) {
		// For example, size 20 on a 1280-wide screen gives 20 * 1.6 = 32.
		return (int) (nSize * m_fScreenScaleWidth);
	}

	public Bitmap GetPicFromAsset(String sName) {
		try {
			InputStream pStream = getAssets().open(sName);
			Bitmap pBitmap = BitmapFactory.decodeStream(pStream);
			pStream.close();
			return pBitmap;
		} catch (Exception e) {
			// Any failure, such as a missing asset, is logged and returns null rather than
			// throwing.
			Log.e("GetPicFromAsset", sName + ": " + e);
			return null;
		}
	}

	public BitmapDrawable GetBitmapDrawableFromAsset(String sName) {
		Bitmap pBitmap = GetPicFromAsset(sName);
		return pBitmap == null ? null : new BitmapDrawable(getResources(), pBitmap);
	}

	/**
	 * Frame nIndex of a strip of nWidth x nHeight frames laid side by side. Each strip is decoded
	 * once: the game clock cuts three digits a second, a card 25 numbers.
	 */
	public BitmapDrawable GetBitmapDrawableByPortFromAsset(String sName, int nIndex, int nWidth, int nHeight) {
		// The check uses containsKey, so a strip that decoded to null is cached and not opened
		// again.
		if (!m_pStrips.containsKey(sName))
			m_pStrips.put(sName, GetPicFromAsset(sName));
		Bitmap pBitmap = m_pStrips.get(sName);
		// Frame nIndex starts at x = nIndex * nWidth; for example, time.png frame 10 at width 41
		// starts at x = 410. createBitmap throws if the frame runs past the strip's width.
		return pBitmap == null ? null
				: new BitmapDrawable(getResources(), Bitmap.createBitmap(pBitmap, nIndex * nWidth, 0, nWidth, nHeight));
	}

	public Drawable SetButtonPic(String sNormal, String sPressed) {
		return new setbuttonbackground(this).SetButtonBackGround(GetBitmapDrawableFromAsset(sNormal),
				GetBitmapDrawableFromAsset(sPressed));
	}

	public Drawable GetAlphaBackGround(int nAlpha) {
		// A black fill whose alpha runs from 0 (clear) to 255 (opaque).
		return new ColorDrawable(Color.argb(nAlpha, 0, 0, 0));
	}

	public void ShowMessageInfo(String sText) {
		Toast.makeText(this, sText, Toast.LENGTH_SHORT).show();
	}

	public void ShowMessageInfo(int nStringId) {
		ShowMessageInfo(getString(nStringId));
	}

	public void SendMessageToChangeMenu(int nNo) {
		m_pDealHandler.SendMessageToChangeMenu(nNo);
	}

	public void SendMessageToChangeByParams(int nNo, int nValue) {
		m_pDealHandler.SendMessageToChangeMenuByParams(nNo, nValue);
	}

	public void SendMessageToChangeByParams(int nNo, int nValue, int nIndex) {
		m_pDealHandler.SendMessageToChangeMenuByThreeParams(nNo, nValue, nIndex);
	}

	/** Dialogs first, then the screens under them. */
	BaseMenu[] GetMenus() {
		// The order matters because each walk stops at the first menu that takes the event, so a
		// dialog earlier in the array gets input before the screen beneath it. Null entries are
		// dialogs not yet created and are skipped.
		return new BaseMenu[] { m_pMessageBox, m_pPrompt, m_pExitGame, m_pDailyBonus, m_pBuyChips, m_pAdvertising,
				m_pGaming, m_pTopMenu, m_pSelectCard, m_pMainMenu };
	}

	void CloseAllMenu() {
		for (BaseMenu pMenu : GetMenus()) {
			if (pMenu != null && pMenu.GetVisibility() == View.VISIBLE)
				pMenu.CloseMenu();
		}
	}

	@Override
	public void onClick(View v) {
		// A click on R.id.message_no deletes the saved round before any menu handles the click.
		if (v.getId() == R.id.message_no)
			m_pDataInfo.DelFileTextByGaming();
		for (BaseMenu pMenu : GetMenus()) {
			if (pMenu != null && pMenu.GetVisibility() == View.VISIBLE && pMenu.onClickInMenu(v)) {
				// The menu that handled the click decides, through GetIsCloseMenu, whether it
				// closes afterwards.
				if (pMenu.GetIsCloseMenu())
					pMenu.CloseMenu();
				return;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		for (BaseMenu pMenu : GetMenus()) {
			if (pMenu != null && pMenu.GetVisibility() == View.VISIBLE && pMenu.onKeyDown(keyCode)) {
				if (pMenu.GetIsCloseMenu())
					pMenu.CloseMenu();
				return true;
			}
		}
		// If no visible menu took Back while the main menu shows, Back opens the exit dialog
		// instead of leaving the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && m_pMainMenu.GetVisibility() == View.VISIBLE) {
			SendMessageToChangeMenu(HandId.Handler_MenuExitGame);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches reach the game screen only while it is visible, and the event is still passed on
		// to super.
		if (m_pGaming.GetVisibility() == View.VISIBLE)
			m_pGaming.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// a round in progress is kept, with the clock stopped
		if (m_pGaming.GetVisibility() == View.VISIBLE) {
			// The remaining time and bingo count are saved before GamePause stops the clock.
			m_pDataInfo.SaveGamingDataToFile(m_pGaming.GetSurplusTime(), m_pGaming.GetCurrentBingoCount());
			m_pGaming.GamePause();
		}
		// Player data is saved on every pause, whether or not a round is in progress.
		m_pDataInfo.SaveDataToFile();
		// autoPause pauses all streams, the music included; autoResume in onResume restarts them.
		m_pSoundPool.autoPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (m_pGaming.GetVisibility() == View.VISIBLE)
			m_pGaming.GameResume();
		m_pSoundPool.autoResume();
	}

	void DealMessage(Message msg) {
		for (BaseMenu pMenu : GetMenus()) {
			// A menu that returns true consumes the message, and the switch below never sees it.
			if (pMenu != null && pMenu.GetVisibility() == View.VISIBLE && pMenu.DealChangeMenuInfo(msg))
				return;
		}

		if ((msg.arg1 == HandId.Handler_SelectCard || msg.arg1 == HandId.Handler_GotoMainMenu) && m_pGaming.GetVisibility() == View.VISIBLE)
			m_pDataInfo.DelFileTextByGaming();	// a round left with Home or run out: nothing to resume
		switch (msg.arg1) {
		case HandId.Handler_UpdateInfoInShop:	// a buy in the shop
			// There is no break here, so a shop purchase also falls through to refresh the top
			// strip.
			m_pDataInfo.SaveDataToFile();
		case HandId.Handler_CloseGoogleCheckOut:
		case HandId.Handler_UpdatePlayerData:
			m_pTopMenu.updatePlayerInfo();
			break;

		case HandId.Handler_GetFreeChip:	// free chips collected
			m_pDataInfo.ChangePlayerChip(FREE_CHIP_COUNT);
			// The time of collection starts the next wait, which runs FREE_CHIP_WAIT from now.
			m_nLastGetNetTime = GetNetTime();
			m_pDataInfo.SaveDataToFile();
			m_pTopMenu.updatePlayerInfo();
			// Re-posting restarts the countdown; at this point nWait is the full 900,000 ms.
			SendMessageToChangeMenu(HandId.Handler_StartFreeChipTime);
			break;

		case HandId.Handler_StartFreeChipTime:	// free chips: count the wait down (arg2 1: the wait is over)
			// For example, chips collected 5 minutes ago leave 900,000 - 300,000 = 600,000 ms.
			long nWait = m_nLastGetNetTime + FREE_CHIP_WAIT - GetNetTime();
			if (msg.arg2 == 1 || nWait <= 0) {
				m_pMainMenu.SetCanGetFreeChip();
			} else {
				m_pMainMenu.StartDownTimer(nWait);
				// The timer's interval equals its length, and SetView(null, StartFreeChipTime, 1)
				// makes its onFinish post this same case with arg2 1, which offers the chips
				// without recomputing the wait.
				DownTimer pTimer = new DownTimer(nWait, nWait);
				pTimer.SetView(null, HandId.Handler_StartFreeChipTime, 1);
				pTimer.start();
			}
			break;

		case HandId.Handler_EnterGame:	// enter the game with arg2 cards; none (the chip shop closed) goes back
			// With no cards, control falls through to Handler_SelectCard, so the card-count screen
			// shows again.
			if (msg.arg2 > 0) {
				CloseAllMenu();
				m_pGaming.setVisibility(View.VISIBLE);
				// The level comes from the card-count screen and the card count from arg2.
				m_pGaming.SetBingoLeveL(m_pSelectCard.GetSelectGameLeveL(), msg.arg2);
				break;
			}
		case HandId.Handler_SelectCard:	// the card-count screen; arg2 0 or -1 keeps the level
			CloseAllMenu();
			m_pSelectCard.setVisibility(View.VISIBLE);
			m_pSelectCard.InitSelectCard(msg.arg2);
			break;

		case HandId.Handler_SettlementPanel:	// round over: the settlement panel
			// This runs while the game screen is still open, before the save is deleted and the
			// menus are closed.
			m_pGaming.SummaryPlayerGet();
			m_pDataInfo.DelFileTextByGaming();
			CloseAllMenu();
			m_pSelectCard.setVisibility(View.VISIBLE);
			m_pSelectCard.InitMenu_settlementpanel();
			break;

		case HandId.Handler_Direct_EnterGame:	// resume the saved round
			// The save is read first, so GetGameBigLeveL returns the saved level when the game
			// screen is set up.
			m_pDataInfo.ReadGamingDataFromFile();
			CloseAllMenu();
			m_pGaming.setVisibility(View.VISIBLE);
			m_pGaming.SetDirect_BingoLevel(m_pDataInfo.GetGameBigLeveL());
			break;

		case HandId.Handler_GotoMainMenu:
			CloseAllMenu();
			m_pMainMenu.InitCurrentLeveL();
			m_pMainMenu.setVisibility(View.VISIBLE);
			break;

		case HandId.Handler_SetWalletTime:	// the wallet opens
			// The end time is now plus two hours; GetCurrentWalletTime counts down to it.
			m_pDataInfo.SetPlayerWalletTime(GetNetTime() + WALLET_TIME);
			m_pDataInfo.AddItemToPlayer(ItemType.Item_Wallet, 1);	// the wallet that opened it is the first of the five
			m_pGaming.StartWalletTime();
			break;

		case HandId.Handler_WalletTimeOver:	// the wallet time is over
			m_pDataInfo.DelWalletItem();
			m_pDataInfo.SetPlayerWalletTime(0);
			m_pGaming.CloseWalletTime();
			break;

		case HandId.Handler_MessageInfoInShop:	// shop prompt: string arg2 formatted with the count in what
			// Created on first use and reused for every later prompt.
			if (m_pPrompt == null)
				m_pPrompt = new Menu_Prompt(this);
			m_pPrompt.SetTextInfo(msg.arg2, msg.what);
			m_pPrompt.setVisibility(View.VISIBLE);
			break;

		case HandId.Handler_MenuOpenShop:	// the top strip's "+": 0 the chip shop, 1..3 the shop's tabs
			// arg2 1..3 open a tab of the main menu's shop; 0 or below opens the chip shop.
			if (msg.arg2 > 0) {
				m_pMainMenu.OpenShopMenu(msg.arg2);
				break;
			}
			if (m_pBuyChips == null)
				m_pBuyChips = new Menu_buychips(this);
			// While the card-count screen shows, the chip shop is told so through
			// SetMenuIsInGaming.
			if (m_pSelectCard.GetVisibility() == View.VISIBLE)
				m_pBuyChips.SetMenuIsInGaming();
			m_pBuyChips.setVisibility(View.VISIBLE);
			break;

		// These three message numbers share the same checkout path.
		case 28:
		case 30:
		case 64:		// checkout of pack arg2
			// Pay receives the pack number, its price and its count. A false result only shows a
			// toast; nothing is credited or saved.
			if (m_pCheckOut.Pay(msg.arg2, m_pDataInfo.GetCheckOutPrice(msg.arg2), m_pDataInfo.GetCheckOutCount(msg.arg2))) {
				// Packs 7..12 credit gold and every other pack credits chips, always by
				// GetSelectCountOfCheckOut; for example, pack 8 adds gold and pack 3 adds chips.
				if (msg.arg2 > 6 && msg.arg2 < 13)
					m_pDataInfo.ChangePlayerGold(m_pDataInfo.GetSelectCountOfCheckOut());
				else
					m_pDataInfo.ChangePlayerChip(m_pDataInfo.GetSelectCountOfCheckOut());
				m_pDataInfo.SaveDataToFile();
				m_pTopMenu.updatePlayerInfo();
			} else {
				ShowMessageInfo("The payment did not go through.");
			}
			break;

		case HandId.Handler_EnterTapjoy:	// free credits earned on the offer wall
			int nPoints = m_pOfferWall.GetEarnedPoints();
			// The points the offer wall reports are added as chips, one for one.
			m_pDataInfo.ChangePlayerChip(nPoints);
			m_pTopMenu.updatePlayerInfo();
			ShowMessageInfo(String.format("You earned %d free credits.", nPoints));
			break;

		case HandId.Handler_ChangeVoice:	// sound effects, 2 on, 1 off
			SetVoiceEffectState(msg.arg2 - 1);
			break;

		case HandId.Handler_ChangeMusic:	// music, 2 on, 1 off
			SetVoiceState(msg.arg2 - 1);
			break;

		case HandId.Handler_PayTable:
			m_pTopMenu.InitPayTable();
			break;

		case HandId.Handler_SendInvite:
			// Opens the system share chooser with a plain-text invitation.
			startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
					.putExtra(Intent.EXTRA_TEXT, "Come and play " + getString(R.string.app_name) + " with me!"));
			break;

		case HandId.Handler_MainSendMail:	// feedback mail with the saved crash report
			// The crash report is the mail body; the file is deleted right after the mail app is
			// started, whether or not the mail is sent.
			startActivity(new Intent(Intent.ACTION_SEND).setType("message/rfc822")
					.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " feedback")
					.putExtra(Intent.EXTRA_TEXT, m_pFileControl.GetErrorFileInfo()));
			m_pFileControl.DelErrorFile();
			break;

		case HandId.Handler_VideoPoker:	// the other game in the market
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + m_sNewGameLink)));
			break;

		case HandId.Handler_MenuExitGame:
			// Created once and reused on every later Back from the main menu.
			if (m_pExitGame == null)
				m_pExitGame = new Menu_ExitGame(this);
			m_pExitGame.setVisibility(View.VISIBLE);
			break;

		case HandId.Handler_ExitGame:
			// Player data is saved before finish closes the activity.
			m_pDataInfo.SaveDataToFile();
			finish();
			break;

		case HandId.Handler_MenuDailyBonus:	// made anew: it reads the bonus day when it is made
			m_pDailyBonus = new Menu_dailybonus(this);
			m_pDailyBonus.setVisibility(View.VISIBLE);
			break;
		}
	}
}
