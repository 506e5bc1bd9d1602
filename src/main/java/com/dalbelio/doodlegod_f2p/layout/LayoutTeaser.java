package com.dalbelio.doodlegod_f2p.layout;

import com.flurry.android.FlurryAgent;
import com.dalbelio.doodlegod_f2p.MSASpline;
import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.TeaserAnim;
import com.dalbelio.doodlegod_f2p.gamemodel.ElementData;
import com.dalbelio.doodlegod_f2p.gamemodel.QuoteData;
import com.dalbelio.doodlegod_f2p.ofxVec2f;
import com.dalbelio.doodlegod_f2p.rendered.RenderedElement;
import com.dalbelio.doodlegod_f2p.rendered.RenderedGroup;
import com.dalbelio.doodlegod_f2p.utils.Constants;
import com.dalbelio.doodlegod_f2p.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * Intro teaser with stages 0 to 10, one quote per stage. Reaching stage 11, by timer or by skip,
 * leaves for layout 1.
 */
public class LayoutTeaser extends LayoutTeaserBase implements Constants {
	public static final float STAGE_TIME = 10.0f;
	public static final float CREATION_MOVE_TIME = 0.5f;
	public static final float ELEM_BASE_Y = 120; 
	
	float mQuoteTime;
	int mStage;
	
	QuoteData mQuote;
	Vector<QuoteData> mTeaserText = new Vector<QuoteData>();
	
	Vector<RenderedElement> mElements = new Vector<RenderedElement>();
	Vector<MSASpline> mSplines = new Vector<MSASpline>();
	
	Vector<TeaserAnim> teaser_anims = new Vector<TeaserAnim>();
	
	TeaserAnim animEarth = new TeaserAnim(0, 293);
	TeaserAnim animWater = new TeaserAnim(119, 313);
	TeaserAnim animFire = new TeaserAnim(15, 225);
	TeaserAnim animAir = new TeaserAnim(154, 213);
	
	boolean mFlying;	
	
	MyGame m_game;
	
	public LayoutTeaser(MyGame game) {
		m_game = game;
		
		mTeaserText.add(new QuoteData(" 0.", "In the beginning there\nwas only Doodle God.", ""));
		mTeaserText.add(new QuoteData(" 1.", "  Doodle God created\nthe four basic elements...", ""));
		mTeaserText.add(new QuoteData(" 2.", "From earth Doodle God\n created the planets...", ""));
		mTeaserText.add(new QuoteData(" 3.", "From water seas and\noceans were created...", ""));
		mTeaserText.add(new QuoteData(" 4.", "  From fire were created\nvolcanoes... and other stuff...", ""));
		mTeaserText.add(new QuoteData(" 5.", "From air... you know...", ""));
		mTeaserText.add(new QuoteData(" 6.", "But the world was still\n  vast and deserted...", ""));
		mTeaserText.add(new QuoteData(" 7.", "...and then Doodle God was\n struck with a bright idea!", ""));
		mTeaserText.add(new QuoteData(" 8.", "What if I combined the basic\nelements to create new ones?", ""));
		mTeaserText.add(new QuoteData(" 9.", "And Doodle God began\ncreating new elements...", ""));
		mTeaserText.add(new QuoteData("10.", "Wow! There is so much to\ncombine, so much to create!", ""));
	}
	
	/**
	 * The skip option appears only once the player has already reached a later episode than the
	 * current one.
	 */
	public boolean CanSkipTeaser() {
		return m_game.mMaxEpisode > m_game.mEpisode;
	}
	
	@Override
	public boolean HasToolbar() {
		return false;
	}
	
	static float wobbleTime = 0;
	
