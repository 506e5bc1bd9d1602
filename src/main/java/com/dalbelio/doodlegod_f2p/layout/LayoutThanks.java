/*
 * Thank-you screen. setup loads the badge sprite if needed and grants the achievement. draw shows
 * the text and centres the badge. DeActivate frees the sprite.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;

import javax.microedition.khronos.opengles.GL10;

import org.daltania.engine.sprite.Sprite;

/**
 * Thanks for a donation: the fan-club badge, and the "Fan Club Member" achievement.
 */
public class LayoutThanks extends LayoutBase {
	MyGame m_game;
	Sprite mBadge;

	public LayoutThanks(MyGame game) {
		m_game = game;
	}

	@Override
	public void setup(int aLayout) {
		if (mBadge == null)
			mBadge = m_game.getEngine().createSprite("interface/fanclub.png");
		// Called on every visit, so AddAchievement gets the same name again on repeat visits.
		m_game.m_achievements.AddAchievement("Fan Club Member");
	}

	@Override
	public void DeActivate() {
		m_game.getEngine().deleteSprite(mBadge);
		// Nulled so the next setup loads a fresh sprite and draw skips the freed one.
		mBadge = null;
	}

	@Override
	public String getTitle() {
		return "Thank you!";
	}

	@Override
	public int getLayout() {
		return 33;
	}

	@Override
	public boolean HasOnlyBackButton() {
		return true;
	}

	@Override
	public void draw(GL10 gl) {
		LayoutSettings.DrawText(gl, m_game, "Thank you for your support!\nYou are a Fan Club member now.", 100);
		if (mBadge != null)
			mBadge.onDraw(gl, (m_game.SCR_W - mBadge.getWidth()) / 2.0f, 180);
	}
}
