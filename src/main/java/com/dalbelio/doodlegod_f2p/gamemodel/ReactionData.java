/*
 * One reaction row: two input elements, up to three results, a quest number and a special flag.
 */
package com.dalbelio.doodlegod_f2p.gamemodel;

public class ReactionData {
	public String e1 = "", e2 = "", r1 = "", r2 = "", r3 = "";
	public boolean special;
	public int quest;

	public ReactionData() {
	}

	/**
	 * Copies every field of the given row.
	 */
	public ReactionData(ReactionData o) {
		e1 = o.e1; e2 = o.e2; r1 = o.r1; r2 = o.r2; r3 = o.r3;
		special = o.special; quest = o.quest;
	}
}
