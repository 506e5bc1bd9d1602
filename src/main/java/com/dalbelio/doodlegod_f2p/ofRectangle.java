/*
 * Axis-aligned float rectangle with a top-left corner and a size. pick reports whether an integer
 * point lies inside, edges included, so with x 10 and width 20 it accepts x values 10 through 30.
 */
package com.dalbelio.doodlegod_f2p;

public class ofRectangle {
	public float x = 0;
	public float y = 0;
	public float width = 0;
	public float height = 0;
	public ofRectangle(){
	}
	public ofRectangle(int _x,int _y,int _width,int _height) {
		x = _x;
		y = _y;
		width = _width;
		height = _height;
	}
	public ofRectangle(float _x,float _y,float _width,float _height){
		x = _x;
		y = _y;
		width = _width;
		height = _height;
	}
	public float width(){
		return width;
	}
	public float height(){
		return height;
	}
	public boolean pick(int _x,int _y){
		boolean r = false;
		if(_x >= x && _x <= x + width && _y >= y && _y <= y + height)
			r = true;
		return r;
	}
}
