/*
 * AddLog stores a copy of each newly found reaction, counts it as unread and saves the whole log
 * at once. In the main quest it then grants an achievement once every non-special reaction of the
 * current quest is logged. SaveLog writes a count, the unread number and one "e1|e2|r1|r2|r3"
 * string per entry under keys that start with the save file name, and LoadLog rebuilds the list
 * from them. Clear and ClearNews also save right away.
 */
package com.dalbelio.doodlegod_f2p;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalbelio.doodlegod_f2p.gamemodel.ReactionData;

import java.util.Vector;

/** The reactions found, saved beside the current save file. */
public class LogDG {
	MyGame m_game;
	public Vector<ReactionData> mLog = new Vector<ReactionData>();
	int mNews = 0;

	public LogDG(MyGame game) {
		m_game = game;
	}

	/**
	 * Pairs match in either order, so a logged Fire with Water also matches Water with Fire.
	 */
	boolean Has(ReactionData r) {
		for (ReactionData l : mLog)
			if ((l.e1.equals(r.e1) && l.e2.equals(r.e2)) || (l.e1.equals(r.e2) && l.e2.equals(r.e1)))
				return true;
		return false;
	}

	public void AddLog(ReactionData r) {
		if (Has(r))
			return;
		mLog.add(new ReactionData(r));
		mNews++;
		SaveLog();
		if (m_game.mQuest != MyGame.QUEST_MAIN)
			return;
		// Stops at the first non-special reaction not logged yet, so the achievement is only
		// reached with all of them found.
		for (ReactionData g : m_game.gReactions)
			if (!g.special && !Has(g))
				return;
		m_game.m_achievements.AddAchievement("God of Patience");
	}

	public void Clear() {
		mLog.clear();
		mNews = 0;
		SaveLog();
	}

	/**
	 * Built from the current save file, so each save keeps its own log.
	 */
	String Key() {
		return m_game.GetSaveFile() + "_log_";
	}

	void SaveLog() {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(m_game.getEngine().getContext()).edit();
		editor.putInt(Key() + "count", mLog.size());
		editor.putInt(Key() + "news", mNews);
		for (int i = 0; i < mLog.size(); i++) {
			ReactionData r = mLog.elementAt(i);
			editor.putString(Key() + i, r.e1 + "|" + r.e2 + "|" + r.r1 + "|" + r.r2 + "|" + r.r3);
		}
		editor.commit();
	}

	public void LoadLog() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(m_game.getEngine().getContext());
		mLog.clear();
		int count = settings.getInt(Key() + "count", 0);
		mNews = settings.getInt(Key() + "news", 0);
		for (int i = 0; i < count; i++) {
			// The limit -1 keeps trailing empty fields, so an entry with empty r2 and r3 still
			// splits into five parts; entries with fewer parts are skipped.
			String[] f = settings.getString(Key() + i, "").split("\\|", -1);
			if (f.length < 5)
				continue;
			ReactionData r = new ReactionData();
			r.e1 = f[0]; r.e2 = f[1]; r.r1 = f[2]; r.r2 = f[3]; r.r3 = f[4];
			mLog.add(r);
		}
	}

	public int getLogNews() {
		return mNews;
	}

	public void ClearNews() {
		mNews = 0;
		SaveLog();
	}
}
