/*
 * Screen box, position and size, shared by rendered elements and groups.
 */
package com.dalbelio.doodlegod_f2p.rendered;

public class Rendered {
	public float x, y, w, h;
}
