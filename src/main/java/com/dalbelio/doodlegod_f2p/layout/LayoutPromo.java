/*
 * Shows the offer text and a single button. A tap inside the button plays the click sound and
 * calls MyGame's promo method; a tap anywhere else is taken and ignored.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;

import javax.microedition.khronos.opengles.GL10;

/**
 * A partner's offer with a button that opens it.
 */
public class LayoutPromo extends LayoutBase {
	static final int BTN_X = 60, BTN_Y = 260, BTN_W = 200, BTN_H = 60;

	MyGame m_game;

	public LayoutPromo(MyGame game) {
		m_game = game;
	}

	@Override
	public String getTitle() {
		return "Special offer";
	}

	@Override
	public int getLayout() {
		return 29;
	}

	@Override
	public boolean HasOnlyBackButton() {
		return true;
	}

	@Override
	public void draw(GL10 gl) {
		LayoutSettings.DrawText(gl, m_game, "Try our partner's game\nand get a reward!", 140);
		LayoutSettings.DrawButton(gl, m_game, "Show me", BTN_X, BTN_Y, BTN_W, BTN_H, 0x3c8c3c);
	}

	@Override
	public boolean click(int x, int y) {
		// In counts the edges as inside, so the button spans x 60..260 and y 260..320.
		if (LayoutSettings.In(x, y, BTN_X, BTN_Y, BTN_W, BTN_H)) {
			m_game.m_soundEng.PlaySnd(0);
			m_game.playhavenGoPromo();
		}
		return true;
	}
}
