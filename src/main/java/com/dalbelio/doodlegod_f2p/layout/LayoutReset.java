/*
 * Lists one restart button per episode up to mMaxEpisode. A tap restarts the chosen episode:
 * MyGame.Reset, a sprite reload, a reset time stamp, a config save, then CheckEpisode to move on.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.utils.Utils;

import javax.microedition.khronos.opengles.GL10;

/**
 * Restart one of the episodes reached so far: one button per episode, BTN_H apart from BTN_Y.
 */
public class LayoutReset extends LayoutBase {
	static final int BTN_X = 60, BTN_Y = 80, BTN_W = 200, BTN_H = 60;

	MyGame m_game;

	public LayoutReset(MyGame game) {
		m_game = game;
	}

	@Override
	public String getTitle() {
		return "Restart episode";
	}

	@Override
	public int getLayout() {
		return 26;
	}

	@Override
	public boolean HasOnlyBackButton() {
		return true;
	}

	int count() {
		// At least one, so episode 1 is offered even when no episode has been recorded.
		return Math.max(1, m_game.mMaxEpisode);
	}

	@Override
	public void draw(GL10 gl) {
		for (int i = 0; i < count(); i++)
			LayoutSettings.DrawButton(gl, m_game, "Episode " + (i + 1), BTN_X, BTN_Y + i * BTN_H, BTN_W, BTN_H - 10, 0x804040);
	}

	@Override
	public boolean click(int x, int y) {
		if (x < BTN_X || x > BTN_X + BTN_W || y < BTN_Y)
			return true;
		// Rows are BTN_H apart, including the 10-pixel gap under each button. Example: y = 200
		// gives 120 / 60 + 1, episode 3.
		int ep = (y - BTN_Y) / BTN_H + 1;
		if (ep > count())
			return true;
		m_game.m_soundEng.PlaySnd(0);
		m_game.Reset(ep);
		m_game.reloadElementsSpr();
		m_game.m_toolbar.mLastReset = Utils.time(0);
		m_game.m_config.SaveConfig();
		m_game.CheckEpisode(false);
		return true;
	}
}
