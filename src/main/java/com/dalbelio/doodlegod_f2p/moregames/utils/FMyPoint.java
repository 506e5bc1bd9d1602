/*
 * Mutable float point. add and sub change this point and return it for chaining; mul leaves it
 * alone and returns a new one.
 */
package com.dalbelio.doodlegod_f2p.moregames.utils;

public class FMyPoint {
	public float x, y;

	public FMyPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public FMyPoint(FMyPoint p) {
		this(p.x, p.y);
	}

	public FMyPoint add(FMyPoint p) {
		x += p.x;
		y += p.y;
		return this;
	}

	public FMyPoint sub(FMyPoint p) {
		x -= p.x;
		y -= p.y;
		return this;
	}

	public FMyPoint mul(float k) {
		return new FMyPoint(x * k, y * k);
	}
}
