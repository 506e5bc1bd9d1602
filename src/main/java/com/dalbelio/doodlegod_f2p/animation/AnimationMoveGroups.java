/*
 * Animates the change from one layout to another. Each destination group takes the nearest
 * unclaimed source group with the same name, then moves and resizes it there. Destination groups
 * without a match slide in from the nearer side, and unmatched source groups slide out to the
 * nearer side. Elements identical in both layouts stay still, while the rest cross-fade. Call
 * setSrcLayout and setDstLayout, then reset, then update and draw each frame until isDone; done
 * returns layout. reset empties the source and destination group lists, so each pair of set calls
 * serves one run.
 */
package com.dalbelio.doodlegod_f2p.animation;

import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.layout.LayoutBase;
import com.dalbelio.doodlegod_f2p.rendered.RenderedElement;
import com.dalbelio.doodlegod_f2p.rendered.RenderedGroup;
import com.dalbelio.doodlegod_f2p.utils.Constants;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class AnimationMoveGroups extends AnimationBase implements Constants {
	
	boolean mSoundMove;
	
    /**
     * Orders groups by squared distance from (x, y). The difference is cast to int, so distances
     * less than 1 apart compare as equal.
     */
    class SortByDist implements Comparator<RenderedGroup>{
    	float x,y;
    	SortByDist(float _x,float _y) {
    		x = _x;
    		y = _y;
    	}
		@Override
		public int compare(RenderedGroup r1, RenderedGroup r2) {
				float d1 = ((x - r1.x)*(x - r1.x)) + (y - r1.y)*((y - r1.y));
				float d2 = ((x - r2.x)*(x - r2.x)) + (y - r2.y)*((y - r2.y));
				return (int) (d1 - d2);
		}
    }
	/**
	 * The groups that are actually moved and drawn are mGroups. The source and destination lists
	 * only feed reset.
	 */
	private	Vector<RenderedGroup> mSrcGroups = new Vector<RenderedGroup>();
	private	Vector<RenderedGroup> mDstGroups= new Vector<RenderedGroup>();
	private	Vector<RenderedGroup> mGroups	= new Vector<RenderedGroup>();
	private	Vector<RenderedElement> mSrcElements = new Vector<RenderedElement>();
	private	Vector<RenderedElement> mDstElements = new Vector<RenderedElement>();
	
	MyGame m_game;
	
	/**
	 * Hides AnimationBase.layout. done returns this field.
	 */
	public int layout; // layout to show after animation

	public AnimationMoveGroups(MyGame game) {
		m_game = game;
	}

	@Override
	public void setup() {
	}
	@Override
	public void reset() {
		mSoundMove = false;
		mTime = 0.0f;
		mGroups.clear();
		// Working copies of the source groups. The source list is then emptied.
		int count = mSrcGroups.size();
		for(int i = 0; i < count; i++) {
			mGroups.add(new RenderedGroup(mSrcGroups.elementAt(i)));
		}
		mSrcGroups.clear();
		
		// Pops destination groups from the end. moving marks a source group already claimed, so no
		// source serves two destinations.
		while(!mDstGroups.isEmpty()){
			RenderedGroup g = mDstGroups.elementAt(mDstGroups.size() - 1);
			mDstGroups.remove(mDstGroups.size() - 1);
			Vector<RenderedGroup> aGroups = new Vector<RenderedGroup>();
			for(int i = 0; i < mGroups.size(); i ++) {
				RenderedGroup r = mGroups.elementAt(i);
				if(!r.moving && r.group.name.equals(g.group.name)) {
					aGroups.add(r);
				}
			}
			if(aGroups.size() > 0) {
				Collections.sort(aGroups, new SortByDist(g.x, g.y));
				RenderedGroup r = aGroups.elementAt(0);
				r.moving = true;
				// Each delta is one fifteenth of the gap: moving from x 40 to x 100 gives dx 4 per
				// update.
				r.dx = (g.x - r.x) / MOVE_STEPS;
				r.dy = (g.y - r.y) / MOVE_STEPS;
				r.dw = (g.w - r.w) / MOVE_STEPS;
				r.dh = (g.h - r.h) / MOVE_STEPS;
			} else {
				// No match: the group starts off-screen at -GROUP_SZ if its target is in the left
				// half, or at MAX_W otherwise, and slides in horizontally.
				g.moving = true;
				float tx = g.x;
				g.x = tx < m_game.MAX_W / 2 ? - m_game.GROUP_SZ : m_game.MAX_W;
				g.dx = (tx - g.x) / MOVE_STEPS;
				g.dy = 0;
				g.dh = 0;
				g.dw = 0;
				mGroups.add(new RenderedGroup(g));
			}
		}
		// Source groups still unclaimed slide out toward the nearer side edge.
		for(int i = 0; i < mGroups.size(); i ++) {
			RenderedGroup r = mGroups.elementAt(i);
			if(!r.moving) {
				r.moving = true;
				float tx = r.x < m_game.MAX_W / 2 ? - m_game.GROUP_SZ : m_game.MAX_W; 
				r.dx = (tx - r.x) / MOVE_STEPS;
				r.dy = 0;
				r.dh = 0;
				r.dw = 0;
			}
		}
		
		// A source element and a destination element with equal x, y, w and name are both flagged
		// and set not moving, so each is paired at most once and is drawn still.
		for(int i = 0; i < mSrcElements.size(); i++) {
			RenderedElement src = mSrcElements.elementAt(i);
			if(!src.flag) {
				src.moving = true;
				for(int j= 0; j< mDstElements.size(); j++) {
					RenderedElement dst = mDstElements.elementAt(j);
                    if(!dst.flag) {
                        dst.moving = true;
                        if(src.x == dst.x && src.y == dst.y &&
                           (src.w == dst.w &&
                            src.e.name.equals(dst.e.name))) {
                            src.moving = false;
                            dst.moving = false;
                            src.flag = true;
                            dst.flag = true;
                            break;
                        }
                    }
               }
           }
       }
		
		// With no groups the animation counts as finished at once.
		if(mGroups.size() == 0)
			mTime = MOVE_TIME;
	}
	@Override
	public void update() {
		try {
		// After 15 updates mTime reaches MOVE_TIME and the summed deltas reach their targets.
		mTime += ANIM_UPDATE;
		int gs = mGroups.size();
		for(int i = 0; i < gs; i++) {
			RenderedGroup r = mGroups.elementAt(i);
			if(r.moving) {
				r.x += r.dx;
				r.y += r.dy;
				r.w += r.dw;
				r.h += r.dh;
			}
		}
		// Plays the move sound on the first update only; reset sets it up again.
		if(!mSoundMove){
			mSoundMove = true;
            m_game.m_soundEng.PlaySnd(12);
		}
		} catch(Exception e) {}
	}
		
	@Override
	public void draw(GL10 gl) {
		try {
			int gcount = mGroups.size();
			for(int i = 0; i < gcount; i++) {
				RenderedGroup r =  mGroups.elementAt(i);
				m_game.m_layout.drawGroup(gl, r);
			}
			int es = mSrcElements.size();
			for(int i = 0; i < es; i++) {
				RenderedElement r =  mSrcElements.elementAt(i);
				// Elements paired in reset are drawn at full opacity.
				if(!r.moving) {
					m_game.m_layout.DrawElement(gl, r, true);
				}
			}
			if(mTime <= MOVE_TIME) {
				// Unpaired source elements fade out: halfway through, a is about 127, so alpha is
				// about 128.
				int a = (int) (mTime * 255 / MOVE_TIME);
				for(int i = 0; i < es; i++) {
					RenderedElement r =  mSrcElements.elementAt(i);
					if(r.moving)
						m_game.m_layout.DrawElement(gl, r, 255 - a);
				}
			}
			if(mTime >= 0.0f) {
				// Unpaired destination elements fade in, their alpha rising from 0 to 255 over
				// MOVE_TIME.
				int a = (int) ((MOVE_TIME - mTime)*255 / MOVE_TIME);
				int ds = mDstElements.size();
				for(int i = 0; i < ds; i++) {
					RenderedElement r =  mDstElements.elementAt(i);
					if(r.moving)
						m_game.m_layout.DrawElement(gl, r, 255 - a);
				}
			}
		} catch (Exception e) {}
	}
	@Override
	public boolean isDone() {
		return mTime >= MOVE_TIME;
	}
	public void setSrcLayout(LayoutBase layout) {
		try {
			mSrcGroups.clear();
			layout.getRenderedGroups(mSrcGroups);
			mSrcElements.clear();
			layout.getRenderedElements(mSrcElements);
			for(int i = 0;i < mSrcElements.size(); i++) {
            	// Every element starts unpaired and moving until reset pairs it.
            	mSrcElements.elementAt(i).flag = false;
                mSrcElements.elementAt(i).moving = true;
            }
		} catch (Exception e) {}
	}
	public void setDstLayout(LayoutBase layout) {
		try {
			mDstGroups.clear();
			layout.getRenderedGroups(mDstGroups);
			mDstElements.clear();
			layout.getRenderedElements(mDstElements);
			for(int i = 0;i < mDstElements.size(); i++) {
				mDstElements.elementAt(i).flag = false;
				mDstElements.elementAt(i).moving = true;
			}
		} catch (Exception e) {}
	}
	
	public int done() {
		return layout;
	}
	/**
	 * The layout is not drawn under this animation.
	 */
	public boolean isDrawLayout() {
		return false;
	}

}
