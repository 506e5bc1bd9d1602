/*
 * Draws a QuoteData in white, centred horizontally, fading in with time. Text lines stack upward
 * so that the last line sits on the baseline. When there is an author, the text is lifted 20 px
 * and the author line is drawn at y in its own font.
 */
package com.dalbelio.doodlegod_f2p.gamemodel;

import com.dalbelio.doodlegod_f2p.MyGame;

import org.daltania.engine.Text.GLFont;

import javax.microedition.khronos.opengles.GL10;

public class Quote {
	MyGame m_game;

	public Quote(MyGame g) {
		m_game = g;
	}

	public void DrawQuoteCentered(GL10 gl, QuoteData q, float time, int y) {
		if (q == null) return;
		// time is clamped to 0..1 and scaled to an alpha of 0..255, so 0.5 gives 127.
		int alpha = (int) (255 * Math.max(0, Math.min(1, time)));
		boolean author = q.author != null && q.author.length() > 0;
		float lh = 24, base = y - (author ? 20 : 0);
		String[] lines = q.text.split("\n");
		GLFont f = m_game.font;
		f.setColor(255, 255, 255, alpha);
		for (int i = 0; i < lines.length; i++) {
			String s = lines[i].trim();
			// Example with 3 lines, no author and y 300: the lines land at 252, 276 and 300.
			f.drawString(gl, s, m_game.SCR_W / 2 - f.stringWidth(s) / 2, base - (lines.length - 1 - i) * lh);
		}
		if (author) {
			f = m_game.fontAuthor;
			f.setColor(255, 255, 255, alpha);
			f.drawString(gl, q.author, m_game.SCR_W / 2 - f.stringWidth(q.author) / 2, y);
		}
	}
}
