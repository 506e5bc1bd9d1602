// Stand-in for the Tapjoy offers SDK: logs calls; no offer can be earned, so the point total stays 0.
package com.tapjoy;

import android.util.Log;

public class TapjoyConnect {
	private static final TapjoyConnect sInstance = new TapjoyConnect();

	public static TapjoyConnect getTapjoyConnectInstance() {
		return sInstance;
	}

	public void showOffers() {
		Log.i("Tapjoy", "showOffers");
	}

	public void getTapPoints(TapjoyNotifier n) {
		Log.i("Tapjoy", "getTapPoints");
		n.getUpdatePoints("points", 0);
	}
}
