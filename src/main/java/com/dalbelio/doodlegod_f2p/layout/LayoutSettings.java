/*
 * Draws five option rows, the first four as toggles coloured by their MyGame flag, and maps a tap
 * to a row by its y. Sound, music and voice flip in place. Kids safe opens PIN layout 27 and reset
 * opens layout 26. The static In, DrawButton and DrawText helpers serve the other menu screens for
 * hit tests, buttons and centred text.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;

import javax.microedition.khronos.opengles.GL10;

/**
 * Options: rows Sound, Music, Voice, Kids safe, Reset, ROW_H tall from ROW_Y. Also holds the
 * small drawing helpers the menu screens share.
 */
public class LayoutSettings extends LayoutBase {
	static final int ROW_X = 20, ROW_Y = 60, ROW_W = 280, ROW_H = 60;
	static final String[] ROWS = {"Sound", "Music", "Voice", "Kids safe", "Reset"};

	MyGame m_game;

	public LayoutSettings(MyGame game) {
		m_game = game;
	}

	@Override
	public String getTitle() {
		return "Options";
	}

	@Override
	public int getLayout() {
		return 23;
	}

	@Override
	public boolean HasOnlyBackButton() {
		return true;
	}

	@Override
	public boolean HasCreditsButton() {
		return true;
	}

	/**
	 * Rows 0..3 map to the four toggles. Any other row reads as off, which draws the Reset row
	 * grey.
	 */
	boolean state(int row) {
		switch (row) {
		case 0: return m_game.mSound;
		case 1: return m_game.mMusic;
		case 2: return m_game.mVoice;
		case 3: return m_game.mKidsSafe;
		}
		return false;
	}

	@Override
	public void draw(GL10 gl) {
		for (int i = 0; i < ROWS.length; i++) {
			int y = ROW_Y + i * ROW_H;
			String s = ROWS[i];
			if (i < 4)
				s += state(i) ? ": On" : ": Off";
			DrawButton(gl, m_game, s, ROW_X, y + 5, ROW_W, ROW_H - 10, i < 4 && state(i) ? 0x3c8c3c : 0x505050);
		}
	}

	@Override
	public boolean click(int x, int y) {
		if (x < ROW_X || x > ROW_X + ROW_W || y < ROW_Y)
			return true;
		// Example: y = 150 gives 90 / 60 = row 1, Music. Taps below the fifth row reach the final
		// else and change nothing.
		int row = (y - ROW_Y) / ROW_H;
		if (row == 0) {
			m_game.mSound = !m_game.mSound;
		} else if (row == 1) {
			m_game.mMusic = !m_game.mMusic;
			// Music starts or stops at once, so the new setting is heard immediately and not just
			// stored.
			if (m_game.mMusic)
				m_game.m_soundEng.StartMusic(17);
			else
				m_game.m_soundEng.StopMusic();
		} else if (row == 2) {
			m_game.mVoice = !m_game.mVoice;
		} else if (row == 3) {
			m_game.ChangeLayout(27);
		} else if (row == 4) {
			m_game.ChangeLayout(26);
		} else {
			return true;
		}
		// Reached for all five rows, so the config is saved even when only a layout change
		// happened.
		m_game.m_config.SaveConfig();
		m_game.m_soundEng.PlaySnd(0);
		return true;
	}

	static boolean In(int x, int y, float rx, float ry, float rw, float rh) {
		// Both edges are inclusive, so a box of width w accepts w + 1 pixel columns.
		return x >= rx && x <= rx + rw && y >= ry && y <= ry + rh;
	}

	/** A solid rgb box with a centred white word. */
	static void DrawButton(GL10 gl, MyGame game, String label, float x, float y, float w, float h, int rgb) {
		// Example: rgb 0x3c8c3c splits into 60, 140, 60. The label's baseline sits 7 pixels below
		// the box's middle.
		game.m_imageBlank.setColor((rgb >> 16) & 255, (rgb >> 8) & 255, rgb & 255, 255);
		game.m_imageBlank.onDraw(gl, x, y, w, h);
		// Restores untinted white because other screens draw with the same blank image.
		game.m_imageBlank.setColor(255, 255, 255, 255);
		game.font.setColor(0xffffff);
		game.font.drawString(gl, label, x + (w - game.font.stringWidth(label)) / 2, y + h / 2 + 7);
	}

	/** White lines centred on the screen, the first baseline at y. */
	public static void DrawText(GL10 gl, MyGame game, String s, float y) {
		game.font.setColor(0xffffff);
		for (String line : s.split("\n")) {
			game.font.drawString(gl, line, (game.SCR_W - game.font.stringWidth(line)) / 2, y);
			y += 26;
		}
	}
}
