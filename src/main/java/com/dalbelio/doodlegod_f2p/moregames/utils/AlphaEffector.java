/*
 * Effector that sets a graphic's alpha to the value at fraction f along mAlpha, such as 255 down
 * to 0 for a fade.
 */
package com.dalbelio.doodlegod_f2p.moregames.utils;

public class AlphaEffector extends Effector {
	Range mAlpha;

	public AlphaEffector(Range time, Range alpha) {
		super(time);
		mAlpha = alpha;
	}

	@Override
	protected void apply(MyGraphic g, float f) {
		g.setAlpha(mAlpha.at(f));
	}
}
