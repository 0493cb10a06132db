/*
 * Checks the starting purse on the top strip and that chips and gold survive a restart, once with
 * external storage and once with it removed. A third test writes DealDB rows directly and checks
 * that a later UpdateBingoInfo keeps the columns written by UpdateBingoOtherInfo.
 */
package com.elrevia.bingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Environment;

import DataInfo.DealDB;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Job 1: the start, and a returning player's chips and gold. */
public class StartTest extends GameTest {
	@Test
	public void newPlayerStartsOnTheMainMenuWithTheStartingPurse() {
		Start();
		assertTrue(Shown(R.id.mainmenu));
		assertFalse(Shown(R.id.loading));
		assertEquals("20", Text(R.id.showcoin_selectcard));
		assertEquals("300", Text(R.id.showgold_selectcard));
		assertEquals("3", Text(R.id.showkey_selectcard));
		assertEquals("10", Text(R.id.showitem_selectcard));
		assertEquals("1", Text(R.id.playerlevel_selectcard));
	}

	@Test
	public void chipsSpentAndGoldWonComeBackFromTheSaveFiles() {
		PlayAndRestart();
	}

	@Test
	public void withoutAnSdCardTheyComeBackFromTheDatabase() {
		// With the media removed, the values must come back from the database instead of the save
		// files.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		PlayAndRestart();
	}

	@Test
	public void aLaterSaveKeepsTheWalletAndDailyBonusInTheDatabase() {
		DealDB pDB = new DealDB(RuntimeEnvironment.getApplication());
		pDB.UpdateBingoInfo(1, 20, 300, 0, 1, 1);
		pDB.UpdateBingoOtherInfo(7200000, 3, 86400000, 0);
		// The second UpdateBingoInfo comes after the other-info write, so the checks below show it
		// leaves WallTime and DailyBonustime as they were.
		pDB.UpdateBingoInfo(2, 18, 300, 0, 1, 1);
		Cursor pRow = pDB.GetBingoInfo();
		pRow.moveToFirst();
		assertEquals(7200000, pRow.getLong(pRow.getColumnIndex("WallTime")));
		assertEquals(86400000, pRow.getLong(pRow.getColumnIndex("DailyBonustime")));
		pRow.close();
	}

	void PlayAndRestart() {
		Start();
		Tap(R.id.dailybonus_Button_3);			// first start of the day: 100 gold
		Tap(R.id.cardinfo);
		Tap(R.id.cardbutton1 + 1);				// two cards at level 1 cost 2 chips
		Idle(4500);								// 3, 2, 1, go
		Tap(R.id.backmain_gaming);
		// 20 starting chips − 2 for the cards = 18, shown before and after the restart.
		assertEquals("18", Text(R.id.showcoin_selectcard));
		Restart();
		assertEquals("18", Text(R.id.showcoin_selectcard));
		// 300 starting gold + the bonus's 100.
		assertEquals("400", Text(R.id.showgold_selectcard));
		assertEquals("3", Text(R.id.showkey_selectcard));
		assertEquals("10", Text(R.id.showitem_selectcard));
	}
}
