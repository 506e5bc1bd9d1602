/*
 * Holds the centre and horizontal scale that MyGraphic.GetDesc copies out.
 */
package com.dalbelio.doodlegod_f2p.moregames.utils;

public class GraphicDesc {
	public FMyPoint center = new FMyPoint(0, 0);
	public float scaleX = 1;
}
