/*
 * Lazily created singleton that, on the first getInstance, reads three pipe-separated asset tables
 * (groups, elements and reactions) into vectors in file order. LayoutGroups relies on this order
 * as its display order.
 */
package com.dalbelio.doodlegod_f2p.gamemodel;

import com.dalbelio.doodlegod_f2p.MyGame;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public class Tables {
	public static Tables m_instance;
	public Vector<ElementData> mElements = new Vector<ElementData>();
	public Vector<GroupData> mGroups = new Vector<GroupData>();
	public Vector<ReactionData> mReactions = new Vector<ReactionData>();

	public static Tables getInstance() {
		if (m_instance == null) m_instance = new Tables();
		return m_instance;
	}

	/**
	 * Columns per file are: groups name|image; elements name|group|quest|adult ("1")|image;
	 * reactions quest|e1|e2|r1|r2|r3. A short row throws ArrayIndexOutOfBoundsException, and a
	 * non-numeric quest throws NumberFormatException.
	 */
	Tables() {
		for (String[] f : read("data/groups.txt")) {
			GroupData g = new GroupData();
			g.name = f[0];
			g.res = "groups/" + f[1];
			mGroups.add(g);
		}
		for (String[] f : read("data/elements.txt")) {
			ElementData e = new ElementData();
			e.name = f[0];
			e.group = f[1];
			e.quest = Integer.parseInt(f[2]);
			e.adult = f[3].equals("1");
			e.filename = "elements/" + f[4];
			mElements.add(e);
		}
		for (String[] f : read("data/reactions.txt")) {
			ReactionData r = new ReactionData();
			r.quest = Integer.parseInt(f[0]);
			r.e1 = f[1]; r.e2 = f[2]; r.r1 = f[3]; r.r2 = f[4]; r.r3 = f[5];
			mReactions.add(r);
		}
	}

	Vector<String[]> read(String file) {
		Vector<String[]> rows = new Vector<String[]>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					MyGame.getInstance().getEngine().getContext().getAssets().open(file), "UTF-8"));
			for (String s; (s = in.readLine()) != null; )
				if (s.length() > 0) rows.add(s.split("\\|", -1));
			in.close();
		} catch (IOException e) {
			// A missing or unreadable asset becomes an unchecked exception naming the file, which
			// aborts construction and leaves m_instance null.
			throw new RuntimeException(file, e);
		}
		return rows;
	}
}
