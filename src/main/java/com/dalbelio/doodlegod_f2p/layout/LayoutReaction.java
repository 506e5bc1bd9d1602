/*
 * setup builds the sprites for the last reaction: the two inputs of mReaction on the top row, and
 * each result in mRenderedReaction on a centred lower row. draw paints them with plus and equals
 * signs. Any tap passes CheckEpisode whether a result was new. mReaction and mRenderedReaction are
 * read only in setup, so they must be filled before it runs.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.gamemodel.ReactionData;
import com.dalbelio.doodlegod_f2p.rendered.RenderedElement;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/** Layout 6: "e1 + e2 = results", or a key element alone; a tap moves on through CheckEpisode. */
public class LayoutReaction extends LayoutBase {
	MyGame m_game;
	public Vector<RenderedElement> mRenderedReaction = new Vector<RenderedElement>();
	public ReactionData mReaction;
	boolean mNews;
	Vector<RenderedElement> mShown = new Vector<RenderedElement>();

	public LayoutReaction(MyGame game) {
		m_game = game;
	}

	@Override
	public void setup(int aLayout) {
		// Reset on each setup so the flags and sprites of the previous reaction do not carry over.
		mNews = false;
		mShown.clear();
		int sz = m_game.ELEMENT_SZ;
		if (mReaction != null) {
			add(mReaction.e1, 56, 130, sz);
			add(mReaction.e2, 200, 130, sz);
		}
		int n = mRenderedReaction.size();
		for (int i = 0; i < n; i++) {
			RenderedElement r = mRenderedReaction.elementAt(i);
			mNews |= r.e.news;
			// Results sit 96 apart around the centre. Example: with SCR_W 320 and n = 2, x is 80
			// and 176.
			add(r.e.name, m_game.SCR_W / 2 - n * 48 + i * 96 + 16, 250, sz);
		}
	}

	void add(String name, float x, float y, int sz) {
		RenderedElement r = new RenderedElement(m_game.gElements.get(name));
		// A name not found in gElements adds nothing.
		if (r.e == null)
			return;
		r.x = x;
		r.y = y;
		r.w = r.h = sz;
		mShown.add(r);
	}

	@Override
	public void draw(GL10 gl) {
		for (RenderedElement r : mShown)
			m_game.m_layout.DrawElement(gl, r, true);
		boolean inputs = mReaction != null && mReaction.e1.length() > 0;  // a key element comes alone
		if (inputs && m_game.imagePlus != null)
			m_game.imagePlus.onDraw(gl, 144, 146, 32, 32);
		if (inputs && m_game.imageEqual != null)
			m_game.imageEqual.onDraw(gl, 144, 210, 32, 32);
		m_game.fontAuthor.setColor(0xffffff);
		m_game.fontAuthor.drawString(gl, "Tap to continue", 100, 380);
	}

	@Override
	public boolean click(int x, int y) {
		m_game.CheckEpisode(mNews);
		return true;
	}

	@Override
	public String getTitle() {
		return "Reaction:";
	}

	@Override
	public int getLayout() {
		return 6;
	}

	@Override
	public RenderedElement PickElement(int x, int y, int slack) {
		return null;
	}

	@Override
	public void getRenderedElements(Vector<RenderedElement> arr) {
		arr.addAll(mShown);
	}
}
