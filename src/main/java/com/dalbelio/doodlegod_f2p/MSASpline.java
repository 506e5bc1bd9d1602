/*
 * push_back stores copies of the points. sampleAt spreads t evenly over the segments between
 * consecutive points, then blends the four points around the segment with cr. A t at or outside 0
 * and 1 returns the first or last point.
 */
package com.dalbelio.doodlegod_f2p;

import java.util.Vector;

/** Catmull-Rom curve through the pushed points; t in 0..1. */
public class MSASpline {
	Vector<ofxVec2f> mPoints = new Vector<ofxVec2f>();

	public void push_back(ofxVec2f p) {
		mPoints.add(new ofxVec2f(p.x, p.y));
	}

	public ofxVec2f sampleAt(float t) {
		int n = mPoints.size();
		if (n == 0)
			return new ofxVec2f();
		if (n == 1 || t <= 0)
			return new ofxVec2f(mPoints.elementAt(0).x, mPoints.elementAt(0).y);
		if (t >= 1)
			return new ofxVec2f(mPoints.elementAt(n - 1).x, mPoints.elementAt(n - 1).y);
		// With 5 points and t of 0.6, f is 2.4, so the segment runs from point 2 to point 3 at u =
		// 0.4.
		float f = t * (n - 1);
		int i = (int) f;
		float u = f - i;
		// At either end the missing neighbour is replaced by the first or last point.
		ofxVec2f p0 = mPoints.elementAt(Math.max(i - 1, 0));
		ofxVec2f p1 = mPoints.elementAt(i);
		ofxVec2f p2 = mPoints.elementAt(i + 1);
		ofxVec2f p3 = mPoints.elementAt(Math.min(i + 2, n - 1));
		return new ofxVec2f(cr(p0.x, p1.x, p2.x, p3.x, u), cr(p0.y, p1.y, p2.y, p3.y, u));
	}

	/**
	 * Gives b at u = 0 and c at u = 1, so the curve passes through every point.
	 */
	static float cr(float a, float b, float c, float d, float u) {
		float u2 = u * u, u3 = u2 * u;
		return 0.5f * (2 * b + (c - a) * u + (2 * a - 5 * b + 4 * c - d) * u2 + (3 * b - a - 3 * c + d) * u3);
	}
}
