/*
 * Plays the episode-three quotes to music 20. finish then calls NextEpisode, which LayoutTeaser4
 * shares, to move the game to a new episode.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.gamemodel.QuoteData;
import com.dalbelio.doodlegod_f2p.gamemodel.ReactionData;

/**
 * Episode three teaser: ends by creating Commandments and moving to episode 3.
 */
public class LayoutTeaser3 extends LayoutTeaserBase {

	public LayoutTeaser3(MyGame game) {
		m_game = game;
	}

	@Override
	public String getTitle() {
		return "Episode Three:";
	}

	@Override
	public int getLayout() {
		return 16;
	}

	@Override
	QuoteData[] getQuotes() {
		return m_game.m_teaserTexts.mTeaser3Text;
	}

	@Override
	int getMusic() {
		return 20;
	}

	@Override
	void finish() {
		NextEpisode(m_game, "Commandments", 3);
	}

	static void NextEpisode(MyGame game, String element, int episode) {
		// A special reaction whose only result is the episode's element, so CreateElements adds
		// that element with no inputs set.
		ReactionData r = new ReactionData();
		r.r1 = element;
		r.special = true;
		game.CreateElements(r, 0, 0);
		game.mEpisode = episode;
		// Only raised, never lowered, so replaying an earlier episode keeps later ones in the
		// restart list.
		game.mMaxEpisode = Math.max(game.mEpisode, game.mMaxEpisode);
		game.m_config.SaveConfig();
		game.reloadElementsSpr();
		game.m_soundEng.StartMusic(17);
	}
}
