package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.TeaserAnim;
import com.dalbelio.doodlegod_f2p.gamemodel.ReactionData;

import javax.microedition.khronos.opengles.GL10;

/**
 * Episode two teaser with stages 0 to 4. It reuses layoutTeaser.teaser_anims as the list of
 * animations to draw.
 */
public class LayoutTeaser2 extends LayoutTeaserBase {
		
	MyGame m_game;
	
	TeaserAnim anim2_planet_big;
	TeaserAnim anim2_planet_small;
	TeaserAnim anim2_stars;
	TeaserAnim anim2_void_01;
	TeaserAnim anim2_void_02;
	TeaserAnim anim2_void_03;
	TeaserAnim anim2_void_04;
	
	public LayoutTeaser2(MyGame game) {
		m_game = game;
	}
	
	@Override
	public String getTitle() {
		return "Episode Two:";
	}
	
	@Override
	public int getLayout() {
		return 15;
	}
	
	void load()
	{
		// Loading is skipped while mLoaded is set. unload clears the flag, so replaying the teaser
		// loads the images again.
		if (mLoaded)
			return;
		
		anim2_planet_big   = new TeaserAnim(m_game.SCR_W/2-131, 126, -5, 131, 132);
		anim2_planet_small = new TeaserAnim(30, 268, -10, 61, 70);
		anim2_stars        = new TeaserAnim(31, 51);
		anim2_void_01      = new TeaserAnim(0, 14);
		anim2_void_02      = new TeaserAnim(0, 87, 10, 156, 156);
		anim2_void_03      = new TeaserAnim(62, 43);
		anim2_void_04      = new TeaserAnim(0, 46);
		
		anim2_planet_big.Load("teaser2/planet_big.png");
		anim2_planet_small.Load("teaser2/planet_small.png");
		anim2_stars.Load("teaser2/stars.png");
		anim2_void_01.Load("teaser2/void_01.png");
		anim2_void_02.Load("teaser2/void_02.png");
		anim2_void_03.Load("teaser2/void_03.png");
		anim2_void_04.Load("teaser2/void_04.png");
		
		anim2_planet_small.sx = - 1/12.0f;
		
		// Clears the intro's animations from the shared list so they are not drawn here.
		m_game.layoutTeaser.teaser_anims.clear();

		mLoaded = true;
	}
	
	void unload()
	{
		anim2_planet_big.Unload();
		anim2_planet_small.Unload();
		anim2_stars.Unload();
		anim2_void_01.Unload();
		anim2_void_02.Unload();
		anim2_void_03.Unload();
		anim2_void_04.Unload();
		
		mLoaded = false;	
	}
	
	@Override
	public void setup(int aLayout) {
		if (!mLoaded)
		{
			load();
		}	
		
		mStage = 0;
		
		NextStage(mStage);
		m_game.m_soundEng.StartMusic(20);
	}
	
	@Override
	public void draw(GL10 gl) {
		// Animations are drawn before God here, so they appear behind it.
		for (int i=0;i<m_game.layoutTeaser.teaser_anims.size();i++) {
			TeaserAnim ea = m_game.layoutTeaser.teaser_anims.elementAt(i);
			ea.Draw(gl);
		}
		m_game.DrawGod(gl);
		
		m_game.m_quotes.DrawQuoteCentered(gl, mQuote, mQuoteTime, m_game.SCR_H-10);
		
		if (mQuoteTime <= 1.0f)
		{
			int alpha = (int) (255 * (mQuoteTime / 1.0f));
			
			m_game.m_imageBlank.setColor(255, 255, 255, 255-alpha);
			
			m_game.m_imageBlank.onDraw(gl,0,0,m_game.SCR_W, m_game.SCR_H);
		}		
		
		if (m_game.layoutTeaser.CanSkipTeaser())
		{
			m_game.fontAuthor.setColor(255, 255, 255, 255);
			float size = m_game.fontAuthor.stringWidth("(skip)");
			
			m_game.fontAuthor.drawString(gl, "(skip)", m_game.SCR_W/2 - size / 2,  m_game.SCR_H-70);
		}
	}
	
	@Override
	public void update() {
		for (int i=0;i<m_game.layoutTeaser.teaser_anims.size();i++) {
			TeaserAnim ea = m_game.layoutTeaser.teaser_anims.elementAt(i);
			ea.Update();
		}
		
		mQuoteTime += 1 / 60.0f;
		
		// Stage lengths are 0: 5 s, 1: 6 s, 2: 5 s, 3: 5 s, 4: 4 s, about 25 s in total.
		float stage_time = 5.0f;
		if (mStage==1)
			stage_time = 6.0f;
		if (mStage==3)
			stage_time = 5.0f;
		if (mStage==4)
			stage_time = 4.0f;
			
		float aTime = (System.currentTimeMillis() - mStartTime)/1000.0f;
		if (aTime > stage_time) {
			NextStage(++mStage);
		}
	}
	
	@Override
	public boolean click(int x, int y) {
		if (mQuoteTime < 1.0f)
			return true;
		if (m_game.layoutTeaser.CanSkipTeaser() && (y>=m_game.SCR_H-80 && y<=m_game.SCR_H-50)) {
			// Skipping jumps straight to the finishing branch of NextStage.
			NextStage(5);
		}
		return true;
	}
		
	void NextStage(int aStage) {
		mStartTime = System.currentTimeMillis();
		// Finishing creates the Void element through a special reaction and moves to episode 2.
		// mMaxEpisode is never lowered, and the config is saved after both values change.
		if (aStage >= 5) {
			ReactionData r = new ReactionData();
			r.r1 = "Void";
			r.special = true;
			m_game.CreateElements(r, 0, 0);			
			m_game.mEpisode = 2;
			m_game.mMaxEpisode = Math.max(m_game.mEpisode,m_game.mMaxEpisode);						
			m_game.m_config.SaveConfig();		
			unload();		
			m_game.reloadElementsSpr();			
			m_game.m_soundEng.StartMusic(17);
		} else {
			mStage = aStage;
			// The text index equals the stage, so only 0 to 4 reach here.
			mQuote = m_game.m_teaserTexts.mTeaser2Text[mStage];
			mQuoteTime = 0;
			if (mStage==0)
			{
				// Each stage clears the shared list first, so only that stage's animations are
				// drawn.
				m_game.layoutTeaser.teaser_anims.clear();
				m_game.layoutTeaser.teaser_anims.add(anim2_planet_big);
			}
			else if (mStage==1)
			{
				m_game.layoutTeaser.teaser_anims.clear();
				m_game.layoutTeaser.teaser_anims.add(anim2_planet_small);
				m_game.layoutTeaser.teaser_anims.add(anim2_void_01);
			}
			else if (mStage==2)
			{
				m_game.layoutTeaser.teaser_anims.clear();
				m_game.layoutTeaser.teaser_anims.add(anim2_void_02);
				m_game.layoutTeaser.teaser_anims.add(anim2_void_03);
				m_game.layoutTeaser.teaser_anims.add(anim2_stars);				
			}
			else if (mStage==3)
			{
				m_game.layoutTeaser.teaser_anims.clear();
				m_game.layoutTeaser.teaser_anims.add(anim2_void_04);
			}
			if (m_game.layout==14) {
			}
		}
	}

}
