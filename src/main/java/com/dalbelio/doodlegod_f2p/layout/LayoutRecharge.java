/*
 * Out-of-coins screen. update steps the buy-credits and sale-highlight animations. draw paints the
 * background, the buy image centred at BUY_Y, a free-coins button and a countdown. click sends
 * taps on the image to credits layout 40 and taps on the button to the offer wall.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.toolbar.Toolbar;
import com.dalbelio.doodlegod_f2p.utils.Utils;

import javax.microedition.khronos.opengles.GL10;

/**
 * Out of coins: buy credits (layout 40), free coins (offers), and the time to the next daily
 * recharge.
 */
public class LayoutRecharge extends LayoutBase {
	static final int BUY_Y = 190, FREE_X = 60, FREE_Y = 300, FREE_W = 200, FREE_H = 60;

	MyGame m_game;

	public LayoutRecharge(MyGame game) {
		m_game = game;
	}

	@Override
	public void setup(int aLayout) {
		// Switched on each time the screen opens, so the sale highlight runs again.
		m_game.animSaleHighlight.mActive = true;
	}

	@Override
	public String getTitle() {
		return "Out of coins";
	}

	@Override
	public int getLayout() {
		return 39;
	}

	float buyX() {
		// Left edge that centres the buy image. click uses the same box for its hit test, so draw
		// and click stay in step.
		return (m_game.SCR_W - m_game.imageBuyCredits.getWidth()) / 2.0f;
	}

	@Override
	public void update() {
		m_game.animBuyCredits.Update();
		m_game.animSaleHighlight.Update();
	}

	@Override
	public void draw(GL10 gl) {
		m_game.imageRechargeScr.onDraw(gl, 0, 0, m_game.SCR_W, m_game.SCR_H);
		m_game.imageBuyCredits.onDraw(gl, buyX(), BUY_Y);
		m_game.animBuyCredits.Draw(gl);
		m_game.animSaleHighlight.Draw(gl);
		LayoutSettings.DrawButton(gl, m_game, "Free coins", FREE_X, FREE_Y, FREE_W, FREE_H, 0x40408c);
		// Time left until the next daily recharge, in whole seconds and never negative. Example:
		// 3725 s shows as 1:02:05.
		long left = Math.max(0, Toolbar.DAILY_RECHARGE - (Utils.time(0) - m_game.m_toolbar.mLastDailyRecharge)) / 1000;
		LayoutSettings.DrawText(gl, m_game, String.format("Daily recharge in %d:%02d:%02d", left / 3600, left / 60 % 60, left % 60), 395);
	}

	@Override
	public boolean click(int x, int y) {
		if (LayoutSettings.In(x, y, buyX(), BUY_Y, m_game.imageBuyCredits.getWidth(), m_game.imageBuyCredits.getHeight())) {
			m_game.m_soundEng.PlaySnd(0);
			// Stores this screen's number before leaving for layout 40.
			m_game.mToolbarBackLayout = 39;
			m_game.ChangeLayout(40);
		} else if (LayoutSettings.In(x, y, FREE_X, FREE_Y, FREE_W, FREE_H)) {
			m_game.m_soundEng.PlaySnd(0);
			m_game.tapjoyShowOffers();
		}
		return true;
	}
}
