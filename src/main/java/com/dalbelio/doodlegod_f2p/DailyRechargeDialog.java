/*
 * Show turns a number of recharge periods into a coin reward and opens the dialog, and Draw lays
 * out a dimmed screen, the dialog image at the bottom of the screen, a turning glow, two text
 * lines and a green Collect button. Update turns the glow by 2 degrees per call. Setup must have
 * given the three sprites before anything is drawn. A tap on the button while open plays sound 0,
 * adds the coins through the toolbar and sets the finished flag that IsFinished reports.
 */
package com.dalbelio.doodlegod_f2p;

import javax.microedition.khronos.opengles.GL10;

import org.daltania.engine.sprite.Sprite;

/**
 * Shows the coins the passed recharge periods earned; its button adds them once and closes it.
 */
public class DailyRechargeDialog {
	/**
	 * The reward is periods times this, so 3 periods give 150 coins.
	 */
	public static final int COINS_PER_PERIOD = 50;
	static final float BTN_W = 140, BTN_H = 44;

	MyGame m_game;
	Sprite mDlg, mBlank, mGlow;
	int mCoins = 0;
	/**
	 * Starts true, so before the first Show the dialog counts as finished and ignores taps.
	 */
	boolean mFinished = true;
	float mRot = 0;

	public DailyRechargeDialog(MyGame game) {
		m_game = game;
	}

	/**
	 * Must run before Draw, top() or btnY(), which all read sizes from these sprites.
	 */
	public void Setup(Sprite dlgGod, Sprite blank, Sprite newElement) {
		mDlg = dlgGod;
		mBlank = blank;
		mGlow = newElement;
	}

	public void Show(int periods) {
		mCoins = periods * COINS_PER_PERIOD;
		mFinished = false;
	}

	/**
	 * Aligns the dialog's bottom with the screen's: a 480-high screen and a 300-high dialog give a
	 * top of 180.
	 */
	float top() {
		return m_game.SCR_H - mDlg.getHeight();
	}

	float btnX() {
		return (m_game.SCR_W - BTN_W) / 2;
	}

	/**
	 * Puts the button's bottom edge 30 pixels above the dialog's bottom edge.
	 */
	float btnY() {
		return top() + mDlg.getHeight() - BTN_H - 30;
	}

	public void Update() {
		mRot += 2;
	}

	public void Draw(GL10 gl) {
		// A translucent black fill over the whole screen dims the game behind the dialog.
		mBlank.setColor(0, 0, 0, 100);
		mBlank.onDraw(gl, 0, 0, m_game.SCR_W, m_game.SCR_H);
		mDlg.onDraw(gl, 0, top());
		float cy = top() + mDlg.getHeight() / 2.0f;
		float gw = mGlow.getWidth(), gh = mGlow.getHeight();
		mGlow.setRotationCenter(gw / 2, gh / 2);
		mGlow.rotate(mRot);
		mGlow.onDraw(gl, m_game.SCR_W / 2 - gw / 2, cy - gh / 2);
		// Resets the rotation so later draws of the same glow sprite are not turned.
		mGlow.rotate(0);
		drawCentered(gl, "Daily recharge", cy - 30, 75, 61, 61);
		drawCentered(gl, "+" + mCoins + " coins", cy + 5, 200, 40, 0);
		// The blank sprite is tinted green for the button, then set back to white on the next
		// line.
		mBlank.setColor(60, 140, 60, 255);
		mBlank.onDraw(gl, btnX(), btnY(), BTN_W, BTN_H);
		mBlank.setColor(255, 255, 255, 255);
		drawCentered(gl, "Collect", btnY() + 30, 255, 255, 255);
		// drawCentered leaves the last text colour on the font, so it is put back to white here.
		m_game.font.setColor(255, 255, 255, 255);
	}

	void drawCentered(GL10 gl, String s, float y, int r, int g, int b) {
		m_game.font.setColor(r, g, b, 255);
		m_game.font.initLabel(gl, s);
		m_game.font.drawLabel(gl, s, (m_game.SCR_W - m_game.font.stringWidth(s)) / 2, y);
	}

	public void click(int x, int y) {
		// The finished check comes first, so a second tap cannot add the coins again.
		if (!mFinished && x >= btnX() && x <= btnX() + BTN_W && y >= btnY() && y <= btnY() + BTN_H) {
			m_game.m_soundEng.PlaySnd(0);
			m_game.m_toolbar.AddMoney(mCoins);
			mFinished = true;
		}
	}

	public boolean IsFinished() {
		return mFinished;
	}
}
