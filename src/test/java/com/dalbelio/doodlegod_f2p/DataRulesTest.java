/*
 * Loads the game through Device and checks its element, group and reaction tables against fixed
 * rules. Every named base element must exist, and each group must hold 1 to 15 elements. Reactions
 * must stay inside one quest and never yield the three episode keys. Each episode's and each
 * quest's start elements must reach exactly the expected counts. Reachability comes from close,
 * run once normally and once with adult elements left out.
 */
package com.dalbelio.doodlegod_f2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalbelio.doodlegod_f2p.gamemodel.ElementData;
import com.dalbelio.doodlegod_f2p.gamemodel.GroupData;
import com.dalbelio.doodlegod_f2p.gamemodel.ReactionData;
import com.dalbelio.doodlegod_f2p.gamemodel.Tables;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The data rules, checked on the tables as the game loads them. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {
	MyGame g;
	Tables t;

	/**
	 * Adds each result of a reaction in the given quest whose two inputs are both in the set, and
	 * sweeps again until a sweep adds nothing. In kids mode, adult start elements are dropped and
	 * a reaction whose first result is adult is skipped whole.
	 */
	Set<String> close(Set<String> start, int quest, boolean kids) {
		Set<String> s = new HashSet<String>();
		for (String x : start)
			if (!(kids && g.gElements.get(x).adult)) s.add(x);
		for (boolean more = true; more; ) {
			more = false;
			// Empty strings mark unused result slots and are never added.
			for (ReactionData r : t.mReactions)
				if (r.quest == quest && s.contains(r.e1) && s.contains(r.e2) && !(kids && g.gElements.get(r.r1).adult))
					for (String x : new String[] { r.r1, r.r2, r.r3 })
						if (x.length() > 0 && s.add(x)) more = true;
		}
		return s;
	}

	Set<String> set(String[] a, String... more) {
		Set<String> s = new HashSet<String>(Arrays.asList(a));
		s.addAll(Arrays.asList(more));
		return s;
	}

	int count(int quest, boolean kids) {
		int n = 0;
		for (ElementData e : g.gElements.values())
			if (e.quest == quest && !(kids && e.adult)) n++;
		return n;
	}

	@Test
	public void dataFollowsTheRules() {
		Device d = new Device();
		d.load();
		g = d.game;
		t = Tables.getInstance();
		Episodes ep = g.m_episodes;
		for (String n : ("Earth,Water,Fire,Air,Worm,Tree,Clay,Dolphin,Human,Boat,Car,Airplane,Life,Games,White russian,"
				+ "Tequila,Rum,Absinthe,B52,Beer,Vodka,Chaos,Death,Darkness,Void,Commandments,Magic,Princess").split(","))
			assertTrue(n, g.gElements.containsKey(n));
		assertEquals(t.mElements.size(), g.gElements.size());

		Map<String, Integer> size = new HashMap<String, Integer>();
		Map<Integer, Set<String>> groups = new HashMap<Integer, Set<String>>();
		for (ElementData e : g.gElements.values()) {
			assertTrue(e.group, g.gGroups.containsKey(e.group));
			size.put(e.group, size.containsKey(e.group) ? size.get(e.group) + 1 : 1);
			if (!groups.containsKey(e.quest)) groups.put(e.quest, new HashSet<String>());
			groups.get(e.quest).add(e.group);
		}
		for (GroupData gr : g.gGroups.values())
			assertTrue(gr.name, size.containsKey(gr.name) && size.get(gr.name) <= 15);

		boolean same = false;
		for (ReactionData r : t.mReactions) {
			same |= r.e1.equals(r.e2);
			for (String x : new String[] { r.e1, r.e2, r.r1, r.r2, r.r3 })
				if (x.length() > 0) assertEquals(x, r.quest, g.gElements.get(x).quest);
			for (String x : new String[] { r.r1, r.r2, r.r3 })
				assertFalse(x, x.equals("Void") || x.equals("Commandments") || x.equals("Magic"));
		}
		// At least one reaction must combine an element with itself.
		assertTrue(same);

		String[][] eps = { ep.gInitialElements, ep.gInitialElementsE2, ep.gInitialElementsE3, ep.gInitialElementsE4 };
		int[] sizes = { 4, 115, 140, 196 }; // Reset's counts
		String[] keys = { "Void", "Commandments", "Magic" };
		// what each episode makes, normal and kids-safe: past 100 in episode 1, then CheckEpisode's counts, then all
		int[][] ends = { { 114, 109 }, { 140, 133 }, { 196, 176 }, { count(0, false), count(0, true) } };
		Set<String> made = null;
		for (int i = 0; i < 4; i++) {
			// Only the first sizes[i] entries form the episode's start set, and the size check
			// also rules out duplicates among them.
			Set<String> s = set(Arrays.copyOf(eps[i], sizes[i]));
			assertEquals(sizes[i], s.size());
			for (String n : s)
				assertEquals(n, 0, g.gElements.get(n).quest);
			if (i > 0) { // the key and what the episodes before make, but for one that is made again
				made.add(keys[i - 1]);
				assertTrue(made.containsAll(s) && s.contains(keys[i - 1]));
				// Example: episode 1 makes 114, and adding Void gives 115, the size of episode 2's
				// start set; episode 2 makes 140, and adding Commandments gives 141 against 140
				// starts.
				assertEquals(i == 1 ? 0 : 1, made.size() - s.size());
			}
			made = close(s, 0, false);
			assertEquals(ends[i][0], made.size());
			assertEquals(ends[i][1], close(made, 0, true).size());
			// The kids-safe closure gives the same count whether it starts from the start set or
			// from the full normal closure.
			assertEquals(ends[i][1], close(s, 0, true).size());
		}

		String[][] qs = { ep.gInitialElementsQ1, ep.gInitialElementsQ2, ep.gInitialElementsQ3 };
		// Per quest: start elements, elements in the quest, and groups in the quest.
		int[][] quests = { { 10, 31, 13 }, { 15, 39, 9 }, { 35, 64, 8 } };
		int adult = 0;
		for (int q = 1; q <= 3; q++) {
			Set<String> s = set(qs[q - 1]);
			assertEquals(quests[q - 1][0], s.size());
			assertEquals(quests[q - 1][1], count(q, false));
			assertEquals(quests[q - 1][2], groups.get(q).size());
			assertEquals(count(q, false), close(s, q, false).size());
			assertEquals(count(q, true), close(s, q, true).size());
			for (String n : s)
				if (g.gElements.get(n).adult) adult++;
			// No group is shared between a quest and the main game or any earlier quest.
			for (int o = 0; o < q; o++)
				assertTrue(Collections.disjoint(groups.get(o), groups.get(q)));
		}
		// Across the three quest start sets, exactly one element is adult.
		assertEquals(1, adult);
		// There are four quest numbers, the main game (0) and three quests, and each uses at most
		// 30 groups.
		assertEquals(4, groups.size());
		for (Set<String> gs : groups.values())
			assertTrue(gs.size() <= 30);
		d.close();
	}
}
