/*
 * Result screen for a reaction. Before switching here, the caller fills mRenderedReaction. setup
 * copies each entry into mShown, sized 128 px for a single result or 96 px for several, laid out
 * in a centred row. It also records whether any result is new (for the title) and stores the first
 * result's name in mKeyword.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.rendered.RenderedElement;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/** Layout 5: the results of a reaction, large in the centre, during the flash. */
public class LayoutNewElements extends LayoutBase {
	MyGame m_game;
	public Vector<RenderedElement> mRenderedReaction = new Vector<RenderedElement>();
	public boolean mNews;
	public String mKeyword = "";
	Vector<RenderedElement> mShown = new Vector<RenderedElement>();

	public LayoutNewElements(MyGame game) {
		m_game = game;
	}

	@Override
	public void setup(int aLayout) {
		mNews = false;
		mShown.clear();
		int n = mRenderedReaction.size();
		float sz = n > 1 ? 96 : 128;
		for (int i = 0; i < n; i++) {
			RenderedElement r = new RenderedElement(mRenderedReaction.elementAt(i));
			mNews |= r.e.news;
			r.w = r.h = sz;
			// Example with SCR_W 320 and three results: x = 160 - 144 + i*96 gives 16, 112 and
			// 208.
			r.x = m_game.SCR_W / 2 - n * sz / 2 + i * sz;
			r.y = m_game.SCR_H / 2 - sz / 2;
			mShown.add(r);
		}
		mKeyword = n > 0 ? mShown.elementAt(0).e.name : "";
	}

	@Override
	public void draw(GL10 gl) {
		for (RenderedElement r : mShown)
			m_game.m_layout.DrawElement(gl, r, true);
	}

	@Override
	public String getTitle() {
		return mNews ? "New element!" : "Created again:";
	}

	@Override
	public int getLayout() {
		return 5;
	}

	@Override
	public RenderedElement PickElement(int x, int y, int slack) {
		// Picking is disabled here, yet getRenderedElements still exposes the shown copies.
		return null;
	}

	@Override
	public void getRenderedElements(Vector<RenderedElement> arr) {
		arr.addAll(mShown);
	}
}
