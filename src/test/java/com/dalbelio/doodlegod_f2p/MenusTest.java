/*
 * Drives the loaded game through taps and frame steps on a Device, then checks the game's fields
 * and its text dump after each step. start builds and loads a fresh Device for each test, and stop
 * closes it. Small helpers group the steps the tests repeat: tap waits after each touch, play gets
 * past the intro to layout 1, finishTeaser pushes a wall-clock timer forward, and payWithCoins
 * confirms an unlock dialog. Where a purchase must succeed, the test swaps in PaidStore, which
 * reports each request as bought. findAbove and completeQuest mark elements found directly, then
 * call UpdateCounters, Save or CheckEpisode so the game reacts as if the player had found them.
 */
package com.dalbelio.doodlegod_f2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.vending.billing.BillingService;
import com.dalbelio.doodlegod_f2p.billing.DalbeLioPurchaseObserver;
import com.dalbelio.doodlegod_f2p.gamemodel.ElementData;
import com.dalbelio.doodlegod_f2p.toolbar.Toolbar;
import com.dalbelio.doodlegod_f2p.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Menus, options, story teasers, quests and coins, through the running game. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
	/** The store switched to paid: only this test code does it. */
	static class PaidStore extends BillingService {
		PaidStore(Context c, Observer o) {
			super(c, o);
		}

		@Override
		public boolean requestPurchase(final String itemId, String payload) {
			// The result is posted to the handler rather than called inline, so the observer runs
			// after requestPurchase has returned true. The tests step frames before they check the
			// coins.
			mHandler.post(() -> mObserver.onPurchaseStateChange(PurchaseState.PURCHASED, itemId));
			return true;
		}
	}

	Device d;

	@Before
	public void start() {
		d = new Device();
		d.load();
	}

	@After
	public void stop() {
		d.close();
	}

	String dialog() {
		// Gives null when no dialog is open, so an assertEquals against a text also fails when the
		// dialog never appeared.
		return d.game.m_mainMenu.IsDlg() ? d.game.m_mainMenu.mDlgText : null;
	}

	void closeDialog() {
		// Steps 15 frames before the tap. The assertion fails the test if that tap leaves the
		// dialog open.
		d.frames(15);
		tap(160, 300);
		assertFalse(d.game.m_mainMenu.IsDlg());
	}

	void tap(int x, int y) {
		d.tap(x, y);
		// The 20 frames after each touch let the game handle it before the caller asserts on the
		// layout or the money.
		d.frames(20);
	}

	/** the teaser timer is wall clock: test code moves its stages on */
	void finishTeaser() {
		int l = d.game.layout;
		// Each pass moves mStartTime 5000 ms into the past, so the timer sees 5 s more elapsed,
		// and 3 frames let the layout advance. After at most 10 passes, 50 s in all, the assertion
		// fails if the layout never changed.
		for (int i = 0; i < 10 && d.game.layout == l; i++) {
			d.game.mCurrentLayout.mStartTime -= 5000;
			d.frames(3);
		}
		assertTrue(d.game.layout != l);
	}

	void play() {
		// Raising mMaxEpisode to at least 2 is what allows the tap at (160, 415) to skip from
		// layout 14 straight to layout 1.
		d.game.mMaxEpisode = Math.max(2, d.game.mMaxEpisode);
		tap(36, 446);
		d.frames(70);
		assertEquals(14, d.game.layout);
		tap(160, 415);
		d.frames(5);
		assertEquals(1, d.game.layout);
	}

	void payWithCoins(int price) {
		d.frames(60);
		assertTrue(d.dump().contains("dialog \"unlock\""));
		int coins = d.game.mMoney;
		tap(220, 415);
		d.frames(10);
		// For example, with 200 coins and a price of 150, the balance must fall to exactly 50
		// after the tap at (220, 415).
		assertEquals(coins - price, d.game.mMoney);
	}

	@Test
	public void mainMenuExtrasAndLockedQuests() {
		// Each locked quest names the episode that must be finished first. closeDialog between the
		// taps makes sure the previous dialog is gone before the next tap.
		tap(97, 446);
		assertEquals("Comming soon.", dialog());
		closeDialog();
		tap(218, 336);
		assertTrue(dialog().contains("complete Episode 2 first"));
		closeDialog();
		tap(200, 250);
		assertTrue(dialog().contains("complete Episode 3 first"));
		closeDialog();
		tap(49, 323);
		assertTrue(dialog().contains("complete Episode 4 first"));
		closeDialog();
		// Virtues reached but not paid for: the unlock dialog; too few coins sends to the recharge screen
		d.game.m_endEpisode = 3;
		d.game.mMoney = 50;
		tap(200, 250);
		d.frames(60);
		assertTrue(d.dump().contains("dialog \"unlock\""));
		tap(220, 415);
		d.frames(5);
		// With only 50 coins, confirming the unlock goes to layout 39 instead, and the balance
		// stays at 50 because nothing was charged.
		assertEquals(39, d.game.layout);
		assertEquals(50, d.game.mMoney);
	}

	@Test
	public void optionsPersistAndKidsSafePin() {
		tap(158, 446);
		assertEquals(23, d.game.layout);
		// After these three taps sound and music are off and kids-safe is on, as the settings line
		// checked after the restart shows. Turning kids-safe on opens layout 27 for a PIN.
		tap(160, 90);
		tap(160, 150);
		tap(160, 270);
		assertEquals(27, d.game.layout);
		// Four key taps enter the PIN that the restart shows stored as 1234.
		for (int[] k : new int[][] {{80, 170}, {160, 170}, {240, 170}, {80, 230}})
			tap(k[0], k[1]);
		assertEquals(23, d.game.layout);
		// The restart proves the options and the PIN were saved, not only held in memory.
		d.restart();
		assertTrue(d.dump().contains("settings sound 0 music 0 voice 1 kids 1"));
		assertEquals(1234, d.game.mPinCode);
		tap(158, 446);
		tap(160, 270);
		// Four taps on the same key give a wrong PIN, so kids-safe stays on.
		for (int i = 0; i < 4; i++)
			tap(240, 290);
		assertTrue(d.dump().contains("layout 27 \"Wrong PIN\""));
		assertTrue(d.game.mKidsSafe);
		// The right PIN turns kids-safe off and sets mPinCode back to -1.
		for (int[] k : new int[][] {{80, 170}, {160, 170}, {240, 170}, {80, 230}})
			tap(k[0], k[1]);
		assertEquals(23, d.game.layout);
		assertFalse(d.game.mKidsSafe);
		assertEquals(-1, d.game.mPinCode);
	}

	@Test
	public void resetRestartsAnEpisode() {
		d.game.mMaxEpisode = 2;
		tap(158, 446);
		tap(160, 330);
		assertEquals(26, d.game.layout);
		// On layout 26, y 165 resets the current episode and y 105 resets everything. The episode
		// reset keeps episode 2 with 115 elements open, Void among them, and stamps mLastReset.
		tap(160, 165);
		d.frames(5);
		assertEquals(1, d.game.layout);
		assertEquals(2, d.game.mEpisode);
		assertEquals(115, d.game.mNumOpenElements);
		assertTrue(d.game.gElements.get("Void").found);
		assertTrue(d.game.m_toolbar.mLastReset > 0);
		d.back();
		tap(158, 446);
		tap(160, 330);
		// The full reset goes back to layout 14 with only the 4 starting elements.
		tap(160, 105);
		d.frames(5);
		assertEquals(14, d.game.layout);
		assertEquals(4, d.game.mNumOpenElements);
	}

	@Test
	public void coinsRechargeAndBuyCredits() {
		play();
		int coins = d.game.mMoney;
		tap(96, 448);
		assertEquals(39, d.game.layout);
		tap(160, 215);
		assertEquals(40, d.game.layout);
		// With the default billing service, the request only logs its item id, credits_1 here. No
		// coins arrive and no payment is left pending.
		tap(160, 85);
		d.frames(3);
		assertTrue(ShadowLog.getLogsForTag("BillingService").get(0).msg.contains("credits_1"));
		assertFalse(d.game.mProcessingPayment);
		assertEquals(coins, d.game.mMoney);
		// From here on purchases succeed: the balance rises by CREDITS[1] and the screen returns
		// to layout 39.
		d.activity.getBillingService().mBillingService = new PaidStore(d.activity, new DalbeLioPurchaseObserver(d.activity));
		tap(160, 141);
		d.frames(3);
		assertEquals(coins + DalbeLioPurchaseObserver.CREDITS[1], d.game.mMoney);
		assertEquals(39, d.game.layout);
		assertFalse(d.game.mProcessingPayment);
	}

	@Test
	public void dailyRechargePeriods() {
		long now = Utils.time(0);
		// The last recharge was 2.5 periods ago and only whole periods pay, so the claim adds 2 ×
		// COINS_PER_PERIOD.
		d.game.m_toolbar.mLastDailyRecharge = now - Toolbar.DAILY_RECHARGE * 5 / 2;
		d.frames(2);
		assertTrue(d.dump().contains("dialog \"daily recharge\""));
		int coins = d.game.mMoney;
		tap(160, 428);
		d.frames(2);
		assertEquals(coins + 2 * DailyRechargeDialog.COINS_PER_PERIOD, d.game.mMoney);
		assertFalse(d.game.m_mainMenu.IsDlg());
		// Ten periods back adds only 4 more periods on top of the earlier 2, so the total gain is
		// 6 × COINS_PER_PERIOD.
		d.game.m_toolbar.mLastDailyRecharge = now - Toolbar.DAILY_RECHARGE * 10;
		d.frames(2);
		tap(160, 428);
		assertEquals(coins + 6 * DailyRechargeDialog.COINS_PER_PERIOD, d.game.mMoney);
		// clock set back: a cheater, no more recharges
		d.game.m_toolbar.mLastDailyRecharge = Utils.time(0) + Toolbar.DAILY_RECHARGE + 60000;
		d.frames(2);
		// A last recharge one period plus a minute in the future sets mTimeCheater, and no dialog
		// opens.
		assertTrue(d.game.mTimeCheater);
		assertFalse(d.game.m_mainMenu.IsDlg());
	}

	/**
	 * Marks elements found in gElements iteration order until mNumOpenElements reaches count. It
	 * skips quest elements, elements not counted in the total, and Commandments and Magic, which
	 * the episode teasers must make themselves. UpdateCounters after each element keeps the stop
	 * check current, and Save writes the result.
	 */
	void findAbove(int count) {
		for (ElementData e : d.game.gElements.values()) {
			if (d.game.mNumOpenElements >= count)
				break;
			if (!e.found && e.quest == 0 && !e.name.equals("Commandments") && !e.name.equals("Magic") && e.IsCountedInTotal()) {
				e.found = true;
				// The element's group is marked found along with it.
				d.game.gGroups.get(e.group).found = true;
				d.game.UpdateCounters();
			}
		}
		d.game.Save();
	}

	@Test
	public void episodeThresholdsPlayTeasersOrAskToUnlock() {
		d.game.mMaxEpisode = 2;
		tap(158, 446);
		tap(160, 330);
		tap(160, 165);
		d.frames(5);
		// With 140 elements open, CheckEpisode(true) shows layout 42 with the unlock dialog, which
		// costs 150 coins.
		findAbove(140);
		d.game.CheckEpisode(true);
		assertEquals(42, d.game.layout);
		payWithCoins(150);
		assertEquals(16, d.game.layout);
		// After payment, teaser layout 16 runs; once it ends, Commandments is found and both
		// episode counters are 3.
		finishTeaser();
		d.frames(80);
		assertTrue(d.game.gElements.get("Commandments").found);
		assertEquals(3, d.game.mEpisode);
		assertEquals(3, d.game.mMaxEpisode);
		// the next episode, paid already: its teaser makes Magic
		d.game.payContent(2, MyGame.QUEST_MAIN);
		findAbove(196);
		d.game.CheckEpisode(true);
		assertEquals(17, d.game.layout);
		finishTeaser();
		d.frames(80);
		assertTrue(d.game.gElements.get("Magic").found);
		assertEquals(4, d.game.mEpisode);
	}

	/**
	 * Marks every counted element of one quest found, then CheckEpisode(true) lets the game notice
	 * that the quest is done.
	 */
	void completeQuest(int quest) {
		for (ElementData e : d.game.gElements.values())
			if (e.quest == quest && e.IsCountedInTotal()) {
				e.found = true;
				d.game.gGroups.get(e.group).found = true;
			}
		d.game.UpdateCounters();
		d.game.CheckEpisode(true);
	}

	@Test
	public void questsIntroProgressAndCompletion() {
		// With m_endEpisode at 4, the first quest opens straight into teaser 20, while the other
		// two still ask for 100 and 150 coins.
		d.game.m_endEpisode = 4;
		tap(218, 336);
		assertEquals(20, d.game.layout);
		finishTeaser();
		assertEquals(1, d.game.layout);
		// The tap at (288, 448) opens layout 11 with the quest's progress, which is still below 1.
		tap(288, 448);
		assertTrue(d.dump().contains("layout 11 \"Quest progress\""));
		assertTrue(d.game.mQuestProgress < 1);
		tap(160, 200);
		assertEquals(1, d.game.layout);
		// Completing the quest keeps layout 11 on screen and grants Honorable Santa. Two backs
		// then return to layout 13.
		completeQuest(MyGame.QUEST_SANTA);
		assertEquals(11, d.game.layout);
		assertTrue(d.dump().contains("achievement Honorable Santa"));
		d.back();
		d.back();
		assertEquals(13, d.game.layout);

		tap(200, 250);
		payWithCoins(100);
		assertEquals(21, d.game.layout);
		finishTeaser();
		tap(288, 448);
		assertEquals(12, d.game.layout);
		completeQuest(MyGame.QUEST_VIRTUES);
		assertEquals(12, d.game.layout);
		assertTrue(d.dump().contains("achievement Heavenly Virtues"));
		d.back();
		d.back();

		tap(49, 323);
		payWithCoins(150);
		assertEquals(18, d.game.layout);
		finishTeaser();
		tap(288, 448);
		assertEquals(10, d.game.layout);
		// This quest ends with a teaser of its own, layout 19, before layout 13, and
		// mPassedSavePrincess survives a restart.
		completeQuest(MyGame.QUEST_SAVE_PRINCESS);
		assertEquals(19, d.game.layout);
		finishTeaser();
		assertEquals(13, d.game.layout);
		assertTrue(d.dump().contains("achievement Half the Kingdom"));
		d.restart();
		assertTrue(d.game.mPassedSavePrincess);
	}

	@Test
	public void donationThanksAndWallpapers() {
		tap(219, 446);
		assertEquals(24, d.game.layout);
		tap(288, 448);
		assertEquals(28, d.game.layout);
		// Without PaidStore the donation tap changes nothing: no fan pass and no pending donation.
		tap(160, 290);
		d.frames(3);
		assertFalse(d.game.mProcessingDonate);
		assertFalse(d.game.mHasFanPass);
		d.activity.getBillingService().mBillingService = new PaidStore(d.activity, new DalbeLioPurchaseObserver(d.activity));
		int coins = d.game.mMoney;
		tap(160, 290);
		d.frames(3);
		assertEquals(33, d.game.layout);
		assertTrue(d.game.mHasFanPass);
		// A paid donation gives the fan pass, 2000 coins and the Fan Club Member achievement, and
		// shows layout 33.
		assertEquals(coins + 2000, d.game.mMoney);
		assertTrue(d.dump().contains("achievement Fan Club Member"));
		d.back();
		d.frames(5);
		// After back, (258, 135) opens layout 38, where (90, 135) saves a wallpaper.
		tap(258, 135);
		assertEquals(38, d.game.layout);
		tap(90, 135);
		assertEquals("Wallpaper saved.", dialog());
	}
}
