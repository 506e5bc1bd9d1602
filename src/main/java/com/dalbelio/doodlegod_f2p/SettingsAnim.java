/*
 * Load creates the four frame sprites. While active, Update moves one frame each mTimeoutDef calls
 * and wraps from the last frame to 0. With mOnce that wrap also deactivates it. Draw shows the
 * current frame only while active and loaded.
 */
package com.dalbelio.doodlegod_f2p;

import javax.microedition.khronos.opengles.GL10;

import org.daltania.engine.sprite.Sprite;

/**
 * Four frames at x, y, each shown mTimeoutDef updates while mActive; with mOnce it stops after
 * one round.
 */
public class SettingsAnim {
	public boolean mActive = true, mOnce;
	public int mTimeoutDef = MainMenu.ANIM_FRAME_TIMEOUT;

	float x, y;
	Sprite[] mFrames = new Sprite[4];
	int mFrame = 0;
	int mTime = 0;

	public SettingsAnim(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void Load(String f1, String f2, String f3, String f4) {
		String[] files = {f1, f2, f3, f4};
		for (int i = 0; i < 4; i++)
			mFrames[i] = MyGame.getInstance().getEngine().createSprite(files[i]);
	}

	public void Update() {
		// ++mTime only runs while active, so the count stands still when stopped.
		if (!mActive || ++mTime < mTimeoutDef)
			return;
		mTime = 0;
		if (++mFrame >= mFrames.length) {
			mFrame = 0;
			if (mOnce)
				mActive = false;
		}
	}

	public void Draw(GL10 gl) {
		// The null check lets Draw run safely before Load.
		if (mActive && mFrames[mFrame] != null)
			mFrames[mFrame].onDraw(gl, x, y);
	}
}
