/*
 * Draws elements, group icons and red count badges using the game's shared fonts and blank sprite.
 * After each draw it resets colour and alpha to opaque white, so the next caller starts clean.
 * Names are centred 13 px below their icon. DrawBadge places a badge by its top-right corner, and
 * DrawNews converts a top-left corner by adding the badge width.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.gamemodel.ElementData;
import com.dalbelio.doodlegod_f2p.rendered.RenderedElement;
import com.dalbelio.doodlegod_f2p.rendered.RenderedGroup;

import javax.microedition.khronos.opengles.GL10;

import org.daltania.engine.Text.GLFont;

/** Drawing helper for elements, groups and news badges. */
public class Layout {
	MyGame m_game;

	public Layout(MyGame game) {
		m_game = game;
	}

	public void initLayouts() {
	}

	/**
	 * Both overloads forward the rendered element's rectangle: this one draws opaque with an
	 * optional name, the next always draws the name at the given alpha.
	 */
	public void DrawElement(GL10 gl, RenderedElement r, boolean withName) {
		DrawElement_(gl, r.e, r.x, r.y, r.w, r.h, withName, 255);
	}

	public void DrawElement(GL10 gl, RenderedElement r, int alpha) {
		DrawElement_(gl, r.e, r.x, r.y, r.w, r.h, true, alpha);
	}

	public void DrawElement_(GL10 gl, ElementData e, float x, float y, float w, float h, boolean withName, int alpha) {
		if (e == null)
			return;
		// An element without a sprite still gets its name drawn.
		if (e.image != null) {
			e.image.setAlpha(alpha);
			e.image.onDraw(gl, x, y, w, h);
			// Reset to opaque so later draws of this element's sprite are not faded.
			e.image.setAlpha(255);
		}
		if (withName)
			DrawName(gl, e.name, x + w / 2, y + h + 13, alpha);
	}

	void DrawName(GL10 gl, String name, float cx, float y, int alpha) {
		GLFont f = m_game.elem_font;
		f.setColor(255, 255, 255, alpha);
		f.drawString(gl, name, cx - f.stringWidth(name) / 2, y);
		f.setColor(255, 255, 255, 255);
	}

	public void drawGroup(GL10 gl, RenderedGroup g) {
		if (g.group == null)
			return;
		if (g.group.image[0] != null)
			g.group.image[0].onDraw(gl, g.x, g.y, g.w, g.h);
		DrawName(gl, g.group.name, g.x + g.w / 2, g.y + g.h + 13, 255);
		// Group badges use scale 0.6, so they are at least 19.2 px wide and anchored at the icon's
		// top-right corner.
		if (g.group.news > 0)
			DrawBadge(gl, "" + g.group.news, g.x + g.w, g.y, 0.6f);
	}

	/** a red badge with the count; its top left corner at x, y */
	public void DrawNews(GL10 gl, int count, float x, float y, float scale) {
		if (count > 0)
			DrawBadge(gl, "" + count, x + BadgeWidth("" + count, scale), y, scale);
	}

	float BadgeWidth(String text, float scale) {
		// Example: scale 0.6 with text "3" measuring 10 px gives max(19.2, 16) = 19.2.
		return Math.max(32 * scale, m_game.elem_font.stringWidth(text) + 6);
	}

	/** a red badge with the text; its top right corner at x, y */
	void DrawBadge(GL10 gl, String text, float x, float y, float scale) {
		GLFont f = m_game.elem_font;
		float s = 32 * scale;
		float w = BadgeWidth(text, scale);
		m_game.m_imageBlank.setColor(220, 30, 30, 255);
		m_game.m_imageBlank.onDraw(gl, x - w, y, w, s);
		m_game.m_imageBlank.setColor(255, 255, 255, 255);
		f.setColor(0xffffff);
		// The box spans x - w to x; the text is centred in it, with the baseline at three quarters
		// of the height.
		f.drawString(gl, text, x - w / 2 - f.stringWidth(text) / 2, y + s * 0.75f);
	}
}
