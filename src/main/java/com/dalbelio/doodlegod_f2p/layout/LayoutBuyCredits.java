/*
 * Coin-pack store, layout 40, with only a back button. Each of the six buttons shows a CREDITS
 * count and the matching localized price. A tap on a row sets mProcessingPayment and requests that
 * pack. While the flag is set, the list is replaced by "Processing..." and taps are ignored.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.billing.DalbeLioPurchaseObserver;

import javax.microedition.khronos.opengles.GL10;

/**
 * Six coin packs, ROW_H apart from ROW_Y; a tap asks the store for one and waits for its answer.
 */
public class LayoutBuyCredits extends LayoutBase {
	static final int ROW_X = 20, ROW_Y = 60, ROW_W = 280, ROW_H = 56;

	MyGame m_game;

	public LayoutBuyCredits(MyGame game) {
		m_game = game;
	}

	@Override
	public String getTitle() {
		return "Buy coins";
	}

	@Override
	public int getLayout() {
		return 40;
	}

	@Override
	public boolean HasOnlyBackButton() {
		return true;
	}

	String price(int i) {
		String[] p = {m_game.mLocPrice0, m_game.mLocPrice1, m_game.mLocPrice2, m_game.mLocPrice3, m_game.mLocPrice4, m_game.mLocPrice5};
		return p[i];
	}

	@Override
	public void draw(GL10 gl) {
		if (m_game.mProcessingPayment) {
			LayoutSettings.DrawText(gl, m_game, "Processing...", 220);
			return;
		}
		for (int i = 0; i < 6; i++)
			LayoutSettings.DrawButton(gl, m_game, DalbeLioPurchaseObserver.CREDITS[i] + " coins  " + price(i),
					ROW_X, ROW_Y + i * ROW_H, ROW_W, ROW_H - 8, 0x3c8c3c);
	}

	@Override
	public boolean click(int x, int y) {
		// Every tap is consumed; taps outside the button column, or while a payment is pending, do
		// nothing.
		if (m_game.mProcessingPayment || x < ROW_X || x > ROW_X + ROW_W || y < ROW_Y || y >= ROW_Y + 6 * ROW_H)
			return true;
		m_game.m_soundEng.PlaySnd(0);
		// The flag is set before the request, so a second tap cannot start another purchase.
		m_game.mProcessingPayment = true;
		// The row index comes from y: y 200 gives (200-60)/56 = 2, the third pack. The bound y <
		// 60+6*56 = 396 keeps the index in 0..5.
		m_game.purchaseCredits((y - ROW_Y) / ROW_H);
		return true;
	}
}
