/*
 * Plays the princess quest quotes with the base music. finish then opens layout 1, reloads element
 * sprites and starts music 17. LayoutTeaserSanta and LayoutTeaserVirtues inherit this finish.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.gamemodel.QuoteData;

/**
 * Quest intro: its quotes, then the groups screen.
 */
public class LayoutTeaserPrincess extends LayoutTeaserBase {

	public LayoutTeaserPrincess(MyGame game) {
		m_game = game;
	}

	@Override
	public String getTitle() {
		return "Save the Princess";
	}

	@Override
	public int getLayout() {
		return 18;
	}

	@Override
	QuoteData[] getQuotes() {
		return m_game.m_teaserTexts.mPrincessText;
	}

	@Override
	void finish() {
		m_game.ChangeLayout(1);
		m_game.reloadElementsSpr();
		m_game.m_soundEng.StartMusic(17);
	}
}
