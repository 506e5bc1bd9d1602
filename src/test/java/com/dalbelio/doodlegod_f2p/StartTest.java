package com.dalbelio.doodlegod_f2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
}
