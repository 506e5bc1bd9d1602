package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;

import javax.microedition.khronos.opengles.GL10;

/**
 * Save the Princess progress: a bar filled by mQuestProgress and the percentage; a tap returns to
 * the groups. Also draws the bars of the other quest screens.
 */
public class LayoutMap extends LayoutBase {
	static final int BAR_X = 30, BAR_Y = 200, BAR_W = 260, BAR_H = 40;

	MyGame m_game;

	public LayoutMap(MyGame game) {
		m_game = game;
	}

	@Override
	public String getTitle() {
		return "Quest progress";
	}

	@Override
	public int getLayout() {
		return 10;
	}

	@Override
	public void draw(GL10 gl) {
		DrawProgress(gl, m_game, "The road to the princess", 0xc0a040);
	}

	@Override
	public boolean click(int x, int y) {
		if (y < m_game.SCR_H - 64)
			m_game.ChangeLayout(1);
		return true;
	}

	static void DrawProgress(GL10 gl, MyGame game, String caption, int rgb) {
		float p = game.ofClamp(game.mQuestProgress, 0, 1);
		LayoutSettings.DrawText(gl, game, caption, BAR_Y - 30);
		game.m_imageBlank.setColor(40, 40, 40, 255);
		game.m_imageBlank.onDraw(gl, BAR_X, BAR_Y, BAR_W, BAR_H);
		game.m_imageBlank.setColor((rgb >> 16) & 255, (rgb >> 8) & 255, rgb & 255, 255);
		game.m_imageBlank.onDraw(gl, BAR_X, BAR_Y, BAR_W * p, BAR_H);
		game.m_imageBlank.setColor(255, 255, 255, 255);
		LayoutSettings.DrawText(gl, game, (int) (p * 100) + "%" + (p >= 1 ? "\nQuest completed!" : ""), BAR_Y + BAR_H + 30);
	}
}
