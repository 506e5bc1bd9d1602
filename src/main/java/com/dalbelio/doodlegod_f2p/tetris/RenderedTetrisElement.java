/*
 * Draws the image of the element that mPtr.e holds, in a square one LayoutTetris.CELL wide, scaled
 * by mScale from the left-top corner. The pointer is read at every draw, so changing what it holds
 * changes the picture, and the sprite's alpha is set back to opaque afterwards.
 */
package com.dalbelio.doodlegod_f2p.tetris;

import com.dalbelio.doodlegod_f2p.moregames.utils.FMyPoint;
import com.dalbelio.doodlegod_f2p.moregames.utils.MyGraphic;

import javax.microedition.khronos.opengles.GL10;

import org.daltania.engine.sprite.Sprite;

/** A cell-sized graphic of the element its pointer holds (nothing when it holds none). */
public class RenderedTetrisElement extends MyGraphic {
	ElementPtr mPtr;

	public RenderedTetrisElement(ElementPtr ptr) {
		mPtr = ptr;
		mSize = new FMyPoint(LayoutTetris.CELL, LayoutTetris.CELL);
	}

	@Override
	public void draw(GL10 gl) {
		if (mPtr == null || mPtr.e == null || mPtr.e.image == null)
			return;
		Sprite s = mPtr.e.image;
		FMyPoint p = getLeftTop();
		s.setAlpha(mAlpha);
		s.onDraw(gl, p.x, p.y, mSize.x * mScale, mSize.y * mScale);
		s.setAlpha(255);
	}
}
