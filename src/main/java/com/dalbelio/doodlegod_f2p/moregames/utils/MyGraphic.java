/*
 * Base for drawable parts. The centre is the stored position, and the left-top corner is derived
 * from it using size, scale and offset. update runs each effector and drops those that report
 * done. draw does nothing here and is overridden by subclasses.
 */
package com.dalbelio.doodlegod_f2p.moregames.utils;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * A graphic placed by its centre, with size, scale, alpha (0..255), an offset and effectors.
 */
public class MyGraphic {
	protected FMyPoint mCenter = new FMyPoint(0, 0);
	protected FMyPoint mSize = new FMyPoint(0, 0);
	protected FMyPoint mOffset = new FMyPoint(0, 0);
	protected float mScale = 1;
	protected float mAlpha = 255;
	Vector<Effector> mEffectors = new Vector<Effector>();

	public FMyPoint getCenter() {
		return new FMyPoint(mCenter);
	}

	public void setCenter(FMyPoint p) {
		mCenter = new FMyPoint(p);
	}

	public FMyPoint getLeftTop() {
		// Example: centre (160, 240), size 64 x 64, scale 0.5 and no offset give (144, 224). mul
		// returns a new point, so mSize is not changed.
		return new FMyPoint(mCenter).sub(mSize.mul(mScale / 2)).add(mOffset);
	}

	public void setLeftTop(FMyPoint p) {
		mCenter = new FMyPoint(p).add(mSize.mul(mScale / 2)).sub(mOffset);
	}

	public float getHeight() {
		return mSize.y * mScale;
	}

	public void setScale(float scale) {
		mScale = scale;
	}

	public void setOffset(FMyPoint offset) {
		mOffset = new FMyPoint(offset);
	}

	public void setAlpha(float alpha) {
		mAlpha = alpha;
	}

	public void GetDesc(GraphicDesc desc) {
		desc.center = getCenter();
		desc.scaleX = mScale;
	}

	public void cleanAddEffector(Effector e) {
		mEffectors.clear();
		mEffectors.add(e);
	}

	public void finishEffectors() {
		for (Effector e : mEffectors)
			e.finish(this);
		mEffectors.clear();
	}

	public void update(float dt) {
		for (int i = 0; i < mEffectors.size(); i++) {
			if (mEffectors.elementAt(i).update(this, dt))
				mEffectors.remove(i--);
		}
	}

	public void draw(GL10 gl) {
	}
}
