/*
 * Implements a modal offer to unlock the current episode or quest, chosen by m_game.m_content, in
 * exchange for money. Setup must run before Show: it builds the background and its resting
 * position at the bottom of the screen. Show checks whether the player can pay, starts a slide-up
 * effector from below the screen and builds the text lines. Update advances that effector, and
 * Draw positions text, buttons and price from the background's current top-left so they all slide
 * together. click tests two button rectangles, and callers poll IsFinished to close the dialog.
 */
package com.dalbelio.doodlegod_f2p;

import com.dalbelio.doodlegod_f2p.animation.AnimationBase;
import com.dalbelio.doodlegod_f2p.moregames.utils.FMyPoint;
import com.dalbelio.doodlegod_f2p.moregames.utils.MoveEffector;
import com.dalbelio.doodlegod_f2p.moregames.utils.MyGraphic;
import com.dalbelio.doodlegod_f2p.moregames.utils.Range;
import com.dalbelio.doodlegod_f2p.moregames.utils.RenderedImage;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class UnlockContentDialog {
	enum States{
		STATE_APPEAR,
		STATE_ANIM,
		STATE_FINISHED;
	};
	

	MyGame m_game;
	States  mState;
	boolean m_haveMoney = false;
	MyGraphic	mBg;
	FMyPoint	mBgPos;
	
	/**
	 * Indexed by m_content: indices 0 to 2 are episodes and 3 and 4 are quests, matching the
	 * branches in click. Episode names start with a space because they are appended to a sentence.
	 */
	String[] CONTENT_NAME = { " Episode 2"," Episode 3", " Episode 4", "Quest Sins","Quest Save Princes"};
	
	String[] txt_ = {
		"Well Done!",
		"You have finally passed",
		"To start your next creation please", 
		"charge ehought energy by clicking",
		"UNLOCK button."
	};
	
	/**
	 * Rebuilt by each Show from txt_. For quests it has one more entry than txt_ because the name
	 * gets its own line.
	 */
	Vector<String> txt = new Vector<String>();
	
	UnlockContentDialog(MyGame game) {
		m_game = game;
	}
	
	void Setup() {
		mBg = new RenderedImage(m_game.m_mainMenu.imageDlg_god);
		// Resting position, with the image's bottom edge on the screen's bottom edge. Show reads
		// it only to compute the slide distance.
		mBgPos = new FMyPoint(0.0f, m_game.SCR_H - mBg.getHeight());
	}
	
	void Show() {
		// Evaluated once per Show, so money gained or spent while the dialog is open does not
		// change what click does.
		m_haveMoney = m_game.mMoney >= m_game.EPISOD_QUEST_MONEY[m_game.m_content];
		// MOVE_TIME is 15 frames of 1/60 s, or 0.25 s, so the slide lasts 0.2 s.
		Range r = new Range(0.0f, AnimationBase.MOVE_TIME * 0.8f);
		mState = States.STATE_APPEAR;
		// This equals the image height: with SCR_H 480 and height 300, mBgPos.y is 180 and moveH
		// is 300.
		float moveH =  (float)(m_game.SCR_H - mBgPos.y) ;
		// Starts fully below the screen, so moving the centre up by moveH ends exactly at mBgPos.
		mBg.setLeftTop(new FMyPoint(0.0f, m_game.SCR_H));
		FMyPoint pp = new FMyPoint(mBg.getCenter());
		pp.sub(new FMyPoint(0.0f,moveH));
		mBg.cleanAddEffector(new MoveEffector(r, mBg.getCenter(), pp));
		
		txt.clear();
		for(int i =0; i < txt_.length; i++) {
			// episodes get the name on the same line, quests on a separate line
			if(i == 1) {
				  
				// For m_content 1 this gives "You have finally passed Episode 3". Contents 3 and 4
				// give two separate lines.
				if((m_game.m_content != 3)
					&& (m_game.m_content != 4)) {
					txt.add(txt_[i]+ CONTENT_NAME[m_game.m_content]);
				} else {
					txt.add(txt_[i]);
					txt.add(CONTENT_NAME[m_game.m_content]);
				}
			} else {
				txt.add(txt_[i]);
			}
		}
	}
	void Draw(GL10 gl) {
		m_game.m_imageBlank.setColor(0.0f, 0.0f, 0.0f, 100.0f);
		m_game.m_imageBlank.onDraw(gl, 0.0f, 0.0f, m_game.SCR_W, m_game.SCR_H);
		mBg.draw(gl);
		
		m_game.font.setColor(75, 61, 61, 255);
		FMyPoint p = new FMyPoint(mBg.getLeftTop());
		for(int i = 0; i < txt.size(); i++) {
			String s = txt.elementAt(i);
			// Centred on the whole screen width, not on the background.
			int x = ((int)(m_game.SCR_W - m_game.font.stringWidth(s))) /2; // center
			int y = (int)(i * 17 + 129 + p.y);
			m_game.font.initLabel(gl, s);
			m_game.font.drawLabel(gl, s, x, y);
		}
		
		// The offsets 33 and 209 must stay equal to the hit rectangle in click.
		m_game.m_buttonsUnlock.onDraw(gl, 33.0f, (float)(mBg.getLeftTop().y + 209));
		
		m_game.font.setColor(255, 255, 255, 255);
		m_game.font.initLabel(gl, ""+m_game.EPISOD_QUEST_MONEY[m_game.m_content]);
		m_game.font.drawLabel(gl, ""+m_game.EPISOD_QUEST_MONEY[m_game.m_content], (float)mBg.getLeftTop().x + 212, (float)mBg.getLeftTop().y + 257);
	}
	
	
	void Update() {
		// Fixed 1/60 s step per call, whatever the real elapsed time.
		float delta = AnimationBase.ANIM_UPDATE;
		mBg.update(delta);
	}
	
	void click(int x, int y) {
		// Plays on every tap, including taps outside both buttons, which leave the dialog open.
		m_game.m_soundEng.PlaySnd(0);
		// Follows the background's current top so taps hit the drawn buttons even during the
		// slide.
		int yb = (int) (mBg.getLeftTop().y + 209);

		// Two 105x57 buttons share one row, at x 33 and x 171. The edges count as inside.
		int xb1 = 33;
		int xb2 = 171;
		int w = 105;
		int h  = 57;

		if(x >= xb1 && x <= xb1 + w
			&& y >= yb && y <= yb + h
			) {
			// Left button: leaves through layout 13 without unlocking.
			m_game.ChangeLayout(13);
			mState = States.STATE_FINISHED;
		} else if(x >= xb2 && x <= xb2 + w
				&& y >= yb && y <= yb + h
			) {
			// Right button with enough money: unlocks, then starts the main quest for contents 0
			// to 2, QUEST_SAVE_PRINCESS for 4 or QUEST_VIRTUES for 3.
			if(m_haveMoney) {
				m_game.unlockContent(m_game.m_content);
				if((m_game.m_content == 0)
				|| (m_game.m_content == 1)
				|| (m_game.m_content == 2)) {
					MyGame.m_instance.StartMainQuest();
				}
				else if(m_game.m_content == 4) {
					m_game.StartQuest(MyGame.QUEST_SAVE_PRINCESS);
				}
				else if(m_game.m_content == 3) 
					m_game.StartQuest(MyGame.QUEST_VIRTUES);
				mState = States.STATE_FINISHED;
			} else {
				// Right button without enough money: moves to layout 39 instead.
				m_game.ChangeLayout(39);
			mState = States.STATE_FINISHED;
			}
		}
	}

	boolean IsFinished() {
		return mState == States.STATE_FINISHED;
	}
}
