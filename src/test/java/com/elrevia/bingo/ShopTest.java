/*
 * Exercises the gold shop, the credits shop, the chip shop's close button and the sales popup from
 * the main menu and card selection. Gold purchases are checked through the top strip and the
 * prompt dialog. Purchases for money go through m_pActivity.m_pCheckOut, and its Pay answer
 * decides whether anything is added. Tests that need a completed payment put a PaidCheckOut there
 * before tapping.
 */
package com.elrevia.bingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import billing.CheckOut;

/** Jobs 11, 12 and 17: the shop, the chip shop and the sales popup. */
public class ShopTest extends GameTest {
	/**
	 * This is the toast expected when Pay answers false; CheckOut's own Pay always does.
	 */
	static final String UNPAID = "The payment did not go through.";

	@Test
	public void keysAndPowerUpsAreBoughtWithGoldAndPrompted() {
		StartOnMainMenu();
		// 300 starting gold + 1200 = 1500. The first pack, 5 keys for 600, leaves 900 and raises
		// the keys from 3 to 8.
		m_pActivity.GetDataInfo().ChangePlayerGold(1200);
		Tap(R.id.buykey_selectcard);
		Tap(R.id.credits_buy0);						// 5 keys for 600 gold
		assertEquals("8", Text(R.id.showkey_selectcard));
		assertEquals("900", Text(R.id.showgold_selectcard));
		assertTrue(Shown(R.id.menu_prompt));
		assertEquals(m_pActivity.getString(R.string.buykeyok, 5), Text(R.id.prompt_text));
		Tap(R.id.prompt_ok);
		assertFalse(Shown(R.id.menu_prompt));

		Tap(R.id.powerup_shop);
		Tap(R.id.credits_buy0);						// 3 power-ups for 600 gold
		// Another 600 leaves 300. The total item count includes the 8 keys, so subtracting them
		// leaves the 10 starting power-ups plus the 3 bought.
		assertEquals(10 + 3, m_pActivity.GetDataInfo().GetPlayerTotalItemCount() - 8);
		assertEquals("300", Text(R.id.showgold_selectcard));
		assertEquals(m_pActivity.getString(R.string.buyitemok, 3), Text(R.id.prompt_text));
	}

	@Test
	public void tooLittleGoldBuysNothingAndShowsTheCoins() {
		StartOnMainMenu();
		Tap(R.id.buyitem_selectcard);
		assertTrue(Shown(R.id.menu_shop_infobg));		// the power-up counts
		Tap(R.id.credits_buy0);
		assertEquals(300, m_pActivity.GetDataInfo().GetPlayerGold());
		// 13 is the 10 power-ups plus the 3 keys, unchanged by the refused purchase.
		assertEquals(13, m_pActivity.GetDataInfo().GetPlayerTotalItemCount());
		assertFalse(Shown(R.id.menu_prompt));
		assertFalse(Shown(R.id.menu_shop_infobg));	// the coins tab
		assertTrue(shadowOf(m_pActivity.m_pSoundPool).wasResourcePlayed(R.raw.sound_80));
	}

	@Test
	public void aCreditsPackEndsUnpaidWithNothingAdded() {
		StartOnMainMenu();
		Tap(R.id.buygold_selectcard);
		Tap(R.id.credits_shop);
		Tap(R.id.credits_buy0);
		assertEquals(UNPAID, ShadowToast.getTextOfLatestToast());
		assertEquals("20", Text(R.id.showcoin_selectcard));
	}

	@Test
	public void aPaidPackAddsItsChipsOrGold() {
		StartOnMainMenu();
		// It is replaced before the shop opens, so every Pay in this test answers paid.
		m_pActivity.m_pCheckOut = new PaidCheckOut();
		Tap(R.id.buygold_selectcard);
		Tap(R.id.credits_buy0);						// coins pack 7: 3000 gold
		Tap(R.id.credits_shop);
		Tap(R.id.credits_buy0);						// credits pack 1: 30 chips
		assertEquals("50", Text(R.id.showcoin_selectcard));
		// 300 + 3000 = 3300 gold, which the strip shows as 3.30K; 20 + 30 chips shows as 50.
		assertEquals("3.30K", Text(R.id.showgold_selectcard));
	}

	@Test
	public void theChipShopClosesBackToWhereItOpened() {
		StartOnMainMenu();
		Tap(R.id.cardinfo);
		Tap(R.id.buycoin_selectcard);
		assertTrue(Shown(R.id.menu_buychips));
		Tap(R.id.chips_quit);
		assertFalse(Shown(R.id.menu_buychips));
		assertTrue(Shown(R.id.selectcard_menu));

		// Back returns to the main menu, and the chip shop opened from there must close back to
		// it.
		Back();
		Tap(R.id.buycoin_selectcard);
		Tap(R.id.chips_quit);
		assertTrue(Shown(R.id.mainmenu));
	}

	@Test
	public void theSalesPopupBuysItsPackThroughCheckout() {
		StartOnMainMenu();
		Restart();									// the same day: no bonus, the sales popup
		assertTrue(Shown(R.id.menu_advertising));
		m_pActivity.m_pCheckOut = new PaidCheckOut();
		Tap(R.id.advertising_buynow);
		int nChip = m_pActivity.GetDataInfo().GetPlayerChip();
		// Either sales pack may be offered: 1800 or 450 chips added to the starting 20.
		assertTrue(nChip == 20 + 1800 || nChip == 20 + 450);	// pack 13 or 14
		assertTrue(Shown(R.id.mainmenu));
		assertFalse(Shown(R.id.menu_advertising));
	}

	/** The store answering paid: only tests set it. */
	static class PaidCheckOut extends CheckOut {
		/**
		 * This answers paid whatever the pack, price or count.
		 */
		@Override
		public boolean Pay(int nPack, float fPrice, int nCount) {
			return true;
		}
	}
}
