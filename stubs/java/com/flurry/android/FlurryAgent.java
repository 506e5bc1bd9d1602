// Stand-in for the Flurry analytics SDK: logs calls, keeps nothing.
package com.flurry.android;

import java.util.Map;

import android.util.Log;

public class FlurryAgent {
	private static final AppCircle sAppCircle = new AppCircle();

	public static void logEvent(String event) {
		Log.i("Flurry", "logEvent " + event);
	}

	public static void onEvent(String event, Map<String, String> params) {
		Log.i("Flurry", "onEvent " + event + " " + params);
	}

	public static AppCircle getAppCircle() {
		return sAppCircle;
	}
}
