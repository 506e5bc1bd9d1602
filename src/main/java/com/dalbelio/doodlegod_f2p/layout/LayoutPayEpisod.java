package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MainMenu;
import com.dalbelio.doodlegod_f2p.MyGame;

import javax.microedition.khronos.opengles.GL10;

/**
 * End of an episode whose next one is not paid for: opens the unlock dialog over a reminder.
 */
public class LayoutPayEpisod extends LayoutBase {
	MyGame m_game;

	public LayoutPayEpisod(MyGame game) {
		m_game = game;
	}

	@Override
	public void setup(int aLayout) {
		m_game.m_mainMenu.ShowUnlockContentDlg();
	}

	@Override
	public String getTitle() {
		return "Well done!";
	}

	@Override
	public int getLayout() {
		return 42;
	}

	@Override
	public boolean HasOnlyBackButton() {
		return true;
	}

	@Override
	public void draw(GL10 gl) {
		LayoutSettings.DrawText(gl, m_game, String.format(MainMenu.UNLOCK_EPISODE, m_game.m_content + 2), 150);
	}
}
