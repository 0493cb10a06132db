/*
 * Drives the main menu's services and the saving of an unfinished round through the shared test
 * base: each test starts the activity, taps views by id, lets simulated time pass with Idle, and
 * reads results from the player data or the shown text. Several tests call Restart and then check
 * what comes back on the new start, such as the sound switch, the daily bonus gold and a round
 * offered back through the message menu. The controller's pause and resume, and the game's own
 * GamePause and GameResume, are used to check that the round clock stops and keeps its remaining
 * time.
 */
package com.elrevia.bingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13 to 20: the main menu's services and the unfinished game. */
public class ServicesTest extends GameTest {
	@Test
	public void freeChipsAreCollectedOncePerWait() {
		StartOnMainMenu();
		assertEquals("Collect", Text(R.id.freechip));	// a new player never collected
		Tap(R.id.freechip);
		// A new player holds 20 chips, so one collection adds 10: 20 + 10 = 30. The second tap
		// just below must leave it there.
		assertEquals(30, m_pActivity.GetDataInfo().GetPlayerChip());
		Idle(1000);
		// A second later the label no longer offers Collect, which is why the tap that follows
		// pays nothing.
		assertNotEquals("Collect", Text(R.id.freechip));
		Tap(R.id.freechip);
		assertEquals(30, m_pActivity.GetDataInfo().GetPlayerChip());
		// Once the full FREE_CHIP_WAIT has passed, Collect returns, and the next tap adds another
		// 10, so the top strip shows 30 + 10 = 40.
		Idle(BingoActivity.FREE_CHIP_WAIT);
		assertEquals("Collect", Text(R.id.freechip));
		Tap(R.id.freechip);
		assertEquals("40", Text(R.id.showcoin_selectcard));
	}

	@Test
	public void theDailyBonusShowsOnTheDaysFirstStartAndPays() {
		// Start rather than StartOnMainMenu, so the daily bonus dialog is still up to be checked.
		Start();
		assertTrue(Shown(R.id.menu_dailybonus));
		// Button 3 pays 100 gold on top of the starting 300, hence 400.
		Tap(R.id.dailybonus_Button_3);
		assertEquals("400", Text(R.id.showgold_selectcard));
		assertFalse(Shown(R.id.menu_dailybonus));
		// A second start on the same day must neither show the dialog again nor lose the gold.
		Restart();
		assertFalse(Shown(R.id.menu_dailybonus));
		assertEquals("400", Text(R.id.showgold_selectcard));
	}

	@Test
	public void theSoundSwitchSilencesTheGameAndIsKept() {
		StartOnMainMenu();
		Tap(R.id.back_mainmenu);						// the option button opens the settings
		Tap(R.id.set_checkvoice);
		assertFalse(((CheckBox) m_pActivity.findViewById(R.id.set_checkvoice)).isChecked());
		Restart();
		Tap(R.id.advertising_quit);
		// The shadow is taken from the pool after the restart, so it only counts plays by the new
		// activity; the level arrow playing sound_75 is the sign that sound is on.
		ShadowSoundPool pSounds = shadowOf(m_pActivity.m_pSoundPool);
		Tap(R.id.gamelevel_right);
		assertFalse(pSounds.wasResourcePlayed(R.raw.sound_75));
		Tap(R.id.back_mainmenu);
		assertFalse(((CheckBox) m_pActivity.findViewById(R.id.set_checkvoice)).isChecked());
		Tap(R.id.set_checkvoice);
		Tap(R.id.gamelevel_right);						// the open settings take the tap
		// Closing the settings lets the next arrow tap reach the main menu and play its sound.
		Tap(R.id.set_quitgame);
		Tap(R.id.gamelevel_right);
		assertTrue(pSounds.wasResourcePlayed(R.raw.sound_75));
	}

	@Test
	public void settingsShowThePayTableAndSendAnInvite() {
		StartOnMainMenu();
		Tap(R.id.back_mainmenu);
		Tap(R.id.set_sendmail);
		assertEquals(Intent.ACTION_SEND, shadowOf(m_pActivity).getNextStartedActivity().getAction());
		Tap(R.id.set_paytable);
		assertTrue(Shown(R.id.menu_paytable));
		Tap(R.id.paytable_quitgame);
		assertFalse(Shown(R.id.menu_paytable));
	}

	@Test
	public void backThenYesLeavesTheGame() {
		StartOnMainMenu();
		// Back opens the quit dialog. Its quit button only closes it, while Yes finishes the
		// activity.
		Back();
		assertTrue(Shown(R.id.menu_quitgame));
		Tap(R.id.quit_quitgame);
		assertFalse(Shown(R.id.menu_quitgame));
		Back();
		Tap(R.id.quitgame_yes);
		assertTrue(m_pActivity.isFinishing());
	}

