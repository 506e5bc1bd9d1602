/*
 * Update moves x by sx, adds mDegPerSec/60 to the angle and moves one frame each
 * ANIM_FRAME_TIMEOUT calls, wrapping round. Draw turns the current frame about (mCx, mCy) only
 * when mDegPerSec is not zero, then turns it back. Load replaces any frames held before, and
 * Unload deletes them.
 */
package com.dalbelio.doodlegod_f2p;

import javax.microedition.khronos.opengles.GL10;

import org.daltania.engine.sprite.Sprite;

/**
 * A teaser picture at x, y: one sprite or three cycling frames, optionally turning about cx, cy
 * (relative to x, y) and drifting by sx per update.
 */
public class TeaserAnim {
	public float sx;

	float x, y;
	/**
	 * mAngle keeps growing and is never wrapped.
	 */
	float mDegPerSec, mCx, mCy, mAngle;
	Sprite[] mFrames;
	int mFrame = 0;
	int mTime = 0;

	public TeaserAnim(float x, float y) {
		this(x, y, 0, 0, 0);
	}

	public TeaserAnim(float x, float y, float degPerSec, float cx, float cy) {
		this.x = x;
		this.y = y;
		mDegPerSec = degPerSec;
		mCx = cx;
		mCy = cy;
	}

	public void Load(String f) {
		Load(new String[] {f});
	}

	public void Load(String f1, String f2, String f3) {
		Load(new String[] {f1, f2, f3});
	}

	void Load(String[] files) {
		Unload();
		mFrames = new Sprite[files.length];
		for (int i = 0; i < files.length; i++)
			mFrames[i] = MyGame.getInstance().getEngine().createSprite(files[i]);
		mFrame = 0;
	}

	public void Update() {
		x += sx;
		// At 30 degrees per second the angle grows 0.5 per update, reaching 30 after 60 updates.
		mAngle += mDegPerSec / 60.0f;
		// With one frame the index wraps straight back to 0.
		if (mFrames != null && ++mTime >= MainMenu.ANIM_FRAME_TIMEOUT) {
			mTime = 0;
			mFrame = (mFrame + 1) % mFrames.length;
		}
	}

	public void Draw(GL10 gl) {
		if (mFrames == null)
			return;
		Sprite s = mFrames[mFrame];
		if (mDegPerSec != 0) {
			s.setRotationCenter(mCx, mCy);
			s.rotate(mAngle);
		}
		s.onDraw(gl, x, y);
		// The rotation is reset so the sprite is not left turned.
		if (mDegPerSec != 0)
			s.rotate(0);
	}

	/**
	 * Deletes each sprite and drops the array, so Update stops changing frames and Draw draws
	 * nothing.
	 */
	public void Unload() {
		if (mFrames == null)
			return;
		for (int i = 0; i < mFrames.length; i++)
			MyGame.getInstance().getEngine().deleteSprite(mFrames[i]);
		mFrames = null;
	}
}
