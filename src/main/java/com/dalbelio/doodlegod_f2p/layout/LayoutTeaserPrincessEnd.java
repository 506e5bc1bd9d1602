package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.gamemodel.QuoteData;

/**
 * End of the Save the Princess quest: awards "Half the Kingdom" and returns to the main menu.
 */
public class LayoutTeaserPrincessEnd extends LayoutTeaserBase {

	public LayoutTeaserPrincessEnd(MyGame game) {
		m_game = game;
	}

	@Override
	public String getTitle() {
		return "Save the Princess";
	}

	@Override
	public int getLayout() {
		return 19;
	}

	@Override
	QuoteData[] getQuotes() {
		return m_game.m_teaserTexts.mPrincessEndText;
	}

	@Override
	void finish() {
		m_game.m_achievements.AddAchievement("Half the Kingdom");
		m_game.ChangeLayout(13);
		m_game.m_soundEng.StartMusic(17);
	}
}