	@Test
	public void theFeedbackMailCarriesTheSavedCrashReport() {
		Throwable[] pPassedOn = new Throwable[1];
		// This is set before the game starts, so the game's handler can keep the report and still
		// pass the error on. The one-element array lets the lambda record what reached it.
		Thread.setDefaultUncaughtExceptionHandler((pThread, pError) -> pPassedOn[0] = pError);	// the system's
		StartOnMainMenu();
		// This calls the handler that is the default after the game started, not the lambda
		// directly, so the game's own handling runs first.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
				new IllegalStateException("cards lost"));
		assertEquals("cards lost", pPassedOn[0].getMessage());		// and the system ends the app
		Tap(R.id.sendmail);
		Intent pMail = shadowOf(m_pActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, pMail.getAction());
		assertTrue(pMail.getStringExtra(Intent.EXTRA_TEXT).contains("IllegalStateException: cards lost"));
		Tap(R.id.sendmail);								// the report went with the first mail
		assertNull(shadowOf(m_pActivity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void theOtherGameAndFreeCreditsButtons() {
		StartOnMainMenu();
		Tap(R.id.mainmenu_videopoker);
		Intent pMarket = shadowOf(m_pActivity).getNextStartedActivity();
		assertEquals("market://search?q=" + m_pActivity.m_sNewGameLink, pMarket.getDataString());
		Tap(R.id.mainmenu_text);
		// Nothing was earned, so the toast reports 0 and the chips stay at the starting 20.
		assertEquals("You earned 0 free credits.", ShadowToast.getTextOfLatestToast());
		assertEquals("20", Text(R.id.showcoin_selectcard));
	}

	@Test
	public void aPausedRoundStopsItsClockAndIsOfferedBackAtTheNextStart() {
		StartOnMainMenu();
		StartRound(1);
		int nMarked = m_pActivity.GetDataInfo().GetPlayerAddItem_GamingCount();
		// Balls are played until one more cell is marked, so the saved round holds a mark besides
		// the free cell.
		while (m_pActivity.GetDataInfo().GetPlayerAddItem_GamingCount() == nMarked)
			PlayOneBall();
		long nTime = m_pActivity.m_pGaming.GetSurplusTime();
		// Twenty seconds pass while paused; the remaining time must come back within 100 ms of
		// where it stopped.
		m_pController.pause();
		Idle(20000);
		m_pController.resume();
		assertEquals(nTime, m_pActivity.m_pGaming.GetSurplusTime(), 100);

		Restart();
		// The new start offers the saved round through the message menu.
		assertTrue(Shown(R.id.message_menu));
		Tap(R.id.message_yes);
		assertTrue(Shown(R.id.gameing_menu));
		// The saved positions hold each mark plus the free cell, hence the size minus one.
		assertEquals(nMarked + 1, m_pActivity.GetDataInfo().GetPosInPlayer().size() - 1);	// and the free cell
		assertEquals(nTime, m_pActivity.m_pGaming.GetSurplusTime(), 1000);

		Restart();
		// Declining once drops the saved round, so the start after it offers nothing.
		Tap(R.id.message_no);
		Restart();
		assertFalse(Shown(R.id.message_menu));
	}

	@Test
	public void theClockRunsOnceAndKeepsItsTimeThroughEveryPause() {
		StartOnMainMenu();
		Tap(R.id.cardinfo);
		Tap(R.id.cardbutton1);
		m_pController.pause();							// the round starts while paused
		Idle(4500);
		m_pController.resume();
		long nTime = m_pActivity.m_pGaming.GetSurplusTime();
		m_pActivity.m_pGaming.GamePause();
		m_pActivity.m_pGaming.GamePause();				// twice before the resume
		Idle(20000);
		m_pActivity.m_pGaming.GameResume();
		assertEquals(nTime, m_pActivity.m_pGaming.GetSurplusTime(), 100);
		// Time runs until 14.5 s remain. A single playback of the warning sound_78 shows that one
		// clock ran through the double pause, not one for each.
		Idle(nTime - 14500);							// past the fifteen-second warning
		assertEquals(1, shadowOf(m_pActivity.m_pSoundPool).getResourcePlaybacks(R.raw.sound_78).size());
	}

	@Test
	public void aRoundLeftBeforeItsFirstBallIsResumedFromItsFirstBall() {
		StartOnMainMenu();
		Tap(R.id.cardinfo);
		Tap(R.id.cardbutton1);
		Restart();										// during the 3-2-1
		Tap(R.id.message_yes);
		// The resumed round draws again, so a ball numbered 1 to 75 is showing.
		assertTrue(Ball() > 0 && Ball() <= 75);
	}

	@Test
	public void aResumedRoundKeepsTheBingosAlreadyCalled() {
		StartOnMainMenu();
		StartRound(1);
		for (int nCell : new int[] { 10, 11, 13, 14 })
			MarkCell(nCell);
		Tap(R.id.havebingo_gaming);						// called and paid
		Restart();
		Tap(R.id.message_yes);
		long nTime = m_pActivity.m_pGaming.GetSurplusTime();
		Tap(R.id.havebingo_gaming);						// no new line since: three seconds off
		assertTrue(nTime - m_pActivity.m_pGaming.GetSurplusTime() >= 3000);
	}

	@Test
	public void aRoundLeftWithHomeAfterAPauseIsNotOfferedBack() {
		StartOnMainMenu();
		StartRound(1);
		// The pause and resume come before leaving with Home; after leaving that way, the next
		// start must not offer the round back.
		m_pController.pause().resume();
		Tap(R.id.backmain_gaming);
		Restart();
		assertFalse(Shown(R.id.message_menu));
	}
}
