/*
 * Runs the game's main menu screen: a background, three clickable animated scenes, a row of
 * toolbar buttons, a rotating featured banner, and one modal dialog at a time. InitMainMenu builds
 * the sprites, hit rectangles and buttons once, guarded by m_isInit. InitMainMenu2 reloads the
 * same textures against a GL context, and release frees them and clears m_isInit so the next
 * InitMainMenu rebuilds everything. Each frame, UpdateMainMenu advances the daily recharge check,
 * the animations and the banner slide, and DrawMainMenu renders them. Taps go to ClickMainMenu, or
 * to ClickDlg while IsDlg reports an open dialog, which UpdateDlg and DrawDlg animate.
 */
package com.dalbelio.doodlegod_f2p;

import com.dalbelio.doodlegod_f2p.toolbar.Toolbar;
import com.dalbelio.doodlegod_f2p.utils.Constants;
import com.dalbelio.doodlegod_f2p.utils.Utils;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import org.daltania.engine.Game;
import org.daltania.engine.sprite.Sprite;
import org.daltania.engine.util.Debug;

public class MainMenu implements Constants
{
	/**
	 * Only one dialog can be open: DLG_DIALOG is the sliding text panel drawn here, while the
	 * other two states hand Draw, Update and click to the recharge and unlock dialog objects.
	 */
	enum DialogStates {DLG_NONE,
		DLG_DIALOG,
		DLG_DAILY_RECHARGE,
		DLG_UNLOCK}

	Sprite mMenuBkg;
	Sprite mSnake;
	Sprite mSteam;
	public Sprite mFanClubBadge;

	/**
	 * Format string whose %d takes an episode number.
	 */
	public static String UNLOCK_EPISODE = "Unlock Episode %d or repeat\nplaying using reset from Options.";
	
	Sprite pay_button_02;
	
	public static final int ANIM_FRAME_TIMEOUT = 6;
	public static final int ANIM_LOOPS = 3;

	public static final int EPISODE2 = 0;
	public static final int EPISODE3 = 1;
	public static final int EPISODE4 = 2;

	public static final int QUEST_SINS = 3;
	public static final int QUEST_PRINCES = 4;

	MyGame m_game;
	boolean m_isInit = false;

	/**
	 * mDlgAnim is the slide offset of the text dialog: 1 means fully below the screen and 0 means
	 * fully shown.
	 */
	DialogStates mDlg = DialogStates.DLG_NONE;
	float mDlgAnim = 0;
	String mDlgText;
	boolean mDlgBtn = false;	
	boolean mDlgScale = false;
	ofRectangle mSantaRect;
	ofRectangle mVirtuesRect;
	ofRectangle mFanClubRect;
	ofRectangle rectOF;
	
	static public final int BUTTON_PLAY            = 0;
	static public final int BUTTON_EXTRAS          = 1;
	static public final int BUTTON_SETTINGS         = 2;
	static public final int BUTTON_CREDITS         = 3;
	static public final int BUTTON_PLAYHAVEN         = 4;

	PlayHavenButton buttonPlayHaven = null;
	Vector<MenuButton> mMenuButtons = new Vector<MenuButton>();

	String SAVE_CONFIG_FILE = "config.txt";
	public boolean mNeedToReloadFeaturedImage = false;
	float t = 0;
	
	/**
	 * Each entry bumps mAnimateBanner, so every second entry restarts the banner wobble at 60
	 * ticks. Setting mShowBanner to 1 puts the banner fully off screen to the left; UpdateMainMenu
	 * then slides it back in.
	 */
	void OnEnterMainMenu()
	{
		// Before the first InitMainMenu, the game waits for textures to pre-load.
		if (!m_isInit)
		{
			m_game.m_waitLoadingSprites = Game.PRE_LOADING_TEX;
			m_game.m_loadingSpritesLayout = 13;
		}
		mDrawWowSign++;
		mAnimateBanner++;
		
		if (buttonPlayHaven != null)
			buttonPlayHaven.mTimeout = 1;
		if (MyGame.getInstance().mTimeCheater)
		{
			ShowDlg("Devil detected you are\ncheater! Be prepared!");
		}
		if (mAnimateBanner % 2 == 0)
			mAnimateBannerTime = 60;
		mShowBanner = 1.0f;
		mChangeBanner = false;
	}

