/*
 * Steps through the quotes a subclass returns from getQuotes, one per stage, drawing God, the
 * current quote and a white flash that fades over the first second. setup starts at stage 0 and
 * plays the subclass's music. update advances once STAGE_TIME seconds have passed since NextStage
 * last ran, and a tap on the skip band jumps past the last stage. Running out of quotes calls
 * finish, which subclasses override to leave the teaser.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.gamemodel.QuoteData;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stage loop of the story teasers: God and one quote per stage, STAGE_TIME seconds of wall clock
 * each, the skip band of LayoutTeaser2, then finish().
 */
public abstract class LayoutTeaserBase extends LayoutBase {
	public static final float STAGE_TIME = 4.0f;

	public QuoteData mQuote;
	public float mQuoteTime;
	public int mStage;

	/**
	 * Subclass constructors overwrite this with the game they are given.
	 */
	MyGame m_game = MyGame.getInstance();

	QuoteData[] getQuotes() {
		return null;
	}

	void finish() {
	}

	int getMusic() {
		return 18;
	}

	@Override
	public void setup(int aLayout) {
		NextStage(0);
		m_game.m_soundEng.StartMusic(getMusic());
	}

	@Override
	public boolean HasToolbar() {
		return false;
	}

	@Override
	public void draw(GL10 gl) {
		m_game.DrawGod(gl);
		m_game.m_quotes.DrawQuoteCentered(gl, mQuote, mQuoteTime, m_game.SCR_H - 10);
		if (mQuoteTime <= 1.0f) {
			// Example: mQuoteTime 0.5 gives alpha 127, so the white overlay is drawn at 128 and is
			// fully gone at 1.0.
			int alpha = (int) (255 * mQuoteTime);
			m_game.m_imageBlank.setColor(255, 255, 255, 255 - alpha);
			m_game.m_imageBlank.onDraw(gl, 0, 0, m_game.SCR_W, m_game.SCR_H);
			m_game.m_imageBlank.setColor(255, 255, 255, 255);
		}
		if (m_game.layoutTeaser.CanSkipTeaser()) {
			m_game.fontAuthor.setColor(255, 255, 255, 255);
			float size = m_game.fontAuthor.stringWidth("(skip)");
			m_game.fontAuthor.drawString(gl, "(skip)", m_game.SCR_W / 2 - size / 2, m_game.SCR_H - 70);
		}
	}

	@Override
	public void update() {
		// Counts updates at an assumed 60 per second, while stage length itself uses the wall
		// clock below.
		mQuoteTime += 1 / 60.0f;
		if ((System.currentTimeMillis() - mStartTime) / 1000.0f > STAGE_TIME)
			NextStage(mStage + 1);
	}

	@Override
	public boolean click(int x, int y) {
		// Taps are ignored while the fade-in lasts.
		if (mQuoteTime < 1.0f)
			return true;
		if (m_game.layoutTeaser.CanSkipTeaser() && y >= m_game.SCR_H - 80 && y <= m_game.SCR_H - 50)
			NextStage(getQuotes().length);
		return true;
	}

	void NextStage(int aStage) {
		mStartTime = System.currentTimeMillis();
		if (aStage >= getQuotes().length) {
			finish();
		} else {
			mStage = aStage;
			mQuote = getQuotes()[mStage];
			mQuoteTime = 0;
		}
	}
}
