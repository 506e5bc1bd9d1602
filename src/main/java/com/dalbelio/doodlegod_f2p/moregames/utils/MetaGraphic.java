package com.dalbelio.doodlegod_f2p.moregames.utils;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/** A group of graphics drawn and updated together; its alpha goes to each of them. */
public class MetaGraphic extends MyGraphic {
	protected Vector<MyGraphic> mSubGraphics = new Vector<MyGraphic>();

	@Override
	public void setAlpha(float alpha) {
		super.setAlpha(alpha);
		for (MyGraphic g : mSubGraphics)
			g.setAlpha(alpha);
	}

	@Override
	public void update(float dt) {
		super.update(dt);
		for (MyGraphic g : mSubGraphics)
			g.update(dt);
	}

	@Override
	public void draw(GL10 gl) {
		for (MyGraphic g : mSubGraphics)
			g.draw(gl);
	}
}