	public void InitMainMenu(MyGame game)
	{
		if (m_isInit == false)
		{
			m_game = game;
			
			// Hit rectangle for the openfeintOpen hot spot, the same in both resolutions.
			rectOF = new ofRectangle(262, 196, 53, 33);
			

			// HD and SD builds use different hard-coded positions for the scenes and their tap
			// rectangles.
			if (m_game.getEngine().m_useHD)
			{
				animSanta   = new MenuAnim(270, 488);
				animDragon = new MenuAnim(35 , 500);
				animVirtues = new MenuAnim(300, 288);
				mSantaRect = new ofRectangle(300, 488, 220, 170);
				mVirtuesRect = new ofRectangle(300, 288, 200, 160);
				mFanClubRect = new ofRectangle(313, 200, 90, 90);
			}
			else
			{
				animSanta   = new MenuAnim(152, 291);
				animDragon = new MenuAnim(9 , 283);
				animVirtues = new MenuAnim(139, 175);
				mSantaRect = new ofRectangle(152, 291, 132, 90);
				mVirtuesRect = new ofRectangle(139, 175, 132, 115);
				mFanClubRect = new ofRectangle(213, 90, 90, 90);
			}

			mMenuBkg = game.getEngine().createSprite("interface/bkg_menu.png");
			mFanClubBadge = game.getEngine().createSprite("interface/fanclub.png");
			
			if (m_game.m_isPayToPlayVersion)
				imageDlg_god = game.getEngine().createSprite("interface/god_baloon.png");
			
			imageDlg = game.getEngine().createSprite("interface/big_paper.png");

			animDragon.Load("main_menu/dragon_quest_01.png",
					"main_menu/dragon_quest_02.png",
					"main_menu/dragon_quest_03.png", null);

			animSanta.Load("main_menu/run_santa_01.png",
					"main_menu/run_santa_02.png",
					"main_menu/run_santa_03.png",
					"main_menu/run_santa_04.png", null);
			animSanta.mPingPong = false;

			animVirtues.Load("main_menu/fight_01.png",
					"main_menu/fight_02.png",
					null);

			anims.clear();
			anims.add(animSanta);
			anims.add(animDragon);
			anims.add(animVirtues);
			
			// Buttons sit in one row, w apart, starting at x: in SD the lefts are 6, 67, 128, 189
			// and 250; in HD they are 58, 148, 238, 328 and 418.
			float x = 6;
			float y = 416;
			float w = 61;
			
			if (m_game.getEngine().m_useHD)
			{
				x = 58;
				y = 722;
				w = 90;
			}
			
			mMenuButtons.clear();
			mMenuButtons.add(new MenuButton(BUTTON_PLAY, "toolbar/button_play.png", x, y));
			mMenuButtons.add(new MenuButton(BUTTON_EXTRAS, "toolbar/button_extras.png", 1 * w + x, y));
			mMenuButtons.add(new MenuButton(BUTTON_SETTINGS, "toolbar/button_options.png", 2 * w + x, y));
			mMenuButtons.add(new MenuButton(BUTTON_CREDITS, "toolbar/button_credits.png", 3 * w + x, y));
			// The fifth button is also kept in buttonPlayHaven so OnEnterMainMenu can reset its
			// mTimeout.
			mMenuButtons.add(buttonPlayHaven = new PlayHavenButton (BUTTON_PLAYHAVEN, "toolbar/button_omg.png", 
					"toolbar/anim_omg_01.png",
					"toolbar/anim_omg_02.png",
					"toolbar/anim_omg_03.png",
					"toolbar/anim_omg_04.png",
					"toolbar/anim_omg_05.png",
					"toolbar/anim_omg_06.png",
					4 * w + x, y));
			
			mResetConfirm = false;

			// Loads the saved config before starting the server config download and the feature
			// banner loading.
			MyGame.getInstance().m_config.LoadConfig();
			m_game.m_config.DownloadServerConfig();
			
			m_game.m_feature.LoadFeatureXML("");
			m_game.m_feature.LoadFeaturedImage();
			
			MyGame.getInstance().mFacebook = facebookIsConnected();
			
			m_isInit = true;
		}
	}

