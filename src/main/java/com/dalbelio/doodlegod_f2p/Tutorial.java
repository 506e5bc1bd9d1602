/*
 * mTutorialState 0 to 2 picks the hint from STEPS, and 3 means done. CheckTutorial moves on as the
 * game's layout value changes. UpdateTutorial ends the tutorial outside the main quest or once
 * more than four elements are open. DrawTutorial writes the current hint on a dark strip near the
 * top while the layout is 1 to 4.
 */
package com.dalbelio.doodlegod_f2p;

import javax.microedition.khronos.opengles.GL10;

/** First-game steps: open a group, open a second, combine two elements; done after the first reaction. */
public class Tutorial {
	static final String[] STEPS = { "Tap a group to open it", "Open a second group", "Drag an element onto another" };
	MyGame m_game;
	public int mTutorialState;

	public Tutorial(MyGame game) {
		m_game = game;
	}

	public void InitTutorial() {
		mTutorialState = 0;
		UpdateTutorial();
	}

	public void CheckTutorial() {
		// Both checks can fire in one call: from state 0 with layout 4, the state goes straight to
		// 2.
		int l = m_game.layout;
		if (mTutorialState == 0 && l >= 2 && l <= 4)
			mTutorialState = 1;
		if (mTutorialState == 1 && l == 4)
			mTutorialState = 2;
	}

	public void UpdateTutorial() {
		if (mTutorialState < 3 && (m_game.mQuest != MyGame.QUEST_MAIN || m_game.mNumOpenElements > 4))
			mTutorialState = 3;
	}

	public void DrawTutorial(GL10 gl) {
		// States of 3 or more never get here, so the STEPS index stays within 0 to 2.
		if (mTutorialState >= 3 || m_game.layout < 1 || m_game.layout > 4)
			return;
		String s = STEPS[mTutorialState];
		m_game.m_imageBlank.setColor(0, 0, 0, 150);
		m_game.m_imageBlank.onDraw(gl, 0, 30, m_game.SCR_W, 20);
		m_game.m_imageBlank.setColor(255, 255, 255, 255);
		m_game.fontAuthor.setColor(0xffff80);
		m_game.fontAuthor.drawString(gl, s, m_game.SCR_W / 2 - m_game.fontAuthor.stringWidth(s) / 2, 45);
		m_game.fontAuthor.setColor(0xffffff);
	}
}
