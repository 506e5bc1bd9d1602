/*
 * Group browser used as layouts 1 to 4. Each setup rebuilds one or two Halves; each Half is either
 * a grid of the found, visible groups or the found, visible elements of one open group, taken in
 * Tables order from the game's maps. Clicks open or close groups by writing mLeftOpen or
 * mRightOpen into the target instance (layoutLeft, layoutRight or layoutBoth) before ChangeLayout,
 * so that instance's setup picks them up. A vertical drag scrolls one half: StartDrag claims it,
 * Drag clamps and repositions, and EndDrag snaps to a whole row.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.gamemodel.ElementData;
import com.dalbelio.doodlegod_f2p.gamemodel.GroupData;
import com.dalbelio.doodlegod_f2p.gamemodel.Tables;
import com.dalbelio.doodlegod_f2p.rendered.RenderedElement;
import com.dalbelio.doodlegod_f2p.rendered.RenderedGroup;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

// Geometry: layout 1 one grid y 40..416; 2 open group on top (y 40..228) over the grid (228..416); 3 grid on
// top, open group below; 4 both open. Grid: found groups in data order, 4 columns, cell 80x75 from the area
// top (the whole cell takes the tap), icon 56x56 at (cell x + 12, cell y + 2). Open group: header band of
// 32 px (a tap closes it, icon 32x32 at x 4), then elements in 5 columns of 64, rows 78 high, 64x64 each.
public class LayoutGroups extends LayoutBase {
	static final int TOP = 40, MID = 228, BOTTOM = 416, HEADER = 32;
	static final int CELL_W = 80, CELL_H = 75, ICON = 56, COLS = 4, ROW_H = 78, ECOLS = 5;

	MyGame m_game;
	/**
	 * The group names open in the top and bottom halves. setup reads them; other instances write
	 * them before a layout change.
	 */
	public String mLeftOpen = "", mRightOpen = "";
	int mLayout;
	Vector<Half> mHalves = new Vector<Half>();
	/**
	 * The half being scrolled; it is non-null only between a StartDrag that returned true and the
	 * next EndDrag.
	 */
	Half mScroll;
	int mScrollStartY, mScrollStart;
	boolean mMoved;

	/**
	 * One vertical band of the screen. scroll is a pixel offset subtracted from row positions and
	 * stays within 0..maxScroll.
	 */
	class Half {
		int top, bottom, scroll;
		GroupData open;
		Vector<GroupData> groups = new Vector<GroupData>();
		Vector<RenderedElement> elems = new Vector<RenderedElement>();

		int listTop() { return open == null ? top : top + HEADER; }
		int rowH() { return open == null ? CELL_H : ROW_H; }

		int maxScroll() {
			int n = open == null ? groups.size() : elems.size(), cols = open == null ? COLS : ECOLS;
			// Example: 11 groups in a 188 px grid half give 3 rows with 188/75 = 2 shown, so
			// maxScroll is 75.
			int rows = (n + cols - 1) / cols, shown = (bottom - listTop()) / rowH();
			return Math.max(0, rows - shown) * rowH();
		}

		/**
		 * Only rows lying inside the band count as shown, with one pixel of overlap past the
		 * bottom allowed.
		 */
		boolean shows(float y) { return y >= listTop() && y + rowH() <= bottom + 1; }

		/**
		 * Element positions depend on scroll, so place must run after every scroll change. Group
		 * cells are computed on demand by cell instead.
		 */
		void place() {
			for (int j = 0; j < elems.size(); j++) {
				RenderedElement r = elems.elementAt(j);
				r.x = (j % ECOLS) * 64;
				r.y = listTop() + (j / ECOLS) * ROW_H - scroll;
			}
		}
	}

	public LayoutGroups(MyGame game) {
		m_game = game;
	}

	@Override
	public int getLayout() {
		return mLayout;
	}

	@Override
	public void setup(int aLayout) {
		// The previous halves are kept so that addHalf can carry their scroll over.
		Vector<Half> old = new Vector<Half>(mHalves);
		mLayout = aLayout;
		mHalves.clear();
		mScroll = null;
		// Layout 1 is one full-height grid; the others split at MID. Only layouts 2 and 4 open
		// mLeftOpen in the top half, and only 3 and 4 open mRightOpen in the bottom half.
		boolean split = aLayout != 1;
		addHalf(TOP, split ? MID : BOTTOM, aLayout == 2 || aLayout == 4 ? mLeftOpen : null, old);
		if (split)
			addHalf(MID, BOTTOM, aLayout == 3 || aLayout == 4 ? mRightOpen : null, old);
	}

	/** A half that opens the group it had open before keeps its scroll. */
	void addHalf(int top, int bottom, String open, Vector<Half> old) {
		Half h = new Half();
		h.top = top;
		h.bottom = bottom;
		h.open = open == null ? null : m_game.gGroups.get(open);
		if (h.open != null) {
			// Opening a group clears its news count, which removes its badge from the grids.
			h.open.news = 0;
			for (ElementData d : Tables.getInstance().mElements) {
				ElementData e = m_game.gElements.get(d.name);
				// Names missing from the game map are skipped, and elements of other groups are
				// filtered out.
				if (e != null && e.found && e.Visible() && e.group.equals(h.open.name)) {
					RenderedElement r = new RenderedElement(e);
					r.w = r.h = m_game.ELEMENT_SZ;
					h.elems.add(r);
				}
			}
			for (Half o : old)
				if (o.top == top && o.open == h.open)
					h.scroll = Math.min(o.scroll, h.maxScroll());
			h.place();
		} else {
			// Grids always start unscrolled, since no old scroll is carried over for them.
			for (GroupData d : Tables.getInstance().mGroups) {
				GroupData g = m_game.gGroups.get(d.name);
				if (g != null && g.found && g.Visible())
					h.groups.add(g);
			}
		}
		mHalves.add(h);
	}

	Half halfAt(int y) {
		for (Half h : mHalves)
			if (y >= h.top && y < h.bottom)
				return h;
		return null;
	}

	RenderedGroup cell(Half h, int i) {
		RenderedGroup g = new RenderedGroup();
		g.group = h.groups.elementAt(i);
		g.x = (i % COLS) * CELL_W + 12;
		// The icon is inset 12 px from the cell's left, centring the 56 px icon in the 80 px
		// width, and 2 px from its top.
		g.y = h.top + (i / COLS) * CELL_H - h.scroll + 2;
		g.w = g.h = ICON;
		return g;
	}

	@Override
	public void getRenderedGroups(Vector<RenderedGroup> arr) {
		for (Half h : mHalves) {
			if (h.open != null) {
				RenderedGroup g = new RenderedGroup();
				g.group = h.open;
				g.x = 4;
				g.y = h.top;
				g.w = g.h = HEADER;
				arr.add(g);
			}
			for (int i = 0; i < h.groups.size(); i++) {
				RenderedGroup g = cell(h, i);
				// shows is tested on the cell top, hence the -2 that undoes the inset.
				if (h.shows(g.y - 2))
					arr.add(g);
			}
		}
	}

	@Override
	public void getRenderedElements(Vector<RenderedElement> arr) {
		for (Half h : mHalves)
			for (RenderedElement r : h.elems)
				if (h.shows(r.y))
					arr.add(r);
	}

	@Override
	public void draw(GL10 gl) {
		Layout l = m_game.m_layout;
		for (Half h : mHalves) {
			if (h.top > TOP) {
				m_game.m_imageBlank.setColor(255, 255, 255, 90);
				// A divider is drawn above the lower half only.
				m_game.m_imageBlank.onDraw(gl, 0, h.top - 1, m_game.SCR_W, 2);
			}
			if (h.open != null) {
				m_game.m_imageBlank.setColor(0, 0, 0, 110);
				m_game.m_imageBlank.onDraw(gl, 0, h.top, m_game.SCR_W, HEADER);
				if (h.open.image[0] != null)
					h.open.image[0].onDraw(gl, 4, h.top, HEADER, HEADER);
				m_game.fontAuthor.setColor(0xffffff);
				m_game.fontAuthor.drawString(gl, h.open.name, 44, h.top + 22);
				m_game.fontAuthor.drawString(gl, "x", m_game.SCR_W - 20, h.top + 22);
			}
			m_game.m_imageBlank.setColor(255, 255, 255, 255);
			for (int i = 0; i < h.groups.size(); i++) {
				RenderedGroup g = cell(h, i);
				if (h.shows(g.y - 2))
					l.drawGroup(gl, g);
			}
			for (RenderedElement r : h.elems) {
				if (!h.shows(r.y))
					continue;
				if (r.dragged) {
					l.DrawElement(gl, r, 90);
					continue;
				}
				if (r.selected && m_game.imageGroupSelect != null)
					m_game.imageGroupSelect.onDraw(gl, r.x - 4, r.y - 4, r.w + 8, r.h + 8);
				l.DrawElement(gl, r, true);
				if (r.e.news)
					l.DrawBadge(gl, "new", r.x + r.w, r.y, 0.6f);
			}
		}
	}

	@Override
	public void DeActivate() {
		// Leaving the screen clears the new flag of every element listed, so a "new" badge lasts
		// one visit.
		for (Half h : mHalves)
			for (RenderedElement r : h.elems)
				r.e.news = false;
	}

	@Override
	public boolean click(int x, int y) {
		Half h = halfAt(y);
		if (h == null)
			return false;
		if (h.open != null) {
			// Taps below the header of an open half return false, so this method does not consume
			// them.
			if (y >= h.top + HEADER)
				return false;
			// From layout 2 or 3, closing returns to the single grid. In layout 4, closing the top
			// goes to layout 3 with the bottom group kept open, and closing the bottom goes to
			// layout 2 with the top group kept open.
			if (mLayout != 4) {
				m_game.ChangeLayout(1);
			} else if (h.top == TOP) {
				m_game.layoutRight.mRightOpen = mRightOpen;
				m_game.ChangeLayout(3);
			} else {
				m_game.layoutLeft.mLeftOpen = mLeftOpen;
				m_game.ChangeLayout(2);
			}
			return true;
		}
		// Example in the top half with scroll 75, tap at (170,100): row (100-40+75)/75 = 1 and i =
		// 170/80 + 4 = 6.
		int row = (y - h.top + h.scroll) / CELL_H, i = x / CELL_W + row * COLS;
		if (x < 0 || i >= h.groups.size() || !h.shows(h.top + row * CELL_H - h.scroll))
			return false;
		String name = h.groups.elementAt(i).name;
		// From the single grid, the tapped group opens on top. From a split screen, the grid half
		// takes the tapped group while the open half keeps its own, giving layout 4.
		if (mLayout == 1) {
			m_game.layoutLeft.mLeftOpen = name;
			m_game.ChangeLayout(2);
		} else {
			m_game.layoutBoth.mLeftOpen = mLayout == 2 ? mLeftOpen : name;
			m_game.layoutBoth.mRightOpen = mLayout == 2 ? name : mRightOpen;
			m_game.ChangeLayout(4);
		}
		return true;
	}

	@Override
	public boolean StartDrag(int x, int y) {
		mScroll = null;
		Half h = halfAt(y);
		// No scroll is claimed when the half fits its band, when the touch is on the header, or
		// when it starts on an element.
		if (h == null || h.maxScroll() == 0 || y < h.listTop() || PickElement(x, y) != null)
			return false;
		mScroll = h;
		mScrollStartY = y;
		mScrollStart = h.scroll;
		mMoved = false;
		return true;
	}

	@Override
	public boolean Drag(int x, int y) {
		if (mScroll == null)
			return false;
		if (Math.abs(y - mScrollStartY) > 10)
			mMoved = true;
		// Dragging up raises scroll, clamped to 0..maxScroll; with a start of 0 and the finger 50
		// px higher, scroll becomes 50.
		mScroll.scroll = Math.max(0, Math.min(mScroll.maxScroll(), mScrollStart + mScrollStartY - y));
		mScroll.place();
		return true;
	}

	@Override
	public boolean EndDrag(int x, int y) {
		if (mScroll == null)
			return false;
		Half h = mScroll;
		mScroll = null;
		// Snaps to the nearest row: scroll 110 with rows of 75 rounds 1.47 to 1, giving 75.
		h.scroll = Math.round(h.scroll / (float) h.rowH()) * h.rowH();
		h.place();
		// Returns true only if the finger moved more than 10 px, so a short drag can still count
		// as a tap.
		return mMoved;
	}
}
