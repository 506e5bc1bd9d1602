// Stand-in for the Flurry App Circle ad catalog: logs calls, keeps nothing.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class AppCircle {
	public void openCatalog(Context c, String name) {
		Log.i("Flurry", "openCatalog " + name);
	}
}
