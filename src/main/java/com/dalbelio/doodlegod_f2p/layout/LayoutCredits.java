package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;

import javax.microedition.khronos.opengles.GL10;

/**
 * Credits: version and a few lines; the toolbar adds the thanks (donate) button and, once Games is
 * found, the extras button.
 */
public class LayoutCredits extends LayoutBase {
	MyGame m_game;

	public LayoutCredits(MyGame game) {
		m_game = game;
	}

	@Override
	public String getTitle() {
		return "Credits";
	}

	@Override
	public int getLayout() {
		return 24;
	}

	@Override
	public boolean HasOnlyBackButton() {
		return true;
	}

	@Override
	public boolean HasThanksButton() {
		return m_game.mHasDonateButton;
	}

	@Override
	public boolean HasExtrasButton() {
		return m_game.mHasGames;
	}

	@Override
	public void draw(GL10 gl) {
		LayoutSettings.DrawText(gl, m_game, "Version " + m_game.getEngine().getContext().m_versionName
				+ "\n\nCombine the elements\nand create the world.\n\nThanks for playing!", 110);
	}
}
