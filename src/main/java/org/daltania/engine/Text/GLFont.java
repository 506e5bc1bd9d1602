/*
 * Draws text in GL by rasterizing it with an Android Paint into bitmaps that become engine
 * sprites. Whole strings are cached as labels, each rendered once, while drawString builds any
 * string from per-character glyph sprites. The paint stays white and the colour comes from tinting
 * the sprite at draw time, so one bitmap serves every colour. y is the baseline of the first line,
 * and each later line sits m_lineHeight lower.
 */
package org.daltania.engine.Text;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import org.daltania.engine.Game;
import org.daltania.engine.GameActivity;
import org.daltania.engine.sprite.Sprite;

import com.dalbelio.doodlegod_f2p.ofRectangle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

public class GLFont {
	static final int PAD = 2;

	Game m_game;
	Paint m_paint = new Paint();
	float m_lineHeight;
	int m_r = 255, m_g = 255, m_b = 255, m_a = 255;
	HashMap<String, Sprite> m_labels = new HashMap<String, Sprite>();
	HashMap<String, Sprite> m_glyphs = new HashMap<String, Sprite>();

	public GLFont(Game game, Typeface tf, GameActivity ctx, int size, boolean bold, boolean shadow, boolean antialias, float scaleX) {
		m_game = game;
		m_paint.setTypeface(tf);
		m_paint.setTextSize(size);
		m_paint.setFakeBoldText(bold);
		if (shadow)
			m_paint.setShadowLayer(1, 1, 1, Color.BLACK);
		m_paint.setAntiAlias(antialias);
		m_paint.setTextScaleX(scaleX);
		m_paint.setColor(Color.WHITE);
		m_lineHeight = size;
	}

	public void setColor(int rgb) {
		// The top byte is ignored: 0xFF8000 gives 255, 128, 0 at full alpha.
		setColor((rgb >> 16) & 255, (rgb >> 8) & 255, rgb & 255, 255);
	}

	public void setColor(int r, int g, int b) {
		setColor(r, g, b, 255);
	}

	public void setColor(int r, int g, int b, int a) {
		m_r = r;
		m_g = g;
		m_b = b;
		m_a = a;
	}

	public void setLineHeight(float h) {
		m_lineHeight = h;
	}

	public float stringWidth(String s) {
		float w = 0;
		// A split limit of -1 keeps trailing empty lines, so "a\n" counts as two lines and an
		// empty string counts as one.
		for (String l : s.split("\n", -1))
			w = Math.max(w, m_paint.measureText(l));
		return w;
	}

	public float stringHeight(String s) {
		return s.split("\n", -1).length * m_lineHeight;
	}

	public ofRectangle getStringBoundingBox(String s) {
		String l = s.split("\n", -1)[0];
		// Only the first line is measured. The box starts at the ascent, which is negative, so it
		// reaches above the baseline.
		return new ofRectangle(0, m_paint.ascent(), stringWidth(l), m_lineHeight);
	}

	public ofRectangle getStringBoundingBox2(String s) {
		return new ofRectangle(0, m_paint.ascent(), stringWidth(s), stringHeight(s));
	}

	/** Draws any string from one cached sprite per character, so changing text makes no new textures. */
	public void drawString(GL10 gl, String s, float x, float y) {
		String[] lines = s.split("\n", -1);
		for (int i = 0; i < lines.length; i++)
			for (int j = 0; j < lines[i].length(); j++) {
				String c = lines[i].substring(j, j + 1);
				Sprite g = m_glyphs.get(c);
				if (g == null)
					m_glyphs.put(c, g = render(c, false));
				g.setColor(m_r, m_g, m_b, m_a);
				// Each glyph is placed at the width of the line's first j characters, so it lands
				// where the whole line would put that character.
				g.onDraw(gl, x + m_paint.measureText(lines[i], 0, j) - PAD, y + i * m_lineHeight - PAD + m_paint.ascent());
			}
	}

	public void initLabel(GL10 gl, String s) {
		initLabel(gl, s, false);
	}

	public void initLabel(GL10 gl, String s, boolean centred) {
		// A string that is already cached keeps the alignment it was first rendered with, whatever
		// centred says now.
		if (!m_labels.containsKey(s))
			m_labels.put(s, render(s, centred));
	}

	Sprite render(String s, boolean centred) {
		String[] lines = s.split("\n", -1);
		float w = stringWidth(s), top = PAD - m_paint.ascent();
		int bw = (int)Math.ceil(w) + 2 * PAD;
		int bh = (int)Math.ceil(top + (lines.length - 1) * m_lineHeight + m_paint.descent()) + PAD;
		// An empty string measures zero width, so the bitmap is kept at least 1 by 1.
		Bitmap b = Bitmap.createBitmap(Math.max(bw, 1), Math.max(bh, 1), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		for (int i = 0; i < lines.length; i++) {
			float x = centred ? (w - m_paint.measureText(lines[i])) / 2 : 0;
			c.drawText(lines[i], PAD + x, top + i * m_lineHeight, m_paint);
		}
		return m_game.getEngine().createSprite(b);
	}

	public void drawLabel(GL10 gl, String s, float x, float y) {
		initLabel(gl, s);
		Sprite l = m_labels.get(s);
		l.setColor(m_r, m_g, m_b, m_a);
		// The bitmap's baseline lies PAD - ascent below its top, so this offset puts the baseline
		// at y.
		l.onDraw(gl, x - PAD, y - PAD + m_paint.ascent());
	}

	public int getLabelWidth(String s) {
		return (int)stringWidth(s);
	}

	public void deleteLabel(String s) {
		Sprite l = m_labels.remove(s);
		// For an unknown string nothing is removed, and deleteSprite ignores the null.
		m_game.getEngine().deleteSprite(l);
	}
}
