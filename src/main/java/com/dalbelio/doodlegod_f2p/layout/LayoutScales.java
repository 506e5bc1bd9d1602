package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;

import javax.microedition.khronos.opengles.GL10;

/**
 * Virtues quest progress, and its completion screen.
 */
public class LayoutScales extends LayoutBase {
	MyGame m_game;

	public LayoutScales(MyGame game) {
		m_game = game;
	}

	@Override
	public String getTitle() {
		return "Quest progress";
	}

	@Override
	public int getLayout() {
		return 12;
	}

	@Override
	public void draw(GL10 gl) {
		LayoutMap.DrawProgress(gl, m_game, "Virtues against sins", 0x3060c0);
	}

	@Override
	public boolean click(int x, int y) {
		if (y < m_game.SCR_H - 64)
			m_game.ChangeLayout(1);
		return true;
	}
}
