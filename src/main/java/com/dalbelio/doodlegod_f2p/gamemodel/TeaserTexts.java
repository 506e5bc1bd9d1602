/*
 * Fixed quote sequences for the teaser and quest screens, one QuoteData per stage, with ids "0.",
 * "1." and so on matching the array index. Every author is empty, so Quote draws no author line
 * and does not lift the text.
 */
package com.dalbelio.doodlegod_f2p.gamemodel;

/**
 * The quotes of the episode and quest teasers, one per stage.
 */
public class TeaserTexts {
	/**
	 * Episode Two teaser with five stages; each text holds one newline, so it draws as two lines.
	 */
	public QuoteData[] mTeaser2Text = {
		new QuoteData("0.", "The world was full of\nthings God made...", ""),
		new QuoteData("1.", "...but something was\nstill missing.", ""),
		new QuoteData("2.", "Between the stars lay\nnothing at all...", ""),
		new QuoteData("3.", "...and even nothing\ncan be created!", ""),
		new QuoteData("4.", "Episode Two:\nthe Void.", ""),
	};
	/**
	 * Episode Three and Four teasers below, three stages each.
	 */
	public QuoteData[] mTeaser3Text = {
		new QuoteData("0.", "People filled the world\nand did as they pleased...", ""),
		new QuoteData("1.", "God decided\nthey needed some rules.", ""),
		new QuoteData("2.", "Episode Three:\nthe Commandments.", ""),
	};
	public QuoteData[] mTeaser4Text = {
		new QuoteData("0.", "Science explained\nalmost everything...", ""),
		new QuoteData("1.", "...so God added\na little mystery.", ""),
		new QuoteData("2.", "Episode Four:\nMagic.", ""),
	};
	/**
	 * The princess quest intro here and its ending below, two stages each.
	 */
	public QuoteData[] mPrincessText = {
		new QuoteData("0.", "A dragon has carried off\nthe princess!", ""),
		new QuoteData("1.", "Create what a hero needs\nto save her.", ""),
	};
	public QuoteData[] mPrincessEndText = {
		new QuoteData("0.", "The princess is saved!", ""),
		new QuoteData("1.", "The grateful king gives\nhalf the kingdom.", ""),
	};
	/**
	 * The Santa and virtues quests, two stages each.
	 */
	public QuoteData[] mSantaText = {
		new QuoteData("0.", "Christmas is coming and\nSanta has no presents.", ""),
		new QuoteData("1.", "Create every present\nbefore the night ends.", ""),
	};
	public QuoteData[] mVirtuesText = {
		new QuoteData("0.", "The seven sins\nrule the world.", ""),
		new QuoteData("1.", "Create the virtues\nto bring back balance.", ""),
	};
}
