/*
 * setup gathers the found, visible elements into a name-sorted pool. Restart clears the 5 x 5 grid
 * and spawns the first piece. update drops the falling piece one row per FALL_UPDATES calls and
 * calls Land when it can go no further. Land looks for a valid reaction with a neighbour, clears
 * and compacts on a match, then ends the round or spawns again. A match also shows a short
 * formula, and the fall pauses while it is on screen.
 */
package com.dalbelio.doodlegod_f2p.tetris;

import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.animation.AnimationBase;
import com.dalbelio.doodlegod_f2p.gamemodel.ElementData;
import com.dalbelio.doodlegod_f2p.gamemodel.ReactionData;
import com.dalbelio.doodlegod_f2p.layout.LayoutBase;
import com.dalbelio.doodlegod_f2p.layout.LayoutSettings;
import com.dalbelio.doodlegod_f2p.moregames.utils.AlphaEffector;
import com.dalbelio.doodlegod_f2p.moregames.utils.FMyPoint;
import com.dalbelio.doodlegod_f2p.moregames.utils.MyGraphic;
import com.dalbelio.doodlegod_f2p.moregames.utils.Range;
import com.dalbelio.doodlegod_f2p.moregames.utils.RenderedImage;
import com.dalbelio.doodlegod_f2p.rendered.RenderedElement;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * The element-drop minigame (34). The found elements fall in name order, one at a time, into a
 * 5 x 5 well, one row per FALL_UPDATES updates; a tap steers the falling one to the tapped column.
 * One that lands beside (left, right) or on an element it reacts with clears both and scores; a
 * full column ends the round, and a tap starts the next.
 */
public class LayoutTetris extends LayoutBase {
	static final int COLS = 5, ROWS = 5, CELL = 64, TOP = 96, FALL_UPDATES = 30;
	static final float FORMULA_TIME = 1.5f;

	MyGame m_game;
	/**
	 * Indexed [column][row], with row 0 at the top. Null is an empty cell.
	 */
	ElementData[][] mCells = new ElementData[COLS][ROWS];
	Vector<ElementData> mPool = new Vector<ElementData>();
	/**
	 * Pool index of the next piece. It grows without bound and is taken modulo the pool size.
	 */
	int mNext;
	ElementPtr mFalling = new ElementPtr(null);
	/**
	 * Built on the same ElementPtr as mFalling, so each element Spawn sets reaches the aim marker.
	 */
	RenderedTetrisElementAim mAim = new RenderedTetrisElementAim(mFalling);
	int mCol, mRow, mTimer;
	int mScore;
	public boolean mGameOver;
	TetrisFormula mFormula;
	float mFormulaTime;

	public LayoutTetris(MyGame game) {
		m_game = game;
	}

	@Override
	public void setup(int aLayout) {
		mPool.clear();
		for (ElementData e : m_game.gElements.values()) {
			if (e.found && e.Visible())
				mPool.add(e);
		}
		// A fixed name order makes every round drop the pieces in the same sequence.
		Collections.sort(mPool, new Comparator<ElementData>() {
			public int compare(ElementData a, ElementData b) {
				return a.name.compareTo(b.name);
			}
		});
		Restart();
	}

	void Restart() {
		mCells = new ElementData[COLS][ROWS];
		mScore = 0;
		mGameOver = false;
		mFormula = null;
		mNext = 0;
		Spawn();
	}

	void Spawn() {
		// With an empty pool there is no piece, and update and click then do nothing to the grid.
		mFalling.e = mPool.isEmpty() ? null : mPool.elementAt(mNext++ % mPool.size());
		if (mFalling.e != null)
			m_game.loadElementSprite(mFalling.e.name);
		mCol = COLS / 2;
		mRow = 0;
		mTimer = 0;
	}

	@Override
	public void update() {
		float dt = AnimationBase.ANIM_UPDATE;
		mAim.update(dt);
		if (mFormula != null) {
			mFormulaTime += dt;
			// Scale grows from 0.6 to 0.9 over the first second.
			mFormula.setScale(0.6f + 0.3f * Math.min(1, mFormulaTime));
			mFormula.update(dt);
			if (mFormulaTime >= FORMULA_TIME)
				mFormula = null;
			return;
		}
		if (mGameOver || mFalling.e == null || ++mTimer < FALL_UPDATES)
			return;
		mTimer = 0;
		// Example: a piece at row 3 with row 4 empty drops to row 4. At the next fall step,
		// blocked by the floor or a filled cell, it lands.
		if (mRow + 1 < ROWS && mCells[mCol][mRow + 1] == null)
			mRow++;
		else
			Land();
	}

	void Land() {
		ElementData e = mFalling.e;
		mCells[mCol][mRow] = e;
		// Only left, right and below are checked, and only the first neighbour with a reaction is
		// cleared.
		int[][] near = { { -1, 0 }, { 1, 0 }, { 0, 1 } };
		for (int[] d : near) {
			int c = mCol + d[0], r = mRow + d[1];
			if (c < 0 || c >= COLS || r >= ROWS || mCells[c][r] == null)
				continue;
			ReactionData rd = FindReaction(e, mCells[c][r]);
			if (rd != null) {
				ShowFormula(e, mCells[c][r], m_game.gElements.get(rd.r1));
				// Both cells clear before Compact, so the elements above them fall into the gaps.
				mCells[mCol][mRow] = null;
				mCells[c][r] = null;
				Compact();
				mScore++;
				break;
			}
		}
		// The round ends only when the piece stays in the top row of the column it landed in.
		if (mCells[mCol][0] != null)
			mGameOver = true;
		else
			Spawn();
	}

