/*
 * Extras screen. The minigame button always leads to layout 34. The wallpapers button, drawn and
 * tappable only with mHasFanPass, leads to layout 38. Both sprites are created once in the
 * constructor and drawn at their own size, while taps test a fixed 200x60 rectangle.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;

import javax.microedition.khronos.opengles.GL10;

import org.daltania.engine.sprite.Sprite;

/** The extras (32): the minigame and, with the fan pass, the wallpapers. */
public class LayoutExtras extends LayoutBase {
	static final int X = 60, Y_MINIGAME = 140, Y_WALLPAPERS = 220, W = 200, H = 60;

	MyGame m_game;
	Sprite mMinigame;
	Sprite mWallpapers;

	public LayoutExtras(MyGame game) {
		m_game = game;
		mMinigame = game.getEngine().createSprite("extras/minigame.png");
		mWallpapers = game.getEngine().createSprite("extras/wallpapers.png");
	}

	@Override
	public void draw(GL10 gl) {
		mMinigame.onDraw(gl, X, Y_MINIGAME);
		if (m_game.mHasFanPass)
			mWallpapers.onDraw(gl, X, Y_WALLPAPERS);
	}

	@Override
	public boolean click(int x, int y) {
		// Unlike most screens here, a tap that misses both buttons returns false.
		if (LayoutSettings.In(x, y, X, Y_MINIGAME, W, H)) {
			m_game.m_soundEng.PlaySnd(0);
			m_game.ChangeLayout(34);
			return true;
		}
		if (m_game.mHasFanPass && LayoutSettings.In(x, y, X, Y_WALLPAPERS, W, H)) {
			m_game.m_soundEng.PlaySnd(0);
			m_game.ChangeLayout(38);
			return true;
		}
		return false;
	}

	@Override
	public String getTitle() {
		return "Extras";
	}

	@Override
	public int getLayout() {
		return 32;
	}

	@Override
	public boolean HasOnlyBackButton() {
		return true;
	}
}
