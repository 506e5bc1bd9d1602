/*
 * Shows a 2 x 2 grid of the two wallpaper previews, labelled Small on the top row and Big on the
 * bottom, and saves the matching wallpaper on a tap. Sprites load in setup and are freed in
 * DeActivate. draw and click compute box positions the same way, so they agree.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;

import javax.microedition.khronos.opengles.GL10;

import org.daltania.engine.sprite.Sprite;

/**
 * Fan club wallpapers: two pictures, small (top row) and big (bottom row); a tap saves one.
 */
public class LayoutWallpapers extends LayoutBase {
	static final int BOX_X = 30, BOX_Y = 60, BOX_W = 120, BOX_H = 150, GAP_X = 140, GAP_Y = 170;
	/**
	 * Ordered by box index: i % 2 picks the picture and i / 2 the row. Example: i = 3 is the box
	 * at (170, 230), WALLPAPER_2_BIG.
	 */
	static final int[] WALLPAPERS = {MyGame.WALLPAPER_1_SMALL, MyGame.WALLPAPER_2_SMALL, MyGame.WALLPAPER_1_BIG, MyGame.WALLPAPER_2_BIG};

	MyGame m_game;
	Sprite[] mImages = new Sprite[2];

	public LayoutWallpapers() {
		m_game = MyGame.getInstance();
	}

	@Override
	public void setup(int aLayout) {
		if (mImages[0] == null) {
			mImages[0] = m_game.getEngine().createSprite("wallpaper_lock_01_small.jpg");
			mImages[1] = m_game.getEngine().createSprite("wallpaper_lock_02_small.jpg");
		}
	}

	@Override
	public void DeActivate() {
		for (int i = 0; i < 2; i++) {
			m_game.getEngine().deleteSprite(mImages[i]);
			mImages[i] = null;
		}
	}

	@Override
	public String getTitle() {
		return "Wallpapers";
	}

	@Override
	public int getLayout() {
		return 38;
	}

	@Override
	public boolean HasOnlyBackButton() {
		return true;
	}

	@Override
	public void draw(GL10 gl) {
		for (int i = 0; i < 4; i++) {
			float x = BOX_X + (i % 2) * GAP_X, y = BOX_Y + (i / 2) * GAP_Y;
			// Both rows reuse the small sprites as previews.
			if (mImages[i % 2] != null)
				mImages[i % 2].onDraw(gl, x, y, BOX_W, BOX_H);
			String s = i < 2 ? "Small" : "Big";
			m_game.font.setColor(0xffffff);
			m_game.font.drawString(gl, s, x + (BOX_W - m_game.font.stringWidth(s)) / 2, y + BOX_H + 16);
		}
	}

	@Override
	public boolean click(int x, int y) {
		for (int i = 0; i < 4; i++) {
			// Boxes are 120 x 150 in steps of 140 x 170, so they never overlap and at most one
			// matches a tap.
			if (LayoutSettings.In(x, y, BOX_X + (i % 2) * GAP_X, BOX_Y + (i / 2) * GAP_Y, BOX_W, BOX_H)) {
				m_game.m_soundEng.PlaySnd(0);
				m_game.saveWallpaper(WALLPAPERS[i]);
				m_game.m_mainMenu.ShowDlg("Wallpaper saved.");
			}
		}
		return true;
	}
}
