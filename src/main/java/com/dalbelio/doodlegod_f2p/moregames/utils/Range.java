package com.dalbelio.doodlegod_f2p.moregames.utils;

public class Range {
	public float a, b;

	public Range(float a, float b) {
		this.a = a;
		this.b = b;
	}

	/** Value at fraction f (0..1) of the way from a to b. */
	float at(float f) {
		return a + (b - a) * f;
	}
}
