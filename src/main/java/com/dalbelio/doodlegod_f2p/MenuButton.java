/*
 * Click checks a point against the image's rectangle and, on a hit, starts the highlight timer.
 * Update runs the timer down, and Draw puts a translucent yellow box under the image while it is
 * above zero.
 */
package com.dalbelio.doodlegod_f2p;

import javax.microedition.khronos.opengles.GL10;

import org.daltania.engine.sprite.Sprite;

/**
 * A main menu button: hit box of its image, with a short tap highlight like ToolbarButton.
 */
public class MenuButton {
	public int mButton;

	Sprite mImage;
	float x, y, w, h;
	/**
	 * Falls by 0.1/6, that is 1/60 per update, so a timeout of 1 lasts 60 updates.
	 */
	float mTapTimeout = 0;

	public MenuButton(int id, String file, float x, float y) {
		mButton = id;
		this.x = x;
		this.y = y;
		mImage = MyGame.getInstance().getEngine().createSprite(file);
		w = mImage.getWidth();
		h = mImage.getHeight();
	}

	public boolean Click(int cx, int cy) {
		// Edges count as inside.
		if (cx >= x && cx <= x + w && cy >= y && cy <= y + h) {
			mTapTimeout = MainMenu.TAP_MENU_TIMEOUT;
			return true;
		}
		return false;
	}

	public void Draw(GL10 gl) {
		if (mTapTimeout > 0) {
			Sprite blank = MyGame.getInstance().m_imageBlank;
			blank.setColor(255, 255, 160, 160);
			blank.onDraw(gl, x, y, w, h);
			// The blank sprite is shared through MyGame, so its colour is put back to white.
			blank.setColor(255, 255, 255, 255);
		}
		mImage.onDraw(gl, x, y);
	}

	public void Update() {
		if (mTapTimeout > 0)
			mTapTimeout -= 0.1f / 6.0f;
	}
}
