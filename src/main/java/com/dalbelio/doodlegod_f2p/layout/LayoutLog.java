/*
 * Log screen. setup clears the log's news marks and resets scrolling. draw lists m_logDG.mLog
 * newest first, one reaction per 22 px line between TOP and BOTTOM. A vertical drag inside that
 * band scrolls, clamped to maxScroll. EndDrag reports whether the finger moved more than 10 px, so
 * a scroll can be told apart from a tap.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.gamemodel.ReactionData;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/** Layout 7: the reactions found, newest first, scrolling by drag. */
public class LayoutLog extends LayoutBase {
	static final int TOP = 60, BOTTOM = 410, LINE_H = 22;
	MyGame m_game;
	int mScroll, mStartY, mStartScroll;
	boolean mDrag, mMoved;

	public LayoutLog(MyGame game) {
		m_game = game;
	}

	@Override
	public void setup(int aLayout) {
		m_game.m_logDG.ClearNews();
		mScroll = 0;
	}

	static String line(ReactionData r) {
		String s = r.e1 + " + " + r.e2 + " = " + r.r1;
		if (r.r2.length() > 0)
			s += ", " + r.r2;
		if (r.r3.length() > 0)
			s += ", " + r.r3;
		return s;
	}

	@Override
	public void draw(GL10 gl) {
		Vector<ReactionData> log = m_game.m_logDG.mLog;
		m_game.fontAuthor.setColor(0xffffff);
		if (log.size() == 0)
			m_game.fontAuthor.drawString(gl, "No reactions yet.", 20, TOP + LINE_H);
		for (int i = 0; i < log.size(); i++) {
			// Line i sits at TOP+(i+1)*22-scroll, and only baselines in (60,410] are drawn; for
			// example, scroll 44 hides the first two lines.
			float y = TOP + (i + 1) * LINE_H - mScroll;
			if (y > TOP && y <= BOTTOM)
				m_game.fontAuthor.drawString(gl, line(log.elementAt(log.size() - 1 - i)), 10, y);
		}
	}

	int maxScroll() {
		// Example: 20 lines make 440 px of content against a 350 px window, giving 90.
		return Math.max(0, m_game.m_logDG.mLog.size() * LINE_H - (BOTTOM - TOP));
	}

	@Override
	public boolean StartDrag(int x, int y) {
		mDrag = y >= TOP && y < BOTTOM;
		mStartY = y;
		mStartScroll = mScroll;
		mMoved = false;
		return mDrag;
	}

	@Override
	public boolean Drag(int x, int y) {
		if (!mDrag)
			return false;
		mMoved |= Math.abs(y - mStartY) > 10;
		// Dragging upward increases scroll, measured from where the drag started.
		mScroll = Math.max(0, Math.min(maxScroll(), mStartScroll + mStartY - y));
		return true;
	}

	@Override
	public boolean EndDrag(int x, int y) {
		boolean moved = mDrag && mMoved;
		mDrag = false;
		return moved;
	}

	@Override
	public String getTitle() {
		return "Log:";
	}

	@Override
	public int getLayout() {
		return 7;
	}
}
