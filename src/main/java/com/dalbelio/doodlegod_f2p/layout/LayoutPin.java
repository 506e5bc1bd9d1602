/*
 * Lets the player set or clear the kids-safe PIN on a 3 x 4 keypad. draw shows one star per digit
 * typed, then the keys. click maps a tap to a key and appends the digit. The fourth digit hands
 * the number to Enter, which updates MyGame's PIN state, saves the config and returns to layout
 * 23.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;

import javax.microedition.khronos.opengles.GL10;

/**
 * Kids-safe PIN: with kids-safe off, four digits become the PIN and turn it on; with it on, the
 * same four digits turn it off and clear the PIN (-1), others say "Wrong PIN".
 */
public class LayoutPin extends LayoutBase {
	static final int KEY_X = 40, KEY_Y = 140, KEY_W = 80, KEY_H = 60;
	/**
	 * Read row by row, three keys per row, so index = row * 3 + column. The empty last slot is
	 * neither drawn nor pressed.
	 */
	static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "C", "0", ""};

	MyGame m_game;
	String mEntry = "";
	boolean mWrong = false;

	public LayoutPin(MyGame game) {
		m_game = game;
	}

	@Override
	public void setup(int aLayout) {
		mEntry = "";
		mWrong = false;
	}

	@Override
	public String getTitle() {
		if (mWrong)
			return "Wrong PIN";
		return m_game.mKidsSafe ? "Enter PIN" : "Choose a PIN";
	}

	@Override
	public int getLayout() {
		return 27;
	}

	@Override
	public boolean HasOnlyBackButton() {
		return true;
	}

	@Override
	public void draw(GL10 gl) {
		String s = "";
		for (int i = 0; i < 4; i++)
			s += i < mEntry.length() ? "* " : "_ ";
		LayoutSettings.DrawText(gl, m_game, s, 105);
		for (int i = 0; i < KEYS.length; i++) {
			if (KEYS[i].length() > 0)
				LayoutSettings.DrawButton(gl, m_game, KEYS[i], KEY_X + (i % 3) * KEY_W + 4, KEY_Y + (i / 3) * KEY_H + 4,
						KEY_W - 8, KEY_H - 8, 0x404080);
		}
	}

	@Override
	public boolean click(int x, int y) {
		if (x < KEY_X || x >= KEY_X + 3 * KEY_W || y < KEY_Y || y >= KEY_Y + 4 * KEY_H)
			return true;
		// Example: x = 130, y = 210 gives column 90 / 80 = 1 and row 70 / 60 = 1, so index 4, key
		// "5".
		String key = KEYS[(y - KEY_Y) / KEY_H * 3 + (x - KEY_X) / KEY_W];
		if (key.length() == 0)
			return true;
		m_game.m_soundEng.PlaySnd(0);
		if (key.equals("C")) {
			mEntry = "";
			return true;
		}
		mEntry += key;
		// Parsed as an int, so leading zeros drop out: "0012" is stored and checked as 12.
		if (mEntry.length() == 4)
			Enter(Integer.parseInt(mEntry));
		return true;
	}

	void Enter(int pin) {
		// Cleared first so a wrong PIN leaves an empty entry for the next try. mWrong stays set
		// until setup runs again.
		mEntry = "";
		if (!m_game.mKidsSafe) {
			m_game.mPinCode = pin;
			m_game.mKidsSafe = true;
		} else if (pin == m_game.mPinCode) {
			m_game.mPinCode = -1;
			m_game.mKidsSafe = false;
		} else {
			mWrong = true;
			return;
		}
		m_game.m_config.SaveConfig();
		m_game.UpdateCounters();
		m_game.GetTotalElements();
		m_game.ChangeLayout(23);
	}
}
