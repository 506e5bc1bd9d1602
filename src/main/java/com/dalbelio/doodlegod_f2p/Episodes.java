package com.dalbelio.doodlegod_f2p;

import com.dalbelio.doodlegod_f2p.gamemodel.ElementData;
import com.dalbelio.doodlegod_f2p.gamemodel.ReactionData;
import com.dalbelio.doodlegod_f2p.gamemodel.Tables;

import java.util.HashSet;
import java.util.Vector;

/** Start sets: the key element first, then all that the earlier episodes make, last made last;
 * Reset's counts leave that last one out of episodes 3 and 4, so the player makes it again there. */
public class Episodes {
	public String[] gInitialElements = { "Earth", "Water", "Fire", "Air" };
	public String[] gInitialElementsE2, gInitialElementsE3, gInitialElementsE4;
	public String[] gInitialElementsQ1, gInitialElementsQ2, gInitialElementsQ3;
	Tables t = Tables.getInstance();

	public Episodes() {
		Vector<String> seq = new Vector<String>();
		for (String s : gInitialElements) seq.add(s);
		gInitialElementsE2 = next(seq, "Void");
		gInitialElementsE3 = next(seq, "Commandments");
		gInitialElementsE4 = next(seq, "Magic");
		gInitialElementsQ1 = start(MyGame.QUEST_SAVE_PRINCESS);
		gInitialElementsQ2 = start(MyGame.QUEST_SANTA);
		gInitialElementsQ3 = start(MyGame.QUEST_VIRTUES);
	}

	String[] next(Vector<String> seq, String key) {
		for (boolean more = true; more; ) {
			more = false;
			for (ReactionData r : t.mReactions)
				if (r.quest == MyGame.QUEST_MAIN && seq.contains(r.e1) && seq.contains(r.e2))
					for (String s : new String[] { r.r1, r.r2, r.r3 })
						if (s.length() > 0 && !seq.contains(s)) {
							seq.add(s);
							more = true;
						}
		}
		seq.add(0, key);
		return seq.toArray(new String[seq.size()]);
	}

	/** a quest starts with those of its elements that none of its reactions makes */
	String[] start(int quest) {
		HashSet<String> made = new HashSet<String>();
		for (ReactionData r : t.mReactions)
			if (r.quest == quest) {
				made.add(r.r1);
				made.add(r.r2);
				made.add(r.r3);
			}
		Vector<String> v = new Vector<String>();
		for (ElementData e : t.mElements)
			if (e.quest == quest && !made.contains(e.name)) v.add(e.name);
		return v.toArray(new String[v.size()]);
	}
}
