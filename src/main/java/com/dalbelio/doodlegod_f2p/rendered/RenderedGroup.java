/*
 * A group placed on screen. The copy constructor copies every field and shares the GroupData.
 */
package com.dalbelio.doodlegod_f2p.rendered;

import com.dalbelio.doodlegod_f2p.gamemodel.GroupData;

public class RenderedGroup extends Rendered {
	public GroupData group;
	public float dx, dy, dw, dh;
	public boolean moving;

	public RenderedGroup() {
	}

	public RenderedGroup(RenderedGroup o) {
		x = o.x; y = o.y; w = o.w; h = o.h;
		group = o.group; dx = o.dx; dy = o.dy; dw = o.dw; dh = o.dh; moving = o.moving;
	}
}
