package com.dalbelio.doodlegod_f2p.billing;

import android.content.Context;
import android.preference.PreferenceManager;

import com.android.vending.billing.BillingService;
import com.dalbelio.doodlegod_f2p.MyGame;

/**
 * The store's answers: a paid item is kept under "inapp1" for MyGame.testInApp to apply on the
 * game's next update; a cancel ends the waiting state.
 */
public class DalbeLioPurchaseObserver implements BillingService.Observer {
	public static final String IN_APP_DONATE = "donate";
	public static final String IN_APP_HINTS_1 = "hints_1";
	public static final String[] IN_APP_CREDITS = {"credits_1", "credits_2", "credits_3", "credits_4", "credits_5", "credits_6"};
	public static final int[] CREDITS = {100, 350, 750, 1500, 3500, 10000};

	Context mContext;

	public DalbeLioPurchaseObserver(Context c) {
		mContext = c;
	}

	@Override
	public void onPurchaseStateChange(BillingService.PurchaseState state, String itemId) {
		MyGame game = MyGame.getInstance();
		if (state == BillingService.PurchaseState.PURCHASED) {
			PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("inapp1", itemId).commit();
			game.m_needTestInApp = true;
		} else {
			game.stopProcessDonate();
			game.failedPurchaseCredits();
		}
	}
}
