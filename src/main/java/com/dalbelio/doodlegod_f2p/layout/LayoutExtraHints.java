/*
 * Layout 30 shows the mExtraHints count and two stacked 200x60 buttons, each playing a click
 * sound. The upper button requests the IN_APP_HINTS_1 product and the lower one opens the free
 * offers. Every tap is consumed.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.billing.DalbeLioPurchaseObserver;

import javax.microedition.khronos.opengles.GL10;

/**
 * Extra hints (free version): the count, a buy button and free offers.
 */
public class LayoutExtraHints extends LayoutBase {
	static final int BTN_X = 60, BUY_Y = 180, FREE_Y = 260, BTN_W = 200, BTN_H = 60;

	MyGame m_game;

	public LayoutExtraHints(MyGame game) {
		m_game = game;
	}

	@Override
	public String getTitle() {
		return "Extra hints";
	}

	@Override
	public int getLayout() {
		return 30;
	}

	@Override
	public void draw(GL10 gl) {
		LayoutSettings.DrawText(gl, m_game, "You have " + m_game.mExtraHints + " extra hints.\nStuck? Get more.", 110);
		LayoutSettings.DrawButton(gl, m_game, "Buy 20 hints", BTN_X, BUY_Y, BTN_W, BTN_H, 0x3c8c3c);
		LayoutSettings.DrawButton(gl, m_game, "Free hints", BTN_X, FREE_Y, BTN_W, BTN_H, 0x40408c);
	}

	@Override
	public boolean click(int x, int y) {
		// The buttons cover y 180..240 and 260..320, so a tap in the gap between them matches
		// neither.
		if (LayoutSettings.In(x, y, BTN_X, BUY_Y, BTN_W, BTN_H)) {
			m_game.m_soundEng.PlaySnd(0);
			m_game.inApp(DalbeLioPurchaseObserver.IN_APP_HINTS_1);
		} else if (LayoutSettings.In(x, y, BTN_X, FREE_Y, BTN_W, BTN_H)) {
			m_game.m_soundEng.PlaySnd(0);
			m_game.tapjoyShowOffers();
		}
		return true;
	}
}
