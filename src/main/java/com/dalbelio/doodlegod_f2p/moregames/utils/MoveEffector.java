/*
 * Effector that moves a graphic's centre along a straight line.
 */
package com.dalbelio.doodlegod_f2p.moregames.utils;

public class MoveEffector extends Effector {
	FMyPoint mFrom, mTo;

	public MoveEffector(Range time, FMyPoint from, FMyPoint to) {
		super(time);
		mFrom = new FMyPoint(from);
		mTo = new FMyPoint(to);
	}

	@Override
	protected void apply(MyGraphic g, float f) {
		// The copy keeps mTo intact. Example: from (0,0) to (100,40) at f = 0.5 gives (50,20).
		g.setCenter(new FMyPoint(mTo).sub(mFrom).mul(f).add(mFrom));
	}
}
