/*
 * Congratulations screen, layout 22, with only a back button. It draws a fixed multi-line white
 * message at (40,160) and leaves taps to the base default.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;

import javax.microedition.khronos.opengles.GL10;

/** Layout 22: every element is created. */
public class LayoutGameover extends LayoutBase {
	MyGame m_game;

	public LayoutGameover(MyGame game) {
		m_game = game;
	}

	@Override
	public void draw(GL10 gl) {
		m_game.font.setColor(0xffffff);
		m_game.font.drawString(gl, "All elements created!\n\nYou are a true god\nof this world.", 40, 160);
	}

	@Override
	public String getTitle() {
		return "Congratulations!";
	}

	@Override
	public int getLayout() {
		return 22;
	}

	@Override
	public boolean HasOnlyBackButton() {
		return true;
	}
}