	/**
	 * Reloads the background, badge and animation textures through the given GL context;
	 * InitMainMenu must have run first, because this reuses the MenuAnim objects it created.
	 */
	public void InitMainMenu2(GL10 gl, MyGame game)
	{
		mMenuBkg = game.getEngine().createSprite(gl, "interface/bkg_menu.png", true);
		mFanClubBadge = game.getEngine().createSprite(gl, "interface/fanclub.png", true);
		
		animDragon.Load("main_menu/dragon_quest_01.png",
				"main_menu/dragon_quest_02.png",
				"main_menu/dragon_quest_03.png", gl);

		animSanta.Load("main_menu/run_santa_01.png",
				"main_menu/run_santa_02.png",
				"main_menu/run_santa_03.png",
				"main_menu/run_santa_04.png", gl);

		animVirtues.Load("main_menu/fight_01.png",
				"main_menu/fight_02.png", gl);
	}

	/**
	 * Frees the textures and clears m_isInit so the next InitMainMenu does the full setup again.
	 */
	public void release()
	{
		m_game.getEngine().deleteSprite(mMenuBkg, true);
		m_game.getEngine().deleteSprite(mFanClubBadge, true);
	
		animDragon.upload();
		animSanta.upload();
		animVirtues.upload();
	
		m_isInit = false;
	}

	public boolean facebookIsConnected()
	{
		return false;		
	}
	