	static float rot_counter = 0;
	static float scale_counter = 0 ;
	@Override
	public void draw(GL10 gl) {
		float x = m_game.SCR_W / 2 - m_game.imageGod.getWidth() / 2.0f;
		float y = 50;
		
		m_game.DrawGod(gl);
		
		for (int i=0;i<teaser_anims.size();i++) {
			teaser_anims.elementAt(i).Draw(gl);
		}
		
		if (mStage==7) {
			if (m_game.imageHint1 != null && m_game.imageHint2 != null) {
				float xx = x + m_game.imageGod.getWidth();
				float yy = y;
				m_game.imageHint1.onDraw(gl, xx, yy);
				m_game.imageHint2.onDraw(gl, xx, yy);
			}
		}
		
		if (mStage==8) {
			float sz = 1;
			// Centers the three-slot "Fire + Earth = ?" row, so x starts at SCR_W/2 - 1.5 *
			// ELEMENT_SZ.
			x = m_game.SCR_W/2 - m_game.ELEMENT_SZ * 3/2;
			y = ELEM_BASE_Y;
			float dx = 10;
			DrawElementImg(gl, "Fire", x, y, sz);
			x += m_game.ELEMENT_SZ - 5;
			m_game.imagePlus.onDraw(gl, x, y, m_game.imagePlus.getWidth(), m_game.ELEMENT_SZ*sz);
			x += dx;
			DrawElementImg(gl, "Earth", x, y, sz);
			x += m_game.ELEMENT_SZ - 5;
			m_game.imageEqual.onDraw(gl, x, y, m_game.imageEqual.getWidth(), m_game.ELEMENT_SZ*sz);
			x += dx;
			
			scale_counter += 0.1f;
			// The question mark pulses between 0.8 and 1.2 times ELEMENT_SZ. The offsets below
			// keep it centered on its slot while it scales.
			float q_scale = (float) (m_game.ELEMENT_SZ + 0.2f*m_game.ELEMENT_SZ*Math.sin(scale_counter));
			m_game.imageQuestion.onDraw(gl, x + m_game.ELEMENT_SZ/2 - q_scale/2, y + m_game.ELEMENT_SZ/2 - q_scale/2, q_scale, q_scale);
		}
		
		if (mStage >0) {
			
			for (int i=0;i<mElements.size();i++) {
				
				if (mFlying && (i==0)) {
					// The flying element fades from 255 to 0 over CREATION_MOVE_TIME. For example,
					// at mQuoteTime 0.25 the alpha is 127.
					float alpha = 1 - mQuoteTime / CREATION_MOVE_TIME;
					int ialpha = (int) (alpha*255);
					m_game.m_layout.DrawElement(gl, mElements.elementAt(i), ialpha);
				}
				else
					m_game.m_layout.DrawElement(gl, mElements.elementAt(i), false);
			}
		}
		
		m_game.m_quotes.DrawQuoteCentered(gl, mQuote, mQuoteTime, m_game.SCR_H-10);
		
		// The blank overlay fades out over the first second of each stage. At 0.5 s the overlay
		// alpha is 128.
		if (mQuoteTime <= 1.0f)
		{
			int alpha = (int) (255 * (mQuoteTime / 1.0f));
			
			m_game.m_imageBlank.setAlpha( 255-alpha );
			m_game.m_imageBlank.onDraw(gl,0,0,m_game.SCR_W, m_game.SCR_H);
		}		
		
		if (CanSkipTeaser())
		{
			m_game.fontAuthor.setColor(255, 255, 255, 255);
			float size = m_game.fontAuthor.stringWidth("(skip)");
			
			m_game.fontAuthor.drawString(gl, "(skip)", m_game.SCR_W/2 - size / 2,  m_game.SCR_H-70);
		}
	}
	
	public void DrawElementImg(GL10 gl, String name, float x, float y, float sz) {
		if (name.length() == 0)
			return;
		
		ElementData e = m_game.gElements.get(name);
		e.image.onDraw(gl, x, y, m_game.ELEMENT_SZ, m_game.ELEMENT_SZ*sz);
	}
	
	@Override
	public String getTitle() {
		return "Intro:";
	}
	
	@Override
	public int getLayout() {
		return 14;
	}
	
	public void InitTeaser() {
		animEarth.Load("teaser/earth/earth_01.png", "teaser/earth/earth_02.png", "teaser/earth/earth_03.png");
		animWater.Load("teaser/water/water_01.png", "teaser/water/water_02.png", "teaser/water/water_03.png");
		animFire.Load("teaser/fire/fire_01.png", "teaser/fire/fire_02.png", "teaser/fire/fire_03.png");
		animAir.Load("teaser/air/air_01.png", "teaser/air/air_02.png", "teaser/air/air_03.png");
	}
	
