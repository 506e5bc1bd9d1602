/*
 * Same flow as LayoutTeaserPrincess, ending on layout 1. Only the title, layout number 21 and
 * quotes differ.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.gamemodel.QuoteData;

/**
 * Quest intro: its quotes, then the groups screen.
 */
public class LayoutTeaserVirtues extends LayoutTeaserPrincess {

	public LayoutTeaserVirtues(MyGame game) {
		super(game);
	}

	@Override
	public String getTitle() {
		return "Sins vs. Virtues";
	}

	@Override
	public int getLayout() {
		return 21;
	}

	@Override
	QuoteData[] getQuotes() {
		return m_game.m_teaserTexts.mVirtuesText;
	}
}
