/*
 * The "Help:" screen, layout 9, draws fixed instructions in the author font at (20,80). It keeps
 * the base toolbar and consumes no taps.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;

import javax.microedition.khronos.opengles.GL10;

/** Layout 9: how to play. */
public class LayoutHelp extends LayoutBase {
	MyGame m_game;

	public LayoutHelp(MyGame game) {
		m_game = game;
	}

	@Override
	public void draw(GL10 gl) {
		m_game.fontAuthor.setColor(0xffffff);
		m_game.fontAuthor.drawString(gl, "Tap a group to open it.\nOpen a second group below.\n\n"
				+ "Drag an element onto another,\nor tap one and then another,\nto combine them.\n\n"
				+ "A wrong pair costs 3 coins.\nHints: the bulb button.\nLog: every reaction found.", 20, 80);
	}

	@Override
	public String getTitle() {
		return "Help:";
	}

	@Override
	public int getLayout() {
		return 9;
	}
}
