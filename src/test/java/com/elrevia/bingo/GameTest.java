package com.elrevia.bingo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import DataInfo.Cards;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/** Starts the game as a player does and drives it through its views. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	ActivityController<BingoActivity> m_pController;
	BingoActivity m_pActivity;

	/** The device: an SD card and a device id, as the save files need. */
	static void SetUpDevice() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				"5a1e2b3c4d5e6f70");
	}

	@Before
	public void setUpDevice() {
		SetUpDevice();
	}

	void Start() {
		m_pController = Robolectric.buildActivity(BingoActivity.class).setup();
		m_pActivity = m_pController.get();
		Idle(0);
	}

	/** A new player past the first day's bonus dialog, on the main menu. */
	void StartOnMainMenu() {
		Start();
		Tap(R.id.dailybonus_quit);
	}

	/**
	 * From the main menu: level 1, nCards cards bought, the 3-2-1 countdown run. No power-ups lie
	 * on the cards but those given as pairs of a cell of card 1 and an item type.
	 */
	void StartRound(int nCards, int... vCellAndType) {
		Tap(R.id.cardinfo);
		BuyCards(nCards, vCellAndType);
	}

	/** As StartRound, from the cards of the level. */
	void BuyCards(int nCards, int... vCellAndType) {
		Tap(R.id.cardbutton1 + nCards - 1);
		Cards.SetItems(m_pActivity.GetDataInfo(), vCellAndType);
		Idle(4500);
	}

	int Ball() {
		return Integer.parseInt(Text(R.id.gaming_ballofuse));
	}

	/** The cell of the current card that holds nValue, or -1. */
	int CellOf(int nValue) {
		for (int i = 0; i < 25; i++) {
			if (m_pActivity.GetDataInfo().GetCurrentBingoToButton(i) == nValue)
				return i;
		}
		return -1;
	}

	boolean Marked(int nCell) {
		return m_pActivity.findViewById(1000 + nCell).getBackground() == null;
	}

	/**
	 * Plays one ball as a player does: marks it where the card holds it, else asks for the next.
	 * The ball's animations run meanwhile, moving the clock on by most of a second.
	 */
	void PlayOneBall() {
		int nCell = CellOf(Ball());
		Tap(nCell >= 0 && !Marked(nCell) ? 2000 + nCell : R.id.nextball_gaming);
	}

	/** Lets the round's time run out and quits at the time-over dialog: the settlement shows. */
	void EndRound() {
		Idle(71000);
		Tap(R.id.menu_timeover_quit);
		assertTrue(Shown(R.id.menu_settlementpanel));
	}

	/** Marks a cell as a free-cell power-up or an instant bingo does. */
	void MarkCell(int nCell) {
		m_pActivity.SendMessageToChangeByParams(16, nCell);
		Idle(0);
	}

	void Restart() {
		m_pController.pause().stop().destroy();
		Start();
	}

	void Idle(long nMillis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(nMillis));
	}

	void Tap(int nId) {
		View pView = m_pActivity.findViewById(nId);
		assertTrue("tapped view is shown: " + nId, pView.isShown());
		pView.performClick();
		Idle(0);
	}

	void Back() {
		m_pActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		m_pActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Idle(0);
	}

	boolean Shown(int nId) {
		return m_pActivity.findViewById(nId).isShown();
	}

	String Text(int nId) {
		return ((TextView) m_pActivity.findViewById(nId)).getText().toString();
	}
}
