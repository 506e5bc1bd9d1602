package com.dalbelio.doodlegod_f2p;

import javax.microedition.khronos.opengles.GL10;

import org.daltania.engine.sprite.Sprite;

/**
 * The OMG button: while mTimeout runs down from 1 (set on entering the menu) its six frames play.
 */
public class PlayHavenButton extends MenuButton {
	public float mTimeout;

	Sprite[] mFrames = new Sprite[6];

	public PlayHavenButton(int id, String file, String f1, String f2, String f3, String f4, String f5, String f6, float x, float y) {
		super(id, file, x, y);
		String[] files = {f1, f2, f3, f4, f5, f6};
		for (int i = 0; i < 6; i++)
			mFrames[i] = MyGame.getInstance().getEngine().createSprite(files[i]);
	}

	@Override
	public void Draw(GL10 gl) {
		super.Draw(gl);
		if (mTimeout > 0)
			mFrames[Math.min(5, (int) ((1 - mTimeout) * 6))].onDraw(gl, x, y);
	}

	@Override
	public void Update() {
		super.Update();
		if (mTimeout > 0)
			mTimeout -= 1 / 60.0f;
	}
}
