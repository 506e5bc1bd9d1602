/*
 * Plays the element-combining screens by tapping where the layout draws groups and elements, read
 * back from the current layout rather than fixed points. newGame gets a fresh Device to layout 1.
 * open picks the top group, then the bottom one, to reach layout 4. react finds a reaction from
 * gReactions that makes a new valid element and drags one input onto the other. The tests then
 * check reactions, failed pairs, saving across restarts, hints, the log, help and smaller rules
 * against the game's counters, coins and dump.
 */
package com.dalbelio.doodlegod_f2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.dalbelio.doodlegod_f2p.animation.AnimationShake;
import com.dalbelio.doodlegod_f2p.gamemodel.ElementData;
import com.dalbelio.doodlegod_f2p.gamemodel.GroupData;
import com.dalbelio.doodlegod_f2p.gamemodel.ReactionData;
import com.dalbelio.doodlegod_f2p.rendered.Rendered;
import com.dalbelio.doodlegod_f2p.rendered.RenderedElement;
import com.dalbelio.doodlegod_f2p.rendered.RenderedGroup;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlayScreensTest {
	Device d;

	/** a new game on the groups screen, the intro skipped */
	void newGame() {
		ShadowLog.stream = System.out;
		d = new Device();
		d.load();
		d.tap(36, 440);
		d.frames(70);
		assertEquals(14, d.game.layout);
		// ChangeLayout(1) jumps to the groups screen without waiting for the intro.
		d.game.ChangeLayout(1);
		d.frames(40);
		assertEquals(1, d.game.layout);
	}

	void tapOn(Rendered r) {
		// Taps the centre of the rendered rectangle, then steps 40 frames.
		d.tap((int) (r.x + r.w / 2), (int) (r.y + r.h / 2));
		d.frames(40);
	}

	RenderedGroup group(String name, int minY) {
		Vector<RenderedGroup> v = new Vector<RenderedGroup>();
		d.game.mCurrentLayout.getRenderedGroups(v);
		// minY 228 picks the group drawn in the lower half, and the width test skips entries 40 px
		// wide or narrower.
		for (RenderedGroup g : v)
			if (g.group.name.equals(name) && g.y >= minY && g.w > 40)
				return g;
		throw new AssertionError("no group " + name + "\n" + d.dump());
	}

	RenderedElement element(String name, boolean top) {
		Vector<RenderedElement> v = new Vector<RenderedElement>();
		d.game.mCurrentLayout.getRenderedElements(v);
		// y below 228 means the top half, the same split that group uses.
		for (RenderedElement r : v)
			if (r.e.name.equals(name) && (r.y < 228) == top)
				return r;
		throw new AssertionError("no element " + name + "\n" + d.dump());
	}

	/** from layout 1: opens the groups of a and b (top, bottom) */
	void open(String a, String b) {
		// Tapping a's group at the top gives layout 2 with a listed; then b's group at the bottom
		// gives layout 4.
		tapOn(group(d.game.gElements.get(a).group, 0));
		assertEquals(2, d.game.layout);
		assertTrue(d.dump().contains("element " + a + " "));
		tapOn(group(d.game.gElements.get(b).group, 228));
		assertEquals(4, d.game.layout);
	}

	ReactionData nextReaction() {
		// The first reaction whose inputs are both found and whose first result is unfound and
		// valid, so dragging it must find something new.
		for (ReactionData r : d.game.gReactions)
			if (d.game.gElements.get(r.e1).found && d.game.gElements.get(r.e2).found
					&& d.game.CheckElementNotYetFound(r.r1) && d.game.CheckValid(r.r1))
				return r;
		throw new AssertionError("no reaction");
	}

	void react() {
		ReactionData r = nextReaction();
		int n = d.game.mNumOpenElements, logged = d.game.m_logDG.mLog.size();
		open(r.e1, r.e2);
		RenderedElement a = element(r.e1, true), b = element(r.e2, false);
		// The +32 offsets aim inside each element's box.
		d.drag((int) a.x + 32, (int) a.y + 32, (int) b.x + 32, (int) b.y + 32);
		// Layout 5 lasts while the reaction plays and 6 shows the result. The log gains one entry,
		// and the count saved in preferences matches mNumOpenElements.
		assertEquals(5, d.game.layout);
		d.frames(200);
		assertEquals(6, d.game.layout);
		assertTrue(d.game.gElements.get(r.r1).found);
		assertTrue(d.game.mNumOpenElements > n);
		assertEquals(logged + 1, d.game.m_logDG.mLog.size());
		assertEquals(d.game.mNumOpenElements, PreferenceManager.getDefaultSharedPreferences(d.activity)
				.getInt("found_elements_save.txt_el_count", 0));
		d.tap(160, 300);
		d.frames(40);
		assertEquals(1, d.game.layout);
	}

	@Test
	public void reactionsErrorsAndRestart() throws Exception {
		newGame();
		assertEquals(4, d.game.mNumOpenElements);
		react();
		assertEquals(1, d.game.m_logDG.getLogNews());
		assertTrue(d.game.mNumOpenElements >= 5);

		// a pair that does not react, by tapping one then the other: shake, error, 3 coins
		String a = null, b = null;
		// Keeps the first found pair with no reaction in either order; x and y may be the same
		// element if it does not react with itself.
		for (String x : d.game.gElements.keySet())
			for (String y : d.game.gElements.keySet())
				if (a == null && d.game.gElements.get(x).found && d.game.gElements.get(y).found && !reacts(x, y)) {
					a = x;
					b = y;
				}
		assertNotNull(a);
		int coins = d.game.mMoney;
		open(a, b);
		RenderedElement ea = element(a, true), eb = element(b, false);
		// Tapping one element, then the other, is the second way to combine.
		tapOn(ea);
		assertTrue(ea.selected);
		d.tap((int) eb.x + 32, (int) eb.y + 32);
		assertTrue(d.game.mCurrentAnim instanceof AnimationShake);
		d.frames(60);
		assertEquals(4, d.game.layout);
		assertEquals(1, d.game.m_toolbar.mErrorsNum);
		assertEquals(coins - 3, d.game.mMoney);

		// back to the grid: tap the top header, then the bottom one
		d.tap(160, 50);
		d.frames(40);
		assertEquals(3, d.game.layout);
		d.tap(160, 236);
		d.frames(40);
		assertEquals(1, d.game.layout);

		react();
		assertTrue(d.dump().contains("achievement Good Start"));
		// Keeps only the dump's found line, to compare it after the restart.
		String found = d.dump().replaceAll("(?s).*(found [^\n]*).*", "$1");
		d.restart();
		String dump = d.dump();
		assertTrue(dump, dump.contains(found));
		assertTrue(dump.contains("achievement Good Start"));
		assertFalse(dump.contains("achievement Creator of Life"));
		// The log survives the restart: two reactions, two entries.
		assertEquals(2, d.game.m_logDG.mLog.size());

		// an achievements file holds names, each ended by byte 13
		File file = new File("data/data/com.dalbelio.doodlegod_f2p/files/achievements.txt");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), "Good Start\rCreator of Life\r".getBytes());
		d.restart();
		// Deleted once the restart has read it, so later restarts do not load it.
		file.delete();
		assertTrue(d.dump().contains("achievement Creator of Life"));
		d.close();
	}

	/**
	 * Order-free lookup: the pair counts in either order.
	 */
	boolean reacts(String x, String y) {
		for (ReactionData r : d.game.gReactions)
			if ((r.e1.equals(x) && r.e2.equals(y)) || (r.e1.equals(y) && r.e2.equals(x)))
				return true;
		return false;
	}

	@Test
	public void hintsLogAndHelp() {
		newGame();
		int coins = d.game.mMoney;
		// This pair of taps spends 10 coins and shows layout 25 naming an unfound element.
		d.tap(160, 448);
		d.tap(160, 395);
		d.frames(40);
		assertEquals(25, d.game.layout);
		assertEquals(coins - 10, d.game.mMoney);
		String hint = d.game.layoutHint.mElement;
		assertFalse(d.game.gElements.get(hint).found);
		d.tap(160, 240);
		d.frames(40);
		assertEquals(1, d.game.layout);

		// The second option costs 20 more, 30 in total, opens layout 4 and raises mHintNum to 2.
		d.tap(160, 448);
		d.tap(160, 350);
		d.frames(40);
		assertEquals(4, d.game.layout);
		assertEquals(coins - 30, d.game.mMoney);
		assertEquals(2, d.game.m_toolbar.mHintNum);

		// AddLog raises the unread count to 1, and opening the log at layout 7 clears it; the same
		// button closes it again.
		d.game.m_logDG.AddLog(nextReaction());
		assertEquals(1, d.game.m_logDG.getLogNews());
		d.tap(224, 448);
		d.frames(40);
		assertEquals(7, d.game.layout);
		assertEquals(0, d.game.m_logDG.getLogNews());
		d.tap(224, 448);
		d.frames(40);
		assertEquals(1, d.game.layout);
		// (288, 448) opens layout 9, and a second tap closes it the same way.
		d.tap(288, 448);
		d.frames(40);
		assertEquals(9, d.game.layout);
		d.tap(288, 448);
		d.frames(40);
		assertEquals(1, d.game.layout);

		// all found: Reset is drawn over the log button and takes its taps
		for (ElementData x : d.game.gElements.values())
			x.found = x.IsCountedInTotal();
		d.game.UpdateCounters();
		d.tap(224, 448);
		d.frames(40);
		assertEquals(26, d.game.layout);
		d.close();
	}

	@Test
	public void rules() {
		newGame();
		MyGame g = d.game;
		// hint choice: an element not yet found that found elements make
		g.ShowHint(0);
		String e = g.layoutHint.mElement;
		boolean made = false;
		for (ReactionData r : g.gReactions)
			made |= g.gElements.get(r.e1).found && g.gElements.get(r.e2).found && (r.r1.equals(e) || r.r2.equals(e) || r.r3.equals(e));
		assertTrue(made && !g.gElements.get(e).found);

		// counting: one group; the tutorial ends after the first reaction
		g.UpdateCounters();
		assertEquals(1, g.mNumOpenGroups);
		assertTrue(g.m_tutorial.mTutorialState < 3);
		g.FindElement(nextReaction().r1);
		g.UpdateCounters();
		g.m_tutorial.UpdateTutorial();
		assertEquals(5, g.mNumOpenElements);
		assertEquals(3, g.m_tutorial.mTutorialState);

		// an achievement's banner runs 3 s at 60 frames a second
		g.m_achievements.AddAchievement("Good Start");
		d.frames(61);
		// 61 frames into the 3 s banner, about 1.98 s remain, within 0.05 of 2.0, so
		// mShowAchievement counts down in seconds.
		assertEquals(2.0f, g.m_achievements.mShowAchievement, 0.05f);

		// a grid longer than the screen scrolls by drag, and a drag opens nothing
		for (GroupData gd : g.gGroups.values())
			gd.found = true;
		g.ChangeLayout(1);
		d.frames(40);
		Vector<RenderedGroup> v = new Vector<RenderedGroup>();
		g.mCurrentLayout.getRenderedGroups(v);
		String first = v.elementAt(0).group.name;
		// A 180 px upward drag brings another group to the front while the layout stays 1.
		d.drag(160, 380, 160, 200);
		d.frames(40);
		v.clear();
		g.mCurrentLayout.getRenderedGroups(v);
		assertEquals(1, g.layout);
		assertFalse(first.equals(v.elementAt(0).group.name));

		// an open group scrolled down keeps its scroll when its layout is set up again, as after a shake
		for (ElementData x : g.gElements.values())
			x.found |= x.group.equals("Beasts");
		// reloadElementsSpr follows the change to found elements, and mLeftOpen picks the group
		// that ChangeLayout(4) opens.
		g.reloadElementsSpr();
		g.layoutBoth.mLeftOpen = "Beasts";
		g.ChangeLayout(4);
		d.frames(40);
		d.drag(160, 143, 160, 40);  // between two rows
		d.frames(40);
		Vector<RenderedElement> shown = new Vector<RenderedElement>();
		g.mCurrentLayout.getRenderedElements(shown);
		RenderedElement top = shown.elementAt(0);
		assertFalse(top.e.name.equals("Lizard"));
		// Setting layout 4 up again must keep the same top element as after the scroll.
		g.ChangeLayout(4);
		shown.clear();
		g.mCurrentLayout.getRenderedElements(shown);
		assertEquals(top.e.name, shown.elementAt(0).e.name);
		d.close();
	}
}
