/*
 * Flies two elements from their positions along random curves to the centre of the screen over
 * COLLIDE_TIME. Init takes the pair, and reset builds one four-point spline per element: the
 * current position, two random points and the centred target. update samples each spline at mTime
 * / COLLIDE_TIME. When the animation finishes, done plays sound 9 and returns 5, and the layout is
 * neither drawn underneath nor cleared.
 */
package com.dalbelio.doodlegod_f2p.animation;

import com.dalbelio.doodlegod_f2p.MSASpline;
import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.ofxVec2f;
import com.dalbelio.doodlegod_f2p.rendered.RenderedElement;
import com.dalbelio.doodlegod_f2p.utils.Constants;
import com.dalbelio.doodlegod_f2p.utils.Utils;

import javax.microedition.khronos.opengles.GL10;

public class AnimationCollide extends AnimationBase implements Constants {
	
	MyGame m_game;
	/**
	 * This field hides AnimationBase.mTime, and update and isDone use this one.
	 */
	float mTime;
	public AnimationCollide(MyGame game) {
		m_game = game;
	}
	public void Init(RenderedElement r1,RenderedElement r2) {
		mElements.clear();
		mElements.add(new RenderedElement(r1));
		mElements.add(new RenderedElement(r2));
	}
	@Override
	public void reset() {
		mTime = 0;
		mSplines.clear();
		for(int i = 0; i < mElements.size(); i++) {
			RenderedElement r = mElements.elementAt(i);
			// The flown elements drop any drag or selection state.
			r.dragged = false;
			r.selected = false;
			MSASpline spline2D = new MSASpline();
			spline2D.push_back(new ofxVec2f(r.x,r.y));
			float x = Utils.rand(m_game.MAX_W - m_game.ELEMENT_SZ);
			// The random points are shifted down by 16 px.
			float y = Utils.rand(m_game.MAX_H - m_game.ELEMENT_SZ) + 16;
			spline2D.push_back(new ofxVec2f(x, y));
			x = Utils.rand(m_game.MAX_W - m_game.ELEMENT_SZ);
			y = Utils.rand(m_game.MAX_H - m_game.ELEMENT_SZ) + 16;
			spline2D.push_back(new ofxVec2f(x, y));
			// Top-left that puts the element's centre on the screen centre: with SCR_W 320 and
			// ELEMENT_SZ 64, x is 128.
			x = m_game.SCR_W / 2 - m_game.ELEMENT_SZ / 2;
			y = m_game.SCR_H / 2 - m_game.ELEMENT_SZ / 2;
			
			spline2D.push_back(new ofxVec2f(x, y));
			mSplines.add(spline2D);
		}
	}
	@Override
	public void update() {
		// Adds 1/90 per call, so t reaches 1, with COLLIDE_TIME at 1.0, after 90 updates.
		mTime += 0.011111111f;
		float t = mTime / COLLIDE_TIME;
		for(int i = 0; i < mElements.size(); i++) {
			RenderedElement r = mElements.elementAt(i);
			MSASpline spline2D = mSplines.elementAt(i);
			ofxVec2f v = spline2D.sampleAt(t);
			r.x = v.x;
			r.y = v.y;
			
		}
		
	}
	@Override
	public void draw(GL10 gl) {
		for(int i = 0; i < mElements.size(); i++) {
			m_game.m_layout.DrawElement(gl, mElements.elementAt(i), false);
		}
		
	}
	
	@Override
	public boolean isDone() {
		return mTime >= COLLIDE_TIME;
	}
	public boolean isDrawLayout() {
		return false;
	}
	
	@Override
	public void setup() {
	}
	public int done() {
		m_game.m_soundEng.PlaySnd(9);
		return 5;
	}
	public boolean isClearAfterFinish() {
		return false;
	}


}
