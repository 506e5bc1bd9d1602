/*
 * CreateElements rebuilds MyGame's group and element maps, keyed by name, from copies of the
 * Tables entries, so game changes do not touch the tables. InitReactions keeps copies of only the
 * current quest's reactions. RefreshElements clears each element's count and news flag and each
 * group's news number.
 */
package com.dalbelio.doodlegod_f2p;

import com.dalbelio.doodlegod_f2p.gamemodel.ElementData;
import com.dalbelio.doodlegod_f2p.gamemodel.GroupData;
import com.dalbelio.doodlegod_f2p.gamemodel.ReactionData;
import com.dalbelio.doodlegod_f2p.gamemodel.Tables;

public class Reactions {

	public Reactions() {
	}

	public void CreateElements() {
		MyGame g = MyGame.getInstance();
		g.gGroups.clear();
		g.gElements.clear();
		for (GroupData d : Tables.getInstance().mGroups) {
			// Only the name and res are copied; every other group field starts at its default.
			GroupData c = new GroupData();
			c.name = d.name;
			c.res = d.res;
			// Groups are keyed by name, so when two share a name the later one replaces the
			// earlier.
			g.gGroups.put(c.name, c);
		}
		for (ElementData e : Tables.getInstance().mElements)
			g.gElements.put(e.name, new ElementData(e));
	}

	public void InitReactions() {
		MyGame g = MyGame.getInstance();
		g.gReactions.clear();
		for (ReactionData r : Tables.getInstance().mReactions)
			if (r.quest == g.mQuest) g.gReactions.add(new ReactionData(r));
	}

	public void RefreshElements() {
		MyGame g = MyGame.getInstance();
		for (ElementData e : g.gElements.values()) {
			e.count = 0;
			e.news = false;
		}
		for (GroupData d : g.gGroups.values())
			d.news = 0;
	}
}
