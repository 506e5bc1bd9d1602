/*
 * An element placed on screen, with its box and per-element flags.
 */
package com.dalbelio.doodlegod_f2p.rendered;

import com.dalbelio.doodlegod_f2p.gamemodel.ElementData;

public class RenderedElement extends Rendered {
	public ElementData e;
	public float dx, dy, dist;
	public boolean dragged, selected, moving, flag;

	public RenderedElement() {
	}

	public RenderedElement(ElementData e) {
		this.e = e;
	}

	/**
	 * Copies every field. The ElementData itself is shared, not cloned.
	 */
	public RenderedElement(RenderedElement o) {
		x = o.x; y = o.y; w = o.w; h = o.h;
		e = o.e; dx = o.dx; dy = o.dy; dist = o.dist;
		dragged = o.dragged; selected = o.selected; moving = o.moving; flag = o.flag;
	}
}
