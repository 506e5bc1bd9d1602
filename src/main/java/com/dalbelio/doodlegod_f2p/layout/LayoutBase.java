/*
 * Base screen whose hooks (setup, update, draw, click, the drag trio, hover and the toolbar flags)
 * are no-op defaults for each layout to override as needed. Hit-testing is shared: PickElement
 * gathers the subclass's getRenderedElements and returns the nearest one whose rectangle, widened
 * by slack, contains the point.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.rendered.RenderedElement;
import com.dalbelio.doodlegod_f2p.rendered.RenderedGroup;
import com.dalbelio.doodlegod_f2p.utils.Constants;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public abstract class LayoutBase implements Constants {
	public boolean mLoaded;
	public long mStartTime;

	/**
	 * Defaults are a full toolbar, a drawn background, an empty title, layout id 0 and input that
	 * is not consumed.
	 */
	public void setup(int aLayout) {}
	public void update() {}
	public void draw(GL10 gl) {}
	public boolean click(int x, int y) { return false; }
	public String getTitle() { return ""; }
	public int getLayout() { return 0; }
	public boolean HasToolbar() { return true; }
	public boolean HasOnlyBackButton() { return false; }
	public boolean HasThanksButton() { return false; }
	public boolean HasCreditsButton() { return false; }
	public boolean HasExtrasButton() { return false; }
	public boolean NeedDrawBg() { return true; }
	public boolean UseSmallFontForTitle() { return false; }
	public void DeActivate() {}
	public boolean StartDrag(int x, int y) { return false; }
	public boolean Drag(int x, int y) { return false; }
	public boolean EndDrag(int x, int y) { return false; }
	public void hover(int x, int y) {}

	public RenderedElement PickElement(int x, int y) {
		return PickElement(x, y, 0);
	}

	/** of the rendered elements whose rect, grown by slack, holds the point, the one nearest to it */
	public RenderedElement PickElement(int x, int y, int slack) {
		Vector<RenderedElement> arr = new Vector<RenderedElement>();
		getRenderedElements(arr);
		RenderedElement best = null;
		float bestD = 0;
		for (RenderedElement r : arr) {
			if (x < r.x - slack || x > r.x + r.w + slack || y < r.y - slack || y > r.y + r.h + slack)
				continue;
			// Distance is measured to the rectangle's centre and squared; on a tie the earlier
			// element wins. Example: for the point (10,10), centres at (12,10) and (10,15) give 4
			// versus 25, so the first is picked.
			float dx = x - r.x - r.w / 2, dy = y - r.y - r.h / 2;
			if (best == null || dx * dx + dy * dy < bestD) {
				best = r;
				bestD = dx * dx + dy * dy;
			}
		}
		return best;
	}

	/**
	 * Both collectors append to the caller's vector. The defaults add nothing, so the base
	 * PickElement returns null.
	 */
	public void getRenderedGroups(Vector<RenderedGroup> arr) {}
	public void getRenderedElements(Vector<RenderedElement> arr) {}
}
