/*
 * Screen for layout 12 that only draws the virtues quest progress, through LayoutMap's
 * DrawProgress with a blue tint.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;

import javax.microedition.khronos.opengles.GL10;

/**
 * Virtues quest progress, and its completion screen.
 */
public class LayoutScales extends LayoutMap {

	public LayoutScales(MyGame game) {
		super(game);
	}

	@Override
	public int getLayout() {
		return 12;
	}

	@Override
	public void draw(GL10 gl) {
		DrawProgress(gl, m_game, "Virtues against sins", 0x3060c0);
	}
}
