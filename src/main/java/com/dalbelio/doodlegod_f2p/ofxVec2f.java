/*
 * Mutable 2D float point, used for spline control points and samples.
 */
package com.dalbelio.doodlegod_f2p;

public class ofxVec2f {
	public float x = 0;
	public float y = 0;
	public ofxVec2f(){}
	public ofxVec2f(float _x,float _y){
		x = _x;
		y = _y;
	}
}