	ReactionData FindReaction(ElementData a, ElementData b) {
		for (ReactionData r : m_game.gReactions) {
			// Inputs match in either order, and the result must also pass CheckValid.
			if (((r.e1.equals(a.name) && r.e2.equals(b.name)) || (r.e1.equals(b.name) && r.e2.equals(a.name)))
					&& m_game.CheckValid(r.r1))
				return r;
		}
		return null;
	}

	/** Lets the elements above a cleared cell drop down. */
	void Compact() {
		// Example: a column with A at row 0 and B at row 2 ends with B at row 4 and A at row 3,
		// keeping their order.
		for (int c = 0; c < COLS; c++) {
			int to = ROWS - 1;
			for (int r = ROWS - 1; r >= 0; r--) {
				ElementData e = mCells[c][r];
				if (e != null) {
					mCells[c][r] = null;
					mCells[c][to--] = e;
				}
			}
		}
	}

	/** "a + b = c" in the middle, growing and fading. */
	void ShowFormula(ElementData a, ElementData b, ElementData c) {
		// The result may be null, so its sprite is loaded only when it exists.
		if (c != null)
			m_game.loadElementSprite(c.name);
		mFormula = new TetrisFormula();
		mFormula.setCenter(new FMyPoint(160, 240));
		MyGraphic[] parts = { new RenderedTetrisElement(new ElementPtr(a)), new RenderedImage(m_game.imagePlus),
				new RenderedTetrisElement(new ElementPtr(b)), new RenderedImage(m_game.imageEqual),
				new RenderedTetrisElement(new ElementPtr(c)) };
		for (int i = 0; i < parts.length; i++) {
			parts[i].setScale(0.6f);
			// Five parts 48 apart around x = 160: 64, 112, 160, 208, 256.
			parts[i].setCenter(new FMyPoint(160 + (i - 2) * 48, 240));
			mFormula.Add(parts[i]);
		}
		// Stays fully opaque for half a second, then fades to 0 by FORMULA_TIME, when update drops
		// the formula.
		mFormula.cleanAddEffector(new AlphaEffector(new Range(0.5f, FORMULA_TIME), new Range(255, 0)));
		mFormulaTime = 0;
	}

	/**
	 * Row the piece would land on if it fell straight down from here. The aim marker is drawn
	 * there.
	 */
	int LandingRow() {
		int r = mRow;
		while (r + 1 < ROWS && mCells[mCol][r + 1] == null)
			r++;
		return r;
	}

	@Override
	public void draw(GL10 gl) {
		m_game.m_imageBlank.setColor(0, 0, 0, 80);
		m_game.m_imageBlank.onDraw(gl, 0, TOP, COLS * CELL, ROWS * CELL);
		m_game.m_imageBlank.setColor(255, 255, 255, 255);
		Vector<RenderedElement> cells = new Vector<RenderedElement>();
		getRenderedElements(cells);
		for (RenderedElement r : cells)
			m_game.m_layout.DrawElement_(gl, r.e, r.x, r.y, r.w, r.h, false, 255);
		if (!mGameOver && mFalling.e != null) {
			int land = LandingRow();
			mAim.SetVisible(land != mRow);
			mAim.setLeftTop(new FMyPoint(mCol * CELL, TOP + land * CELL));
			mAim.draw(gl);
		}
		if (mFormula != null)
			mFormula.draw(gl);
		if (mGameOver) {
			LayoutSettings.DrawText(gl, m_game, "Game over\nTap to play again", 220);
		}
	}

	@Override
	public boolean click(int x, int y) {
		if (mGameOver) {
			Restart();
		} else if (mFalling.e != null) {
			// Example: x = 200 gives column 3. The move is refused when that column's cell at the
			// current row is filled.
			int c = Math.max(0, Math.min(COLS - 1, x / CELL));
			if (mCells[c][mRow] == null)
				mCol = c;
		}
		return true;
	}

	@Override
	public String getTitle() {
		return "Score: " + mScore;
	}

	@Override
	public int getLayout() {
		return 34;
	}

	@Override
	public boolean HasOnlyBackButton() {
		return true;
	}

	/** Taps belong to the minigame, not to MyGame's element picking. */
	@Override
	public RenderedElement PickElement(int x, int y, int slack) {
		return null;
	}

	/** The landed cells, then the falling element. */
	@Override
	public void getRenderedElements(Vector<RenderedElement> arr) {
		for (int c = 0; c < COLS; c++) {
			for (int r = 0; r < ROWS; r++) {
				if (mCells[c][r] != null)
					arr.add(Cell(mCells[c][r], c, r));
			}
		}
		if (!mGameOver && mFalling.e != null)
			arr.add(Cell(mFalling.e, mCol, mRow));
	}

	RenderedElement Cell(ElementData e, int c, int r) {
		RenderedElement re = new RenderedElement(e);
		re.x = c * CELL;
		re.y = TOP + r * CELL;
		re.w = CELL;
		re.h = CELL;
		return re;
	}
}
