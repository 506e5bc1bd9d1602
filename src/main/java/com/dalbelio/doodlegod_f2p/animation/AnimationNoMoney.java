package com.dalbelio.doodlegod_f2p.animation;

import com.dalbelio.doodlegod_f2p.MyGame;

import javax.microedition.khronos.opengles.GL10;

/** Not enough coins: the money button flickers. */
public class AnimationNoMoney extends AnimationBase {
	MyGame m_game;

	public AnimationNoMoney(MyGame game) {
		m_game = game;
	}

	@Override
	public void setup() {
	}

	@Override
	public void reset() {
		mTime = 0;
		m_game.m_toolbar.FlickerMoney();
	}

	@Override
	public void update() {
		mTime += ANIM_UPDATE;
	}

	@Override
	public void draw(GL10 gl) {
	}

	@Override
	public boolean isDone() {
		return mTime >= FLICKER_TIME;
	}
}
