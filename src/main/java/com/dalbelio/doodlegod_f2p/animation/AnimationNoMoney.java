package com.dalbelio.doodlegod_f2p.animation;

import com.dalbelio.doodlegod_f2p.MyGame;

import javax.microedition.khronos.opengles.GL10;

/** MyGame builds it in the pay-to-play version; nothing plays it. */
public class AnimationNoMoney extends AnimationBase {
	public AnimationNoMoney(MyGame game) {
	}

	@Override
	public void setup() {
	}

	@Override
	public void reset() {
	}

	@Override
	public void update() {
	}

	@Override
	public void draw(GL10 gl) {
	}
}
