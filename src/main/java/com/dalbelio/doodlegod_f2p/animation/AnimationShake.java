/*
 * Init keeps the two rendered elements and stores copies of them as their rest positions. Each
 * update adds ANIM_UPDATE to mTime and sets each original's x from its copy's x plus a random
 * offset. Once mTime reaches SHAKE_TIME, the x goes back exactly to the copy's. draw is empty
 * because the layout draws the originals, and done returns layout.
 */
package com.dalbelio.doodlegod_f2p.animation;

import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.rendered.RenderedElement;
import com.dalbelio.doodlegod_f2p.utils.Utils;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/** A wrong pair: the two elements jitter in place for SHAKE_TIME, drawn by the layout. */
public class AnimationShake extends AnimationBase {
	MyGame m_game;
	Vector<RenderedElement> mOriginals = new Vector<RenderedElement>();

	public AnimationShake(MyGame game) {
		m_game = game;
	}

	public void Init(RenderedElement r1, RenderedElement r2) {
		mOriginals.clear();
		mElements.clear();
		mOriginals.add(r1);
		mOriginals.add(r2);
		// The copies keep the starting positions, so the offsets never build up.
		mElements.add(new RenderedElement(r1));
		mElements.add(new RenderedElement(r2));
	}

	@Override
	public void setup() {
	}

	@Override
	public void reset() {
		// Clears only the time; Init must already have given the elements.
		mTime = 0;
	}

	@Override
	public void update() {
		mTime += ANIM_UPDATE;
		for (int i = 0; i < mOriginals.size(); i++)
			mOriginals.elementAt(i).x = mElements.elementAt(i).x + (isDone() ? 0 : Utils.rand(8) - 4);
	}

	@Override
	public void draw(GL10 gl) {
	}

	@Override
	public boolean isDone() {
		return mTime >= SHAKE_TIME;
	}

	@Override
	public int done() {
		return layout;
	}
}
