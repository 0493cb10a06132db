package com.elrevia.bingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 to 10: levels, cards, a round and what it pays. */
public class RoundTest extends GameTest {
	@Test
	public void onlyAnUnlockedLevelOpensTheCardsPricedByItsCost() {
		StartOnMainMenu();
		Tap(R.id.gamelevel_right);					// level 2 needs player level 2
		assertTrue(Shown(R.id.cardinfo_lock));
		assertEquals("2", Text(R.id.cardinfo_lock));
		Tap(R.id.cardinfo);
		assertTrue(Shown(R.id.mainmenu));
		Tap(R.id.gamelevel_left);
		Tap(R.id.gamelevel_left);					// below level 1 wraps to 12
		assertEquals("30", Text(R.id.cardinfo_lock));

		m_pActivity.GetDataInfo().ChangePlayerXp(300);	// player level 3
		Tap(R.id.gamelevel_right);					// above 12 wraps to 1
		Tap(R.id.gamelevel_right);
		assertFalse(Shown(R.id.cardinfo_lock));
		Tap(R.id.cardinfo);
		assertTrue(Shown(R.id.selectcard_mainmenu));
		for (int i = 0; i < 6; i++)
			assertEquals(String.valueOf(2 * (i + 1)), Text(R.id.cardbutton1 + i));
	}

	@Test
	public void buyingCardsTakesTheirPriceAndStartsTheRound() {
		StartOnMainMenu();
		StartRound(2);
		assertEquals(18, m_pActivity.GetDataInfo().GetPlayerChip());
		assertTrue(Shown(R.id.gameing_menu));
		assertTrue(Shown(R.id.bg_img_card_1 + 1));		// a button for each card
		assertTrue(Ball() > 0 && Ball() <= 75);
	}

