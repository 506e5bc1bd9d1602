/*
 * Two checks on a fresh Device: the path from loading through the intro to the groups screen and
 * back, and the engine's texture bookkeeping. The first shows that back from layout 1 returns to
 * layout 13 and leaves the activity running. The second reads the engine's private m_textures list
 * through Device.field. It shows that redrawing a changing coin count adds no textures, and that a
 * sprite deleted from another thread keeps its texture until the next frame.
 */
package com.dalbelio.doodlegod_f2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.util.List;

import org.daltania.engine.Engine;
import org.daltania.engine.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startsToMainMenuAndBackLeavesGroups() {
		Device d = new Device();
		d.load();
		assertTrue(d.game.gElementsInit);
		assertEquals(13, d.game.layout);

		// a player who may skip the intro: Play, skip it, then the groups screen
		d.game.mMaxEpisode = 2;
		// Play, then 70 frames reach layout 14, where the tap at (160, 415) skips the intro.
		d.tap(36, 440);
		d.frames(70);
		assertEquals(14, d.game.layout);
		d.tap(160, 415);
		d.frames(5);
		assertEquals(1, d.game.layout);

		d.back();
		d.frames(5);
		assertEquals(13, d.game.layout);
		assertTrue(!d.activity.isFinishing());
		d.close();
	}

	@Test
	public void changingTextMakesNoTexturesAndDeletesWaitForTheGLThread() throws Exception {
		Device d = new Device();
		d.load();
		d.game.ChangeLayout(1);  // the groups screen, where the coin count shows
		final Engine e = d.activity.m_engine;
		List<?> textures = (List<?>) Device.field(e, "m_textures");
		d.game.mMoney = 1234567890;  // the coin count shows every digit once
		d.frames(30);
		// n is taken once every digit has been drawn. Counting down from 150 to 1 redraws many
		// numbers, yet the list must keep exactly n textures.
		int n = textures.size();
		for (d.game.mMoney = 150; d.game.mMoney > 0; d.game.mMoney--)
			d.frames(1);
		assertEquals(n, textures.size());

		final Sprite s = e.createSprite(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		// deleteSprite runs on a thread other than the one stepping frames.
		Thread ui = new Thread(() -> e.deleteSprite(s));
		ui.start();
		ui.join();
		// The texture still binds right after the delete and stops binding once a frame has run.
		assertTrue(s.getTexture().bind(d.gl));
		d.frames(1);
		assertFalse(s.getTexture().bind(d.gl));
		d.close();
	}
}
