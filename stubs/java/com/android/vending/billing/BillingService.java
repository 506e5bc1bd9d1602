// Stand-in for the store's in-app billing service: every purchase answers unpaid (CANCELED).
package com.android.vending.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class BillingService {
	public enum PurchaseState { PURCHASED, CANCELED }

	public interface Observer {
		void onPurchaseStateChange(PurchaseState state, String itemId);
	}

	protected Observer mObserver;
	protected Handler mHandler = new Handler(Looper.getMainLooper());

	public BillingService(Context c, Observer observer) {
		mObserver = observer;
	}

	public boolean requestPurchase(final String itemId, String payload) {
		Log.i("BillingService", "requestPurchase " + itemId);
		mHandler.post(new Runnable() {
			public void run() {
				mObserver.onPurchaseStateChange(PurchaseState.CANCELED, itemId);
			}
		});
		return true;
	}
}