	void unload() {
		animEarth.Unload();
		animWater.Unload();
		animFire.Unload();
		animAir.Unload();
		mLoaded = false;
	}
	
	@Override
	public void setup(int aLayout) {
		m_game.m_soundEng.StartMusic(19);
		
		InitTeaser();
		
		// Replaying the intro always resets the player to episode 1 and stage 0.
		m_game.mEpisode = 1;
		mStage = 0;
		
		mElements.removeAllElements();
		
		teaser_anims.removeAllElements();
		
		String[] preload = {
			"Earth", "Water", "Fire", "Air", // base
			"Worm", "Tree", "Clay", "Dolphin", // examples
			"Human", "Boat", "Car", "Airplane",
		};
		
		for (int i=0;i<preload.length;i++)
			m_game.loadElementSprite(preload[i]);
		
		int count = 4;
		
		String[] clist = {
			"Earth", "Water", "Fire", "Air",			
		};
		
		// The four base elements sit side by side, centered, so the first x is SCR_W/2 - 2 *
		// ELEMENT_SZ.
		float x = m_game.SCR_W/2 - m_game.ELEMENT_SZ * count/2;
		float y = ELEM_BASE_Y;
		for (int i=0;i<count;i++)
		{
			RenderedElement el = new RenderedElement();
			el.e = new ElementData(m_game.gElements.get(clist[i]));
			el.x = x;
			el.y = y;
			el.w = el.h = m_game.ELEMENT_SZ;
			el.moving = false;
			x += m_game.ELEMENT_SZ;
			
			mElements.add(el);
		}
		
		// This sets the stage timer and the first quote. mFlying is cleared after it, since stage
		// 0 never flies.
		NextStage(0);
		
		mFlying = false;
		Map<String, String> articleParams1 = new HashMap<String, String>();
        articleParams1.put(" 27715 ", " 27715 ");
        articleParams1.put(" 348  ", " 0 ");
        articleParams1.put(" 19455   ", " 348 ");
        articleParams1.put(" 0  ", " 9728 ");
        // Flurry Event
		FlurryAgent.onEvent("MainMenuIntro", articleParams1);

	}
	
	/**
	 * Sends element 0 toward y = 400 over 60 * 0.5 = 30 frames, then closes the gap in the row.
	 * Called on stages 2 to 5, so Earth, Water, Fire and Air leave in the order their animations
	 * are added.
	 */
	void Fly() {
		if (mElements.size() == 0)
			return;
		
		RenderedElement el = mElements.elementAt(0);
		float x = m_game.SCR_W/2;
		float y = 400;
		float count = 60 * CREATION_MOVE_TIME;
		el.dx = 0;
		el.dy = (y - el.y) / count;
		el.moving = true;
		mFlying = true;
		
		// put items into a row
		int count_items = mElements.size() - 1;
		// The remaining elements are recentered. With 3 left, the row starts at SCR_W/2 - 1.5 *
		// ELEMENT_SZ.
		x = m_game.SCR_W/2 - m_game.ELEMENT_SZ * count_items/2; 
		for (int i=1;i<mElements.size();i++) {
			el = mElements.elementAt(i);
			el.dx = (x - el.x) / count;
			el.moving = true;
			x += m_game.ELEMENT_SZ;
		}	
	}
	
