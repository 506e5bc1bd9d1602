/*
 * Screen for layout 11 that only draws the Santa quest progress, through LayoutMap's DrawProgress
 * with a red tint.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;

import javax.microedition.khronos.opengles.GL10;

/**
 * Santa quest progress, and its completion screen.
 */
public class LayoutPresents extends LayoutMap {

	public LayoutPresents(MyGame game) {
		super(game);
	}

	@Override
	public int getLayout() {
		return 11;
	}

	@Override
	public void draw(GL10 gl) {
		DrawProgress(gl, m_game, "Presents for Santa", 0xc03030);
	}
}