	@Test
	public void tooFewChipsBuyNothing() {
		StartOnMainMenu();
		m_pActivity.GetDataInfo().ChangePlayerChip(-19);
		Tap(R.id.cardinfo);
		Tap(R.id.cardbutton1 + 1);
		assertEquals("You have non chip!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, m_pActivity.GetDataInfo().GetPlayerChip());
		assertTrue(Shown(R.id.selectcard_mainmenu));
	}

	@Test
	public void markingTheDrawnBallMarksItsCellAndDrawsTheNext() {
		StartOnMainMenu();
		StartRound(1);
		for (int i = 0; i < 75 && CellOf(Ball()) < 0; i++)
			PlayOneBall();
		int nBall = Ball(), nCell = CellOf(nBall), nOther = (nCell + 1) % 25;
		if (nOther != 12) {
			Tap(2000 + nOther);								// not drawn: only the player's own mark
			assertFalse(Marked(nOther));
		}
		Tap(2000 + nCell);
		assertTrue(Marked(nCell));
		Idle(600);
		assertNotEquals(nBall, Ball());
	}

	@Test
	public void theCardButtonsAndTheSliderSwitchCards() {
		StartOnMainMenu();
		StartRound(2);
		Tap(R.id.bg_img_card_1 + 1);
		assertEquals(2, m_pActivity.GetDataInfo().GetCurrentCardNo());
		Tap(R.id.bg_img_card_1);
		assertEquals(1, m_pActivity.GetDataInfo().GetCurrentCardNo());
		Touch(MotionEvent.ACTION_DOWN, 100);			// on the slider's thumb
		Touch(MotionEvent.ACTION_MOVE, 250);			// down to the second card's half
		Touch(MotionEvent.ACTION_UP, 250);
		assertEquals(2, m_pActivity.GetDataInfo().GetCurrentCardNo());
	}

	void Touch(int nAction, int nY) {
		m_pActivity.dispatchTouchEvent(MotionEvent.obtain(0, 0, nAction, 78, nY, 0));
		Idle(0);
	}

	@Test
	public void powerUpsOnCellsAddTimeAndCompleteTheNearestLine() {
		StartOnMainMenu();
		StartRound(1, 0, 6, 24, 11);					// +10 s on a corner, an instant bingo on the other
		long nTime = m_pActivity.m_pGaming.GetSurplusTime();
		MarkCell(0);
		assertTrue(m_pActivity.m_pGaming.GetSurplusTime() - nTime > 9000);
		MarkCell(24);
		Idle(1000);
		assertTrue(m_pActivity.GetDataInfo().GetBingoCountInPlayer() > 0);
	}

	@Test
	public void anItemMarkedWhileFivePickupsStillShowIsGiven() {
		StartOnMainMenu();
		StartRound(1, 0, 5);							// gold on the first cell
		for (int nCell : new int[] { 1, 2, 3, 5, 6, 0 })	// at once, as power-ups mark cells
			m_pActivity.SendMessageToChangeByParams(16, nCell);
		Idle(0);										// an xp pickup shows on each of the five
		assertEquals(5, m_pActivity.GetDataInfo().GetPlayerAddItem_Gold());
	}

	@Test
	public void bingoOnALinePaysAtTheEndAndWithoutOneCostsThreeSeconds() {
		StartOnMainMenu();
		StartRound(1);
		long nTime = m_pActivity.m_pGaming.GetSurplusTime();
		Tap(R.id.havebingo_gaming);
		assertTrue(nTime - m_pActivity.m_pGaming.GetSurplusTime() >= 3000);
		assertTrue(shadowOf(m_pActivity.m_pSoundPool).wasResourcePlayed(R.raw.sound_82));

		for (int nCell : new int[] { 10, 11, 13, 14 })		// the middle column, around the free cell
			MarkCell(nCell);
		assertEquals(1, m_pActivity.GetDataInfo().GetBingoCountInPlayer());
		nTime = m_pActivity.m_pGaming.GetSurplusTime();
		Tap(R.id.havebingo_gaming);
		assertTrue(nTime - m_pActivity.m_pGaming.GetSurplusTime() < 1000);
		assertTrue(shadowOf(m_pActivity.m_pSoundPool).wasResourcePlayed(R.raw.sound_81));

		EndRound();
		assertEquals("20", Text(R.id.panel_gold));		// level 1 pays 20 gold for one line
	}

	@Test
	public void aFullGaugePutsAPowerUpOnTheCardAndMarkingItGivesIt() {
		StartOnMainMenu();
		for (int nType : new int[] { 1, 2, 4, 6, 7, 8, 9, 10, 11 })
			m_pActivity.GetDataInfo().PlayerUseItem(nType);	// gold (5) is the one power-up left
		StartRound(1);
		View pNextItem = m_pActivity.findViewById(R.id.powerup_nextitem_gaming);
		for (int i = 0; i < 75 && !pNextItem.isShown(); i++)
			PlayOneBall();
		assertTrue(pNextItem.isShown());							// the gauge is full
		Tap(R.id.powerup_gaming);
		int nCell = -1;
		for (int i = 0; i < 25; i++) {
			if (m_pActivity.GetDataInfo().CheckHaveItemInLeveLOnPos(i))
				nCell = i;
		}
		assertEquals(5, m_pActivity.GetDataInfo().GetItemTypeInLeveL(nCell));
		assertEquals(0, m_pActivity.GetDataInfo().GetItemCountInPlayer(5));
		Idle(1000);									// it flies from the gauge to its cell
		MarkCell(nCell);
		assertEquals(5, m_pActivity.GetDataInfo().GetPlayerAddItem_Gold());
	}

	@Test
	public void moreTimeCostsHundredGoldAndQuittingEndsTheRound() {
		StartOnMainMenu();
		StartRound(1);
		Idle(71000);
		assertTrue(Shown(R.id.menu_timeover));
		Tap(R.id.menu_timeover_addtime);
		assertEquals(200, m_pActivity.GetDataInfo().GetPlayerGold());
		Idle(2500);									// ready, go
		assertFalse(Shown(R.id.menu_timeover));
		assertTrue(m_pActivity.m_pGaming.GetSurplusTime() > 9000);
		Idle(11000);								// the second time over ends the round
		assertTrue(Shown(R.id.menu_settlementpanel));

		Idle(10000);								// the settlement closes on the cards
		BuyCards(1);
		m_pActivity.GetDataInfo().ChangePlayerGold(-150);
		Idle(71000);
		Tap(R.id.menu_timeover_addtime);				// 50 gold is too little
		assertEquals(getString(R.string.nomoney), ShadowToast.getTextOfLatestToast());
		assertEquals(50, m_pActivity.GetDataInfo().GetPlayerGold());
		assertTrue(Shown(R.id.menu_settlementpanel));
	}

	@Test
	public void theSettlementCreditsTheRoundAndAChestSpendsAKeyForAReward() {
		StartOnMainMenu();
		StartRound(1, 0, 3);						// a chest on the first cell
		MarkCell(0);
		for (int i = 0; i < 20; i++)
			PlayOneBall();
		int nXp = m_pActivity.GetDataInfo().GetPlayerAddItem_GamingCount();
		assertTrue(nXp > 0);
		EndRound();
		assertEquals("1", Text(R.id.panel_box));
		assertEquals(String.valueOf(nXp), Text(R.id.panel_xp));
		Idle(4000);									// the rewards fly to the top strip
		assertEquals(String.valueOf(nXp), Text(R.id.playcount_selectcard));
		assertTrue(Shown(R.id.menu_chest));
		Tap(R.id.menu_chest_ok);
		assertEquals(2, m_pActivity.GetDataInfo().GetItemCountInPlayer(14));
		long nOwned = Owned();
		Idle(7000);
		assertTrue(Owned() > nOwned);
		assertTrue(Shown(R.id.selectcard_mainmenu));
	}

	@Test
	public void sixCollectionCardsPayTheirRewardOnce() {
		StartOnMainMenu();
		StartRound(1);
		for (int nCard = 1; nCard <= 6; nCard++)
			m_pActivity.SendMessageToChangeByParams(54, nCard);	// as a collected card does
		Idle(0);
		assertEquals(19 + 20, m_pActivity.GetDataInfo().GetPlayerChip());
		assertTrue(Shown(R.id.menu_message));
		Tap(R.id.menumessage_ok);
		Tap(R.id.backmain_gaming);
		assertEquals("6", Text(R.id.collection_count));
		Restart();
		Tap(R.id.advertising_quit);
		Tap(R.id.cardinfo);
		assertEquals(39, m_pActivity.GetDataInfo().GetPlayerChip());
	}

	@Test
	public void fiveWalletsPayFiveHundredAndFiveForEachCellMarkedMeanwhile() {
		OpenWallet();
		FillWallet(1);
		assertTrue(Shown(R.id.menu_bonusgold));
		assertEquals(300 + 505, m_pActivity.GetDataInfo().GetPlayerGold());
		assertEquals(0, m_pActivity.GetDataInfo().GetWalletCount());
	}

	@Test
	public void aSecondFullWalletInOneSittingPaysItsOwnBonus() {
		OpenWallet();
		FillWallet(1);
		Tap(R.id.bonusgold_ok);
		m_pActivity.SendMessageToChangeMenu(40);	// as the next wallet marked does, with no wallet time
		Idle(0);
		Tap(R.id.menumessage_ok);
		FillWallet(2);
		assertEquals(300 + 505 + 510, m_pActivity.GetDataInfo().GetPlayerGold());
		assertEquals(String.format(getString(R.string.bonusgold_text_2), 510), Text(R.id.bonusgold_text_2));
		assertEquals(0, m_pActivity.GetDataInfo().GetWalletCount());
		assertEquals(0, m_pActivity.GetDataInfo().GetPlayerWalletTime());	// the next wallet offers a new one
	}

	@Test
	public void aWalletTimeBegunAtARoundsLastWalletPaysAtTheNextRoundsFifth() {
		OpenWallet();
		Tap(R.id.backmain_gaming);					// to the cards
		BuyCards(1);
		assertTrue(Shown(R.id.wallet_time_gaming));
		FillWallet(1);
		assertEquals(300 + 505, m_pActivity.GetDataInfo().GetPlayerGold());
	}

	@Test
	public void aSavedWalletTimeThatRanOutEndsAtTheNextRoundAndBeginShowsAgain() {
		OpenWallet();
		m_pActivity.GetDataInfo().SetPlayerWalletTime(m_pActivity.GetDataInfo().GetPlayerWalletTime()
				- BingoActivity.WALLET_TIME);		// as two hours away from the game do
		Tap(R.id.backmain_gaming);
		Restart();
		Tap(R.id.advertising_quit);
		StartRound(1, 0, 12);
		assertEquals(0, m_pActivity.GetDataInfo().GetWalletCount());
		assertEquals(0, m_pActivity.GetDataInfo().GetPlayerWalletTime());
		MarkCell(0);
		assertTrue(Shown(R.id.menu_message));			// "Begin"
	}

	@Test
	public void theWalletTimeEndClearsTheWallets() {
		OpenWallet();
		m_pActivity.GetDataInfo().AddWalletToPlayer();
		Idle(BingoActivity.WALLET_TIME + 2000);
		assertEquals(0, m_pActivity.GetDataInfo().GetWalletCount());
		assertEquals(0, m_pActivity.GetDataInfo().GetPlayerWalletTime());
	}

	@Test
	public void levellingUpInTheSettlementShowsTheNewLevelAndGivesFiveChips() {
		StartOnMainMenu();
		m_pActivity.GetDataInfo().ChangePlayerXp(99);	// one game short of level 2
		StartRound(1);
		while (m_pActivity.GetDataInfo().GetPlayerAddItem_GamingCount() == 0)
			PlayOneBall();
		EndRound();
		Idle(8000);									// credited, then back on the cards
		assertTrue(Shown(R.id.level_upgrade));
		assertEquals("2", Text(R.id.level_upgrade));
		assertEquals(19 + 5, m_pActivity.GetDataInfo().GetPlayerChip());
	}

	/** A round where the first cell's wallet is marked and its dialog's OK opens the wallet time. */
	void OpenWallet() {
		StartOnMainMenu();
		StartRound(1, 0, 12);
		MarkCell(0);
		Tap(R.id.menumessage_ok);
		assertTrue(Shown(R.id.wallet_time_gaming));
	}

	/** Marks nBalls drawn balls, then collects the rest of the five wallets: the wallet is full. */
	void FillWallet(int nBalls) {
		int nMarked = m_pActivity.GetDataInfo().GetPlayerAddItem_GamingCount();
		while (m_pActivity.GetDataInfo().GetPlayerAddItem_GamingCount() < nMarked + nBalls)
			PlayOneBall();
		for (int i = m_pActivity.GetDataInfo().GetWalletCount(); i < 5; i++) {
			m_pActivity.GetDataInfo().AddWalletToPlayer();	// as a collected wallet does
			Idle(0);
		}
	}

	long Owned() {
		return m_pActivity.GetDataInfo().GetPlayerChip() + m_pActivity.GetDataInfo().GetPlayerGold()
				+ m_pActivity.GetDataInfo().GetPlayerGameCount() + m_pActivity.GetDataInfo().GetPlayerTotalItemCount();
	}

	String getString(int nId) {
		return m_pActivity.getString(nId);
	}
}
