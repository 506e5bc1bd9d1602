package com.dalbelio.doodlegod_f2p;

import com.dalbelio.doodlegod_f2p.gamemodel.ElementData;
import com.dalbelio.doodlegod_f2p.gamemodel.ReactionData;
import com.dalbelio.doodlegod_f2p.gamemodel.Tables;

import java.util.HashSet;
import java.util.Vector;

/** Start sets: episodes take the first elements a kids-safe player finds after each key element. */
public class Episodes {
	public String[] gInitialElements = { "Earth", "Water", "Fire", "Air" };
	public String[] gInitialElementsE2, gInitialElementsE3, gInitialElementsE4;
	public String[] gInitialElementsQ1, gInitialElementsQ2, gInitialElementsQ3;
	Tables t = Tables.getInstance();
	HashSet<String> adult = new HashSet<String>();

	public Episodes() {
		for (ElementData e : t.mElements)
			if (e.adult) adult.add(e.name);
		Vector<String> seq = new Vector<String>();
		for (String s : gInitialElements) seq.add(s);
		close(seq);
		gInitialElementsE2 = take(seq, 115, "Void");
		gInitialElementsE3 = take(seq, 140, "Commandments");
		gInitialElementsE4 = take(seq, 196, "Magic");
		gInitialElementsQ1 = start(1);
		gInitialElementsQ2 = start(2);
		gInitialElementsQ3 = start(3);
	}

	void close(Vector<String> seq) {
		for (boolean more = true; more; ) {
			more = false;
			for (ReactionData r : t.mReactions)
				if (r.quest == 0 && seq.contains(r.e1) && seq.contains(r.e2))
					for (String s : new String[] { r.r1, r.r2, r.r3 })
						if (s.length() > 0 && !adult.contains(s) && !seq.contains(s)) {
							seq.add(s);
							more = true;
						}
		}
	}

	String[] take(Vector<String> seq, int n, String key) {
		seq.add(key);
		close(seq);
		Vector<String> v = new Vector<String>(seq);
		v.remove(key);
		v.setSize(n - 1);
		v.add(0, key);
		return v.toArray(new String[n]);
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
