/*
 * Fades m_imageBlank from opaque to clear over the whole screen during FLASH_TIME, then reports
 * done as 6 without being cleared. A voice plays once, after FLASH_VOICE_TIME. reset clears
 * mKeyword, so callers set mKeyword and mNews after calling reset.
 */
package com.dalbelio.doodlegod_f2p.animation;

import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.utils.Constants;
import com.dalbelio.doodlegod_f2p.utils.Utils;

import javax.microedition.khronos.opengles.GL10;

public class AnimationFlash extends AnimationBase implements Constants {
	
	MyGame m_game;
	public String mKeyword;
	public boolean mNews;
	public boolean mVoiceDone;
	public int mLayout;
	public AnimationFlash(MyGame game) {
		m_game = game;
	}

	@Override
	public void setup() {
	}
	@Override
	public void reset() {
		mTime = 0;
		mVoiceDone = false;
		mKeyword = "";
	}
	@Override
	public void update() {
		mTime += ANIM_UPDATE;
		if(mTime >= FLASH_VOICE_TIME) {
			if(!mVoiceDone) {
				mVoiceDone = true;
				// A special voice for the keyword is tried first. If none plays, news falls back
				// to voice 16 about half the time, and anything else falls back to voice 14 about
				// a third of the time.
				if(!m_game.m_soundEng.PlaySpecialVoice(mKeyword)) {
					if(mNews) {
						if(Utils.rand(256) % 2 == 0)
							m_game.m_soundEng.PlayVoice(16);
					} else
						if(Utils.rand(256) % 3 == 0)
							m_game.m_soundEng.PlayVoice(14);
				}
			}
		}
	}
	@Override
	public void draw(GL10 gl) {
		if(m_game.m_imageBlank != null) {
			// a runs from 0 to 1. At mTime 0.5 s with FLASH_TIME 1 s, alpha is 127.5.
			float a = mTime / FLASH_TIME;
			if(mTime <= FLASH_TIME) {
				m_game.m_imageBlank.setAlpha(255 - a * 255);
				m_game.m_imageBlank.onDraw(gl, 0, 0, m_game.SCR_W, m_game.SCR_H);
				// Resets alpha after drawing, because m_imageBlank is also drawn by other code.
				m_game.m_imageBlank.setAlpha(1);
			}
		}
		
	}
	@Override
	public boolean isDone() {
		return mTime >= FLASH_TIME;
	}
	public int done() {
		return 6;
	}
	public boolean isClearAfterFinish() {
		return false;
	}

}
