/*
 * Same flow as LayoutTeaserPrincess, ending on layout 1. Only the title, layout number 20 and
 * quotes differ.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.gamemodel.QuoteData;

/**
 * Quest intro: its quotes, then the groups screen.
 */
public class LayoutTeaserSanta extends LayoutTeaserPrincess {

	public LayoutTeaserSanta(MyGame game) {
		super(game);
	}

	@Override
	public String getTitle() {
		return "Run, Santa, run";
	}

	@Override
	public int getLayout() {
		return 20;
	}

	@Override
	QuoteData[] getQuotes() {
		return m_game.m_teaserTexts.mSantaText;
	}
}
