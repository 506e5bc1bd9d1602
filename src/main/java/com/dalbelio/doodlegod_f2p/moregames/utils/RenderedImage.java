/*
 * Draws a sprite at the graphic's left-top, scaled and with the graphic's alpha.
 */
package com.dalbelio.doodlegod_f2p.moregames.utils;

import javax.microedition.khronos.opengles.GL10;

import org.daltania.engine.sprite.Sprite;

public class RenderedImage extends MyGraphic {
	Sprite mSprite;

	public RenderedImage(Sprite sprite) {
		mSprite = sprite;
		if (sprite != null)
			mSize = new FMyPoint(sprite.getWidth(), sprite.getHeight());
	}

	@Override
	public void draw(GL10 gl) {
		if (mSprite == null)
			return;
		FMyPoint p = getLeftTop();
		mSprite.setAlpha(mAlpha);
		mSprite.onDraw(gl, p.x, p.y, mSize.x * mScale, mSize.y * mScale);
		// Alpha is set back to full so later draws of the same sprite are unaffected.
		mSprite.setAlpha(255);
	}
}