	public void DrawMainMenu(GL10 gl)
	{
		try
		{
			if (mMenuBkg != null)
			{
				// The background is stretched to the full screen size.
				mMenuBkg.onDraw(gl, 0, 0, m_game.SCR_W, m_game.SCR_H);
			}
	
			for (int i = 0; i < anims.size(); i++)
			{
				anims.elementAt(i).Draw(gl);
			}
			
			if (MyGame.getInstance().mHasFanPass)
			{
				mFanClubBadge.onDraw(gl, mFanClubRect.x, mFanClubRect.y);
			}
			
			drawFrameCount++;
			
			if (m_game.m_feature.imageBanner != null)
			{
				// The banner's x is rectDevil.x minus width times mShowBanner squared: at 0 it
				// sits at -32, and at 1 it moves to -198, fully off screen. The y offset is a
				// cosine of the frame count with an amplitude of mAnimateBannerTime*8/60, so it
				// starts at 8 pixels and fades to none as the counter runs down.
				m_game.m_feature.imageBanner.onDraw(gl, 
						rectDevil.x - rectDevil.width * mShowBanner * mShowBanner, 
						(float) (rectDevil.y + Math.cos(drawFrameCount * 0.3f) * mAnimateBannerTime * 8.0 / 60.0));
			}
			
			if (MyGame.m_instance.gElementsInit)
			{
				for (int i = 0; i < mMenuButtons.size(); i++)
				{
					mMenuButtons.elementAt(i).Draw(gl);
				}
			}
			else
			{
				// Until the game elements are ready, a red "Loading..." label is centered near the
				// bottom instead of the buttons.
				MyGame.m_instance.fontMedium.setColor(200, 0, 0, 255);
				final String strLoading = "Loading...";
				ofRectangle r = MyGame.m_instance.fontMedium.getStringBoundingBox(strLoading);
				MyGame.m_instance.fontMedium.initLabel(gl, strLoading);
				MyGame.m_instance.fontMedium.drawLabel(gl, strLoading, MyGame.m_instance.SCR_W / 2
						- r.width / 2.0f, MyGame.m_instance.SCR_H - 20);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void UpdateMainMenu()
	{
		if (m_game.gElementsInit)
		{
			
			if (m_game.m_isPayToPlayVersion)
			{
				// A stored time of zero or less means no recharge has been recorded, so the
				// current time just becomes the starting point.
				if (m_game.m_toolbar.mLastDailyRecharge <= 0)
				{
					m_game.m_toolbar.mLastDailyRecharge = Utils.time(0);
				}
				else
				{
					long diff = Utils.time(0) - m_game.m_toolbar.mLastDailyRecharge;
					// clock set back by more than four hours
					if (Utils.time(0) < m_game.m_toolbar.mLastDailyRecharge - 4 * 60 * 60 * 1000)
					{
						m_game.mTimeCheater = true;
						m_game.m_toolbar.mLastDailyRecharge = Utils.time(0);
						m_game.m_config.SaveConfig();
					}
					else if (diff > Toolbar.DAILY_RECHARGE && !m_game.mTimeCheater)
					{
						m_game.m_toolbar.mLastDailyRecharge = Utils.time(0);
						int mn = (int)(diff / Toolbar.DAILY_RECHARGE);
						if (mn > 4)
							mn = 4;
						ShowDailyRechargeDlg(mn);
						m_game.LogEvent("DailyRecharge");
					}
				}
			}
		}
		
		for (int i = 0; i < mMenuButtons.size(); i++)
		{
			mMenuButtons.elementAt(i).Update();
		}
		boolean anyActive = false;
		for (int i = 0; i < anims.size(); i++)
		{
			anims.elementAt(i).Update();
			if (anyActive || anims.elementAt(i).mActive)
				anyActive = true;
		}	
		// The wobble counter counts down to zero, and every 600 updates it restarts at 60.
		if (mAnimateBannerTime > 0)
			mAnimateBannerTime--;
		
		updateCount++;
		if (updateCount % (20 * 30) == 0)
			mAnimateBannerTime = 60;
		
		// While mChangeBanner is set, mShowBanner grows by 0.6/36 per update, so going from 0 to 1
		// takes about 60 updates. At 1 the next banner is selected while off screen. If
		// SetNextBanner fails, mChangeBanner stays set and the swap is retried on the next update.
		if (m_game.gElementsInit && mChangeBanner)
		{
			if (mShowBanner < 1)
			{
				mShowBanner += 0.6f / 36.0f;
			}
			else
			{
				mShowBanner = 1;
				mChangeBanner = false;
				if (!m_game.m_feature.SetNextBanner())
				{
					mChangeBanner = true;
				}
			}
		}
		else
		{
			// Otherwise the banner slides back in to 0. This also happens when the game elements
			// are not ready, even if a change is pending.
			if (mShowBanner > 0)
			{
				mShowBanner -= 0.6f / 36.0f;
			}
			else
			{
				mShowBanner = 0;
			}
		}
		
		// At the same step size, mTotalBannerTime passes 15 after about 900 updates, which starts
		// the next banner change.
		mTotalBannerTime += 0.6f / 36.0f;
		
		if (!mChangeBanner && mTotalBannerTime > 15)
		{
			mChangeBanner = true;
			mTotalBannerTime = 0;
		}
		
	}

	public final static float TAP_MENU_TIMEOUT = 0.1f;
	
	/**
	 * The banner state is static, so it is shared by all instances and survives release and
	 * re-init.
	 */
	static float gx = 0;
	static int cur_num = 0;
	static int mDrawWowSign = 0;
	boolean mChangeBanner = false;
	static int mAnimateBanner = 0;
	static float mShowBanner = 1.0f;
	static float mTotalBannerTime = 0;
	static int mAnimateBannerTime = 0;
	static String mLoadedFeaturedImage = "";

	/**
	 * Hit area of the featured banner, and its anchor when drawn.
	 */
	ofRectangle rectDevil = new ofRectangle(-32, 149, 166, 135);

	Sprite imageTwitter;
	Sprite imageFacebook;
	public Sprite imageGod;
	Sprite imageOF;
	Sprite imageDlg;
	Sprite imageDlg_god;
	

	/**
	 * Taps are ignored until the game elements are ready. A button hit runs its action and plays
	 * sound 0.
	 */
	void ClickMainMenu(int x, int y)
	{
		if (MyGame.m_instance.gElementsInit)
		{
			for (int i = 0; i < mMenuButtons.size(); i++)
			{
				if (mMenuButtons.elementAt(i).Click(x, y))
				{
					switch (mMenuButtons.elementAt(i).mButton)
					{
						case BUTTON_PLAY:
						{
							// In debug builds, each Play tap also adds 20 money.
							if (Debug.debugEnable)
							{
								m_game.m_toolbar.AddMoney(20);
							}
							m_game.StartMainQuest();
						}
						break;
						case BUTTON_EXTRAS:
						{
							ShowDlg(m_game.mCommingSoon);
						}
						break;
						case BUTTON_SETTINGS:
						{
							m_game.ChangeLayout(23);
						}
						break;
						case BUTTON_CREDITS:
						{
							MyGame.getInstance().ChangeLayout(24);
						}
						break;
						case BUTTON_PLAYHAVEN:
						{
							m_game.LogEvent("TapOMG");
			 				mDrawWowSign = 0;
			 				m_game.showPlayHaven();
			 				Debug.i("PlayHavenMain");
			 				m_game.m_config.AwardPlayHaven();
						}
						break;
					}
					m_game.m_soundEng.PlaySnd(0);
				}
			}
			// Hot spots are tested in priority order, and only the first match acts: the fan club
			// badge (only with a fan pass), then rectOF, Santa, Virtues, and finally the dragon.
			if (m_game.mHasFanPass && mFanClubRect.pick(x, y))
			{
				m_game.ChangeLayout(38);
				m_game.m_soundEng.PlaySnd(0);
			}
			else if (rectOF.pick(x, y))
			{
				m_game.m_soundEng.PlaySnd(0);
				m_game.openfeintOpen();
			}
			else if (mSantaRect.pick(x, y))
			{
				m_game.m_soundEng.PlaySnd(0);
				if (m_game.m_endEpisode >= 2)
					m_game.StartQuest(MyGame.QUEST_SANTA);
				else
					ShowDlg("  Sorry, you have to\ncomplete Episode 2 first.");
			}
			else if (mVirtuesRect.pick(x, y))
			{
				m_game.m_soundEng.PlaySnd(0);
				// Locked Virtues content sets m_content to 3 and m_lockGame before opening the
				// unlock dialog. The dragon branch sets only m_content, to 4.
				if (m_game.m_endEpisode < 3)
				{
					ShowDlg("  Sorry, you have to\ncomplete Episode 3 first.");
				}
				else if (m_game.contentIsAvaible(0, 3))
				{
					m_game.StartQuest(MyGame.QUEST_VIRTUES);
				}
				else			
				{
					m_game.m_content = 3;
					m_game.m_lockGame = true;
					ShowUnlockContentDlg();
				}
			}
			else
			{
				// The dragon is hit by distance, not by rectangle: a tap counts if it is within 50
				// units, and a negative distance is never a hit.
				float d = animDragon.getDist(x, y);
				if (d >= 0 && d < 50)
				{
					m_game.m_soundEng.PlaySnd(0);
					if (m_game.m_endEpisode < 4)
					{
						ShowDlg("  Sorry, you have to\ncomplete Episode 4 first.");
					}
					else if (m_game.contentIsAvaible(0, 1))
					{
						m_game.StartQuest(MyGame.QUEST_SAVE_PRINCESS);
					}
					else			
					{
						m_game.m_content = 4;
						ShowUnlockContentDlg();
					}
				}
			}
			// The banner is tested apart from the chain above, and it acts only if the current
			// banner has a non-empty URL.
			if (rectDevil.pick(x, y))
			{
				if (m_game.m_feature.mFeatureBanner.url.length() > 0)
				{
					m_game.m_soundEng.PlaySnd(0);
					m_game.m_config.ClickBanner(m_game.m_feature.mFeatureBanner.id);
					m_game.openReviewPage(m_game.m_feature.mFeatureBanner.url);
					m_game.m_config.AwardBanner();
				}
			}
			
			// Any tap on the menu cancels a pending reset confirmation.
			mResetConfirm = false;
		}
	}

	DailyRechargeDialog mDailyRechargeDialog;

	public boolean IsDlg()
	{
		return mDlg != DialogStates.DLG_NONE;
	}
	
	public void DrawDlg(GL10 gl)
	{
		if (mDlg == DialogStates.DLG_DIALOG)
		{
			float x;
			float y;
			float xt;
			float yt;
			
			x = 0;
			// The dialog is drawn at y = SCR_H - h + h*mDlgAnim, so it rises from SCR_H to SCR_H -
			// h as mDlgAnim falls to 0.
			y = m_game.SCR_H - imageDlg.getHeight() + imageDlg.getHeight() * mDlgAnim;
			
			MyGame.m_instance.fontMedium.setColor(48, 38, 25, 255);
			
			if (mDlgScale)
			{
				// In scaled mode the paper is drawn 70 pixels taller, growing upward, and the text
				// is placed 35 pixels above the paper's top.
				imageDlg.onDraw(gl, x, y - 70, imageDlg.getWidth(), imageDlg.getHeight() + 70);
				yt = y + 5 - 40;
				MyGame.m_instance.fontMedium.initLabel(gl, mDlgText, true);
				float w = MyGame.m_instance.fontMedium.stringWidth(mDlgText);
				x = m_game.SCR_W / 2 - w / 2;
				MyGame.m_instance.fontMedium.drawLabel(gl, mDlgText, x, yt);
			}
			else
			{
				imageDlg.onDraw(gl, x, y);
				ofRectangle r = MyGame.m_instance.fontMedium.getStringBoundingBox2(mDlgText);
				x = m_game.SCR_W / 2 - r.width / 2.0f;
				yt = y + imageDlg.getHeight() / 2.0f - r.height / 2.0f  + MyGame.m_instance.fontMedium.stringHeight(mDlgText) / 2.0f;
				MyGame.m_instance.fontMedium.initLabel(gl, mDlgText);
				MyGame.m_instance.fontMedium.drawLabel(gl, mDlgText, x, yt);
			}
			
			MyGame.m_instance.fontMedium.setColor(0xffffff);
			
			if (mDlgBtn)
			{
				// The unlock button sprite is created the first time it is needed, inside the draw
				// call that has the GL context.
				if (pay_button_02 == null)
				{
					pay_button_02 = m_game.getEngine().createSprite(gl, "interface/pay_button_02.png", true);
				}
				
				float xb = (m_game.SCR_W - pay_button_02.getWidth()) / 2.0f;
				float yb;
				if (!mDlgScale)
					yb = (imageDlg.getHeight() - pay_button_02.getHeight()) / 2.0f;
				else
					yb = (imageDlg.getHeight() - pay_button_02.getHeight() - 20);
				
				pay_button_02.onDraw(gl, xb, y + yb);
				
				float tw;

				String bt = "Unlock this Content";
				MyGame.m_instance.fontMedium.initLabel(gl, bt); 
				tw = MyGame.m_instance.fontMedium.getLabelWidth(bt);
			
				// The button label is centered on the button, then moved 25 pixels right and 50
				// pixels down.
				xt = (pay_button_02.getWidth() - tw) / 2 + xb + 25;

				MyGame.m_instance.fontMedium.setColor(255, 255, 255);
				MyGame.m_instance.fontMedium.drawLabel(gl, bt, xt, y + yb + 50);
			}
		}
		else if (mDlg == DialogStates.DLG_DAILY_RECHARGE)
		{
			mDailyRechargeDialog.Draw(gl);
		}
		else if (mDlg == DialogStates.DLG_UNLOCK)
		{
			m_game.m_unlockDlg.Draw(gl);
		}
	}
	
	boolean mResetConfirm = false;
	public void UpdateDlg()
	{
		if (mDlg == DialogStates.DLG_DIALOG)
		{
			if (mDlgAnim > 0)
			{
				// Steps of 0.75/9 bring mDlgAnim from 1 to 0 in about 12 updates.
				mDlgAnim -= 0.75f / 9.0f;
			}
			else
			{
				mDlgAnim = 0;
			}
		}
		else
		if (mDlg == DialogStates.DLG_DAILY_RECHARGE)
		{
			mDailyRechargeDialog.Update();
			if (mDailyRechargeDialog.IsFinished())
				HideDlg();
		}
		else
		if (mDlg == DialogStates.DLG_UNLOCK)
		{
			m_game.m_unlockDlg.Update();
			if (m_game.m_unlockDlg.IsFinished())
				HideDlg();
		}
	}
	
	public void ShowDlg(String text, boolean showBtn, boolean scale)
	{
		mDlgText = text;
		mDlg = DialogStates.DLG_DIALOG;
		mDlgAnim = 1.0f;
		mDlgBtn = showBtn;
		mDlgScale = scale;
	}
	
	public void ShowDlg(String text)
	{
		ShowDlg(text, false, false);
	}

	void ShowDailyRechargeDlg(int mn)
	{
		mDlg = DialogStates.DLG_DAILY_RECHARGE;
		mDailyRechargeDialog.Show(mn);
	}
	
	public void ShowUnlockContentDlg()
	{
		// If the unlock dialog is already open, Show is not called again, so its state is not
		// restarted.
		if (mDlg != DialogStates.DLG_UNLOCK)
		{
			mDlg = DialogStates.DLG_UNLOCK;
			m_game.m_unlockDlg.Show();	
		}
	}
	
	public void HideDlg()
	{
		mDlg = DialogStates.DLG_NONE;
	}

	void ClickDlg(int x, int y)
	{
		if (mDlg == DialogStates.DLG_DIALOG)
		{
			// Taps are ignored while the text dialog is still sliding in. Once it has settled, any
			// tap closes it.
			if (mDlgAnim <= 0)
			{
				if (mDlgBtn)
				{
					float xdlg = 0;
					float ydlg = m_game.SCR_H - imageDlg.getHeight() + imageDlg.getHeight() * mDlgAnim;
	
					// Here mDlgAnim is at or below 0, so ydlg is the top of the dialog. With a
					// button shown, any tap inside the dialog area unlocks m_game.m_content, not
					// only a tap on the button itself.
					if (x > xdlg && y > ydlg)
					{
						m_game.unlockContent(m_game.m_content );
					}
				}
				HideDlg();
			}
		}
		else
		if (mDlg == DialogStates.DLG_DAILY_RECHARGE)
		{
			mDailyRechargeDialog.click(x, y);		
		}
		else
		if (mDlg == DialogStates.DLG_UNLOCK)
		{
			m_game.m_unlockDlg.click(x, y);	
		}
	}

	MenuAnim animDragon;
	MenuAnim animSanta;
	MenuAnim animVirtues;
	
	/**
	 * The same three MenuAnim objects are drawn and updated in this order.
	 */
	Vector<MenuAnim> anims = new Vector<MenuAnim>(); 
	static int drawFrameCount = 0;
	static int updateCount = 0;
}
