package com.dalbelio.doodlegod_f2p.animation;

import com.dalbelio.doodlegod_f2p.MyGame;

import javax.microedition.khronos.opengles.GL10;

/** A short red flash over the screen. */
public class AnimationNoReaction extends AnimationBase {
	MyGame m_game;

	public AnimationNoReaction(MyGame game) {
		m_game = game;
	}

	@Override
	public void setup() {
	}

	@Override
	public void reset() {
		mTime = 0;
	}

	@Override
	public void update() {
		mTime += ANIM_UPDATE;
	}

	@Override
	public void draw(GL10 gl) {
		m_game.m_imageBlank.setColor(255, 0, 0, 255 * (1 - mTime / NO_REACTION_TIME) / 2);
		m_game.m_imageBlank.onDraw(gl, 0, 0, m_game.SCR_W, m_game.SCR_H);
		m_game.m_imageBlank.setColor(255, 255, 255, 255);
	}

	@Override
	public boolean isDone() {
		return mTime >= NO_REACTION_TIME;
	}
}
