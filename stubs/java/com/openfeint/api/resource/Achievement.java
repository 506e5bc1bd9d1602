// Stand-in for the OpenFeint achievement API: nobody is signed in, so every unlock fails.
package com.openfeint.api.resource;

import android.util.Log;

public class Achievement {
	private final String mId;

	public Achievement(String id) {
		mId = id;
	}

	public void unlock(UnlockCB cb) {
		Log.i("OpenFeint", "unlock " + mId);
		cb.onFailure("not signed in");
	}

	public abstract static class UnlockCB {
		public abstract void onSuccess(boolean newUnlock);

		public abstract void onFailure(String msg);
	}
}
