/*
 * The billing service is created with a purchase observer on the same context.
 */
package com.dalbelio.doodlegod_f2p.billing;

import android.content.Context;

import com.android.vending.billing.BillingService;

public class DalbeLioBilling {
	public BillingService mBillingService;

	public DalbeLioBilling(Context c) {
		mBillingService = new BillingService(c, new DalbeLioPurchaseObserver(c));
	}
}
