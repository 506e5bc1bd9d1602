/*
 * Donation screen, layout 28, with only a back button. A tap on the button plays a sound and calls
 * makeDonation. Every tap is consumed.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;

import javax.microedition.khronos.opengles.GL10;

/**
 * Donate: the price and a button that asks the store; "Processing..." while it answers.
 */
public class LayoutDonate extends LayoutBase {
	static final int BTN_X = 60, BTN_Y = 260, BTN_W = 200, BTN_H = 60;

	MyGame m_game;

	public LayoutDonate(MyGame game) {
		m_game = game;
	}

	@Override
	public String getTitle() {
		return "Donate";
	}

	@Override
	public int getLayout() {
		return 28;
	}

	@Override
	public boolean HasOnlyBackButton() {
		return true;
	}

	@Override
	public void draw(GL10 gl) {
		LayoutSettings.DrawText(gl, m_game, "Like the game?\nSupport it and join\nthe Fan Club!", 120);
		if (m_game.mProcessingDonate)
			LayoutSettings.DrawText(gl, m_game, "Processing...", BTN_Y + 36);
		else
			LayoutSettings.DrawButton(gl, m_game, "Donate " + m_game.mDonatePrice, BTN_X, BTN_Y, BTN_W, BTN_H, 0x3c8c3c);
	}

	@Override
	public boolean click(int x, int y) {
		// The 200x60 button at (60,260) is hidden and ignores taps while mProcessingDonate is set.
		// This screen reads that flag but never sets it.
		if (!m_game.mProcessingDonate && LayoutSettings.In(x, y, BTN_X, BTN_Y, BTN_W, BTN_H)) {
			m_game.m_soundEng.PlaySnd(0);
			m_game.makeDonation();
		}
		return true;
	}
}
