package com.dalbelio.doodlegod_f2p.animation;

import com.dalbelio.doodlegod_f2p.MyGame;

import javax.microedition.khronos.opengles.GL10;

/** MyGame builds it and calls setup(); nothing plays it. */
public class AnimationNoReaction extends AnimationBase {
	public AnimationNoReaction(MyGame game) {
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
