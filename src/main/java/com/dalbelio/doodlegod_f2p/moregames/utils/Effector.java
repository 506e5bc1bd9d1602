package com.dalbelio.doodlegod_f2p.moregames.utils;

/**
 * Changes a graphic over the time range (seconds since it was added); done at the range's end.
 */
public abstract class Effector {
	Range mTime;
	float mT = 0;

	public Effector(Range time) {
		mTime = time;
	}

	/** Advances by dt and applies; returns true when done. */
	boolean update(MyGraphic g, float dt) {
		mT += dt;
		if (mT >= mTime.a) {
			float len = mTime.b - mTime.a;
			apply(g, len > 0 ? Math.min(1, (mT - mTime.a) / len) : 1);
		}
		return mT >= mTime.b;
	}

	void finish(MyGraphic g) {
		mT = mTime.b;
		apply(g, 1);
	}

	protected abstract void apply(MyGraphic g, float f);
}
