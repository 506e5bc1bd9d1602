/*
 * Plays the episode-four quotes to music 20, then reuses LayoutTeaser3.NextEpisode to create Magic
 * and switch to episode 4.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.gamemodel.QuoteData;

/**
 * Episode four teaser: ends by creating Magic and moving to episode 4.
 */
public class LayoutTeaser4 extends LayoutTeaserBase {

	public LayoutTeaser4(MyGame game) {
		m_game = game;
	}

	@Override
	public String getTitle() {
		return "Episode Four:";
	}

	@Override
	public int getLayout() {
		return 17;
	}

	@Override
	QuoteData[] getQuotes() {
		return m_game.m_teaserTexts.mTeaser4Text;
	}

	@Override
	int getMusic() {
		// Same music as the episode-three teaser, in place of the base default of 18.
		return 20;
	}

	@Override
	void finish() {
		LayoutTeaser3.NextEpisode(m_game, "Magic", 4);
	}
}