	@Override
	public void update() {
		for (int i=0;i<teaser_anims.size();i++) {
			TeaserAnim ea = teaser_anims.elementAt(i);
			ea.Update();
		}
		
				
		// Before stage 9, idle elements bob 5 px around ELEM_BASE_Y, out of phase by index, and
		// moving ones step by dx and dy each frame. From stage 9 on, positions come from the
		// splines.
		if (mStage<9) {
			wobbleTime += 0.1f;
			for (int i=0;i<mElements.size();i++) {
				if (!mElements.elementAt(i).moving)
					mElements.elementAt(i).y = (float) (ELEM_BASE_Y + 5*Math.sin(wobbleTime+i));
				else {
					mElements.elementAt(i).x += mElements.elementAt(i).dx;
					mElements.elementAt(i).y += mElements.elementAt(i).dy;
				}				
			}
		} else {
			float time = mQuoteTime / (mStage>9 ? STAGE_TIME : STAGE_TIME/2);
			for (int i=0;i<mElements.size();i++) {
				RenderedElement e = mElements.elementAt(i);
				MSASpline s = mSplines.elementAt(i);
				ofxVec2f p = s.sampleAt(time);
				e.x = p.x;
				e.y = p.y;
			}
		} 
		
		// mQuoteTime assumes 60 updates per second, while stage changes below use wall-clock time.
		mQuoteTime += 1 / 60.0f;
		
		// Once the flight ends, the element at index 0 (the one Fly moved) is dropped and the rest
		// stop where they are.
		if (mFlying && mQuoteTime > CREATION_MOVE_TIME) {
			mFlying = false;
			mElements.remove(0);
			for (int i=0;i<mElements.size();i++) {
				mElements.elementAt(i).moving = false;				
			}
		}
		
		// Stages up to 9 last 5 s and stage 10 lasts 10 s.
		float stage_time = STAGE_TIME/2;
		if (mStage>9)
			stage_time = STAGE_TIME;
			
		float aTime = (System.currentTimeMillis() - mStartTime)/1000.0f;
		// mStage is incremented before the call, so it ends at 11 when the intro finishes.
		if (aTime > stage_time)
			NextStage(++mStage);
	}
	
	@Override
	public boolean click(int x, int y) {
		// Taps are swallowed during the fade-in. The skip band, SCR_H-80 to SCR_H-50, surrounds
		// the "(skip)" text drawn at SCR_H-70.
		if (mQuoteTime < 1.0f)
			return true;
		if (CanSkipTeaser() && (y>=m_game.SCR_H-80 && y<=m_game.SCR_H-50)) {
			NextStage(11);
		}

		return true;
	}

	/**
	 * ntype 1 picks the first example set; any other value picks the second.
	 */
	void SetupExamples(int ntype) {
		mElements.clear();
		mSplines.clear();
		
		int count = 4;
		String[] ex1 = {
			"Worm", "Tree", "Clay", "Dolphin"	
		};
		String[] ex2 = {
			"Human", "Boat", "Car", "Airplane"	
		};
		
		for (int i=0;i<count;i++) {
			RenderedElement e = new RenderedElement();
			String name = "";
			if (ntype == 1)
				name = ex1[i];
			else
				name = ex2[i];
			e.e = new ElementData(m_game.gElements.get(name));
			e.y = 0;
			e.x = 0;
			e.w = e.h = m_game.ELEMENT_SZ;
			mElements.add(e);
			
			MSASpline s = new MSASpline();
			// Element i starts i screens further left, so the elements cross the screen one after
			// another. Five points spaced SCR_W apart give element 0 a path from just off the left
			// edge to 4 screens right.
			float x = -m_game.ELEMENT_SZ - m_game.SCR_W * i;
			float y = m_game.SCR_H/4;			
			
			for (int j=0;j<=count;j++) {
				s.push_back(new ofxVec2f(x + j * m_game.SCR_W, y + Utils.rand(100)));
			}
			mSplines.add(s);
		}
		
		
		
	}
	
	void NextStage(int aStage) {
		mStartTime = System.currentTimeMillis();
		// Stage 11 or above ends the intro: it switches layout and music, frees the teaser
		// animations and reloads element sprites.
		if (aStage >= 11) {
			m_game.ChangeLayout(1);
			m_game.m_soundEng.StartMusic(17);
			unload();
			m_game.reloadElementsSpr();
		} else {
			mStage = aStage;
			// The quote index equals the stage, so aStage here must be 0 to 10 to stay inside
			// mTeaserText.
			mQuote = mTeaserText.elementAt(mStage);
			mQuoteTime = 0;
			
			if (mStage>1 && mStage < 6)
				Fly();
			
			if (mStage==9)
				SetupExamples(1);
			if (mStage==10) {
				SetupExamples(2);
			}
			if (mStage==2)
				teaser_anims.add(animEarth);
			if (mStage==3)
				teaser_anims.add(animWater);
			if (mStage==4)
				teaser_anims.add(animFire);
			if (mStage==5)
				teaser_anims.add(animAir);
		}
	}

	@Override
	public void getRenderedGroups(Vector<RenderedGroup> arr) {
	}

	@Override
	public void getRenderedElements(Vector<RenderedElement> arr) {
	}
}
