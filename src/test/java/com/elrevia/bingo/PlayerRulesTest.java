/*
 * Starts the activity and checks DataInfo_Bingo directly: the level reached from accumulated xp,
 * the short form of amounts, and how a round's result is paid out.
 */
package com.elrevia.bingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import DataInfo.DataInfo_Bingo;

import org.junit.Test;

/** The player's rules: level by games played, amounts on the top strip, a round's bingo rewards. */
public class PlayerRulesTest extends GameTest {
	@Test
	public void theLevelFollowsTheGamesPlayedAndOpensTheBoards() {
		Start();
		DataInfo_Bingo pData = m_pActivity.GetDataInfo();
		// 99 xp leaves level 1 and one more reaches level 2, so level 2 begins at a total of 100.
		pData.ChangePlayerXp(99);
		assertEquals(1, pData.GetPlayerLeveL());
		assertFalse(pData.PlayerCanUseLeveL(2));
		pData.ChangePlayerXp(1);
		assertEquals(2, pData.GetPlayerLeveL());
		assertTrue(pData.PlayerCanUseLeveL(2));
		assertFalse(pData.PlayerCanUseLeveL(3));			// level 3 needs player level 4
		// A total of 300 xp reaches level 3.
		pData.ChangePlayerXp(200);
		assertEquals(3, pData.GetPlayerLeveL());
	}

	@Test
	public void amountsShortenToThousandsAndMillions() {
		Start();
		DataInfo_Bingo pData = m_pActivity.GetDataInfo();
		assertEquals("999", pData.GetStrFromChipDight(999));
		// 1005 shortens to 1K with no decimals, while 1250 keeps two.
		assertEquals("1K", pData.GetStrFromChipDight(1005));
		assertEquals("1.25K", pData.GetStrFromChipDight(1250));
		assertEquals("2.50M", pData.GetStrFromChipDight(2500000));
	}

	@Test
	public void twoLinesPayChipsAndGoldByTheBoard() {
		Start();
		DataInfo_Bingo pData = m_pActivity.GetDataInfo();
		// DealGameOverBefore records the board and the number of lines; DealGameOver then pays
		// them out.
		pData.DealGameOverBefore(3, 2);						// board 3, two lines
		pData.DealGameOver();
		assertEquals(20 + 4, pData.GetPlayerChip());			// the cost (1 on board 1) times 4
		assertEquals(300 + 3 * 40, pData.GetPlayerGold());
		pData.DealGameOver();								// paid once
		assertEquals(20 + 4, pData.GetPlayerChip());
	}
}
