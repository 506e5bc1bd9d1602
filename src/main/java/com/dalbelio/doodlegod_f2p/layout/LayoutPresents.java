package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;

import javax.microedition.khronos.opengles.GL10;

/**
 * Santa quest progress, and its completion screen.
 */
public class LayoutPresents extends LayoutBase {
	MyGame m_game;

	public LayoutPresents(MyGame game) {
		m_game = game;
	}

	@Override
	public String getTitle() {
		return "Quest progress";
	}

	@Override
	public int getLayout() {
		return 11;
	}

	@Override
	public void draw(GL10 gl) {
		LayoutMap.DrawProgress(gl, m_game, "Presents for Santa", 0xc03030);
	}

	@Override
	public boolean click(int x, int y) {
		if (y < m_game.SCR_H - 64)
			m_game.ChangeLayout(1);
		return true;
	}
}
