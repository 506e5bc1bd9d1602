/*
 * Load frees any frames held before and creates the new sprites. Update counts calls and moves one
 * frame each ANIM_FRAME_TIMEOUT calls, either bouncing between the ends or wrapping round. After
 * the frame has come back to 0 ANIM_LOOPS times, the animation rests for REST calls and then runs
 * again. upload deletes the sprites, after which Update, Draw and getDist do nothing. getDist lets
 * a caller hit-test by distance from the centre of the first frame.
 */
package com.dalbelio.doodlegod_f2p;

import javax.microedition.khronos.opengles.GL10;

import org.daltania.engine.sprite.Sprite;

/**
 * Menu animation at x, y: the frames advance every ANIM_FRAME_TIMEOUT updates (ping-pong or
 * round), ANIM_LOOPS times, then rest for REST updates and start again.
 */
public class MenuAnim {
	static final int REST = 180;

	/**
	 * mActive false means resting. Both flags are public, so a caller can wake the animation or
	 * switch the mode.
	 */
	public boolean mActive = true, mPingPong = true;

	float x, y;
	Sprite[] mFrames;
	int mFrame = 0;
	int mDir = 1;
	int mTime = 0;
	int mLoops = 0;

	public MenuAnim(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void Load(String f1, String f2, GL10 gl) {
		Load(new String[] {f1, f2}, gl);
	}

	public void Load(String f1, String f2, String f3, GL10 gl) {
		Load(new String[] {f1, f2, f3}, gl);
	}

	public void Load(String f1, String f2, String f3, String f4, GL10 gl) {
		Load(new String[] {f1, f2, f3, f4}, gl);
	}

	/**
	 * A null gl uses the engine's plain createSprite; otherwise the three-argument overload with
	 * the context is used.
	 */
	void Load(String[] files, GL10 gl) {
		// Deletes the old frames first, so reloading does not keep the previous sprites alive.
		upload();
		mFrames = new Sprite[files.length];
		for (int i = 0; i < files.length; i++) {
			if (gl == null)
				mFrames[i] = MyGame.getInstance().getEngine().createSprite(files[i]);
			else
				mFrames[i] = MyGame.getInstance().getEngine().createSprite(gl, files[i], true);
		}
		mFrame = 0;
		mDir = 1;
	}

	public void Update() {
		if (mFrames == null)
			return;
		mTime++;
		if (!mActive) {
			if (mTime >= REST) {
				mTime = 0;
				mActive = true;
			}
			return;
		}
		if (mTime < MainMenu.ANIM_FRAME_TIMEOUT)
			return;
		mTime = 0;
		if (mPingPong) {
			// Reverses when the next step would leave the array. With three frames the order is 0,
			// 1, 2, 1, 0.
			if (mFrame + mDir < 0 || mFrame + mDir >= mFrames.length)
				mDir = -mDir;
			mFrame += mDir;
		} else {
			mFrame = (mFrame + 1) % mFrames.length;
		}
		// ++mLoops only runs when the frame is 0. With three ping-pong frames that happens every
		// fourth step.
		if (mFrame == 0 && ++mLoops >= MainMenu.ANIM_LOOPS) {
			mLoops = 0;
			// Forward direction is restored, so the next run starts 0, 1, 2 again.
			mDir = 1;
			mActive = false;
		}
	}

	public void Draw(GL10 gl) {
		if (mFrames != null)
			mFrames[mFrame].onDraw(gl, x, y);
	}

	/** Distance from the centre of the first frame, -1 when not loaded. */
	public float getDist(int px, int py) {
		if (mFrames == null)
			return -1;
		float dx = px - (x + mFrames[0].getWidth() / 2.0f);
		float dy = py - (y + mFrames[0].getHeight() / 2.0f);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public void upload() {
		if (mFrames == null)
			return;
		for (int i = 0; i < mFrames.length; i++)
			MyGame.getInstance().getEngine().deleteSprite(mFrames[i], true);
		mFrames = null;
	}
}
