package com.dalbelio.doodlegod_f2p.tetris;

import com.dalbelio.doodlegod_f2p.gamemodel.ElementData;

/** Points at an element; graphics that share it follow when it is pointed elsewhere. */
public class ElementPtr {
	public ElementData e;

	public ElementPtr(ElementData e) {
		this.e = e;
	}
}
