/*
 * Runs a crafting game on an OpenGL engine through two app states. In state 0, loading() runs one
 * setup step per frame. In state 1, the active screen is updated and drawn, or a Loading screen is
 * shown while element sprites are rebuilt. Found elements and groups live in the shared gElements
 * and gGroups maps. Combining two found elements through touch drags runs DoReaction, which
 * reveals results, saves them per quest to SharedPreferences and refreshes counters, quest
 * progress and episode checks. ChangeLayout maps integer screen ids to layout objects and starts a
 * transition animation. Money and hints come in through the toolbar, Tapjoy point callbacks and
 * stored in-app purchase keys.
 */
package com.dalbelio.doodlegod_f2p;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.flurry.android.FlurryAgent;
import com.dalbelio.doodlegod_f2p.animation.AnimationBase;
import com.dalbelio.doodlegod_f2p.animation.AnimationCollide;
import com.dalbelio.doodlegod_f2p.animation.AnimationFlash;
import com.dalbelio.doodlegod_f2p.animation.AnimationMoveGroups;
import com.dalbelio.doodlegod_f2p.animation.AnimationNoMoney;
import com.dalbelio.doodlegod_f2p.animation.AnimationNoReaction;
import com.dalbelio.doodlegod_f2p.animation.AnimationShake;
import com.dalbelio.doodlegod_f2p.billing.DalbeLioBilling;
import com.dalbelio.doodlegod_f2p.billing.DalbeLioPurchaseObserver;
import com.dalbelio.doodlegod_f2p.feature.Feature;
import com.dalbelio.doodlegod_f2p.gamemodel.ElementData;
import com.dalbelio.doodlegod_f2p.gamemodel.GroupData;
import com.dalbelio.doodlegod_f2p.gamemodel.Quote;
import com.dalbelio.doodlegod_f2p.gamemodel.ReactionData;
import com.dalbelio.doodlegod_f2p.gamemodel.Tables;
import com.dalbelio.doodlegod_f2p.gamemodel.TeaserTexts;
import com.dalbelio.doodlegod_f2p.layout.Layout;
import com.dalbelio.doodlegod_f2p.layout.LayoutBase;
import com.dalbelio.doodlegod_f2p.layout.LayoutBuyCredits;
import com.dalbelio.doodlegod_f2p.layout.LayoutCredits;
import com.dalbelio.doodlegod_f2p.layout.LayoutDonate;
import com.dalbelio.doodlegod_f2p.layout.LayoutExtraHints;
import com.dalbelio.doodlegod_f2p.layout.LayoutExtras;
import com.dalbelio.doodlegod_f2p.layout.LayoutGameover;
import com.dalbelio.doodlegod_f2p.layout.LayoutGroups;
import com.dalbelio.doodlegod_f2p.layout.LayoutHelp;
import com.dalbelio.doodlegod_f2p.layout.LayoutHint;
import com.dalbelio.doodlegod_f2p.layout.LayoutLog;
import com.dalbelio.doodlegod_f2p.layout.LayoutMainMenu;
import com.dalbelio.doodlegod_f2p.layout.LayoutMap;
import com.dalbelio.doodlegod_f2p.layout.LayoutNewElements;
import com.dalbelio.doodlegod_f2p.layout.LayoutPayEpisod;
import com.dalbelio.doodlegod_f2p.layout.LayoutPin;
import com.dalbelio.doodlegod_f2p.layout.LayoutPresents;
import com.dalbelio.doodlegod_f2p.layout.LayoutPromo;
import com.dalbelio.doodlegod_f2p.layout.LayoutReaction;
import com.dalbelio.doodlegod_f2p.layout.LayoutRecharge;
import com.dalbelio.doodlegod_f2p.layout.LayoutReset;
import com.dalbelio.doodlegod_f2p.layout.LayoutScales;
import com.dalbelio.doodlegod_f2p.layout.LayoutSettings;
import com.dalbelio.doodlegod_f2p.layout.LayoutTeaser;
import com.dalbelio.doodlegod_f2p.layout.LayoutTeaser2;
import com.dalbelio.doodlegod_f2p.layout.LayoutTeaser3;
import com.dalbelio.doodlegod_f2p.layout.LayoutTeaser4;
import com.dalbelio.doodlegod_f2p.layout.LayoutTeaserPrincess;
import com.dalbelio.doodlegod_f2p.layout.LayoutTeaserPrincessEnd;
import com.dalbelio.doodlegod_f2p.layout.LayoutTeaserSanta;
import com.dalbelio.doodlegod_f2p.layout.LayoutTeaserVirtues;
import com.dalbelio.doodlegod_f2p.layout.LayoutThanks;
import com.dalbelio.doodlegod_f2p.layout.LayoutWallpapers;
import com.dalbelio.doodlegod_f2p.rendered.RenderedElement;
import com.dalbelio.doodlegod_f2p.tetris.LayoutTetris;
import com.dalbelio.doodlegod_f2p.toolbar.Toolbar;
import com.dalbelio.doodlegod_f2p.utils.Constants;
import com.dalbelio.doodlegod_f2p.utils.Utils;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.ui.Dashboard;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import org.daltania.engine.Game;
import org.daltania.engine.GameActivity;
import org.daltania.engine.Text.GLFont;
import org.daltania.engine.sprite.Sprite;
import org.daltania.engine.texture.Texture;
import org.daltania.engine.util.BitmapUtil;
import org.daltania.engine.util.Debug;

/**
 * Engine game object that owns every screen, animation, font and sprite, plus all progress state.
 * Other classes reach it through the static instance.
 */
public class MyGame extends Game implements Constants, TapjoyNotifier {

	/**
	 * Set by the constructor, so getInstance returns the most recently constructed game.
	 */
	public static MyGame m_instance;
	
	public GLFont font;
	public GLFont fontSmall;
	public GLFont fontSmall_;
	public GLFont fontMedium;
	public GLFont fontAuthor;
	public GLFont elem_font;
	public Toolbar m_toolbar;
	public Settings m_settings;
	public MainMenu m_mainMenu;
	public Layout m_layout;
	public LogDG m_logDG;
	public Quote m_quotes;
	public Reactions m_reactions;
	public Config m_config;
	public Sound m_soundEng;
	public Episodes m_episodes;
	public Achievements m_achievements;
	public Tutorial m_tutorial;
	public TeaserTexts m_teaserTexts;
	public UnlockContentDialog m_unlockDlg;
	Feature m_feature;

	public Sprite mBkg;
	public Sprite imageBuyCredits;
	public Sprite m_imageBlank;
	public Sprite imageGroupSelect;
	public Sprite imagePlus;
	public Sprite imageEqual;
	public Sprite imageQuestion;
	public Sprite imageScroller;
	public Sprite imageNewElement;
	public Sprite imageGod;
	public Sprite imageRechargeScr;
	public Sprite m_elementsBkg;
	public Sprite m_buttonsUnlock;
	public Sprite m_litlePaper;
	public Sprite imageHint1 = null;
	public Sprite imageHint2 = null;
	Sprite fc;
	
	public MenuAnim animBuyCredits;
	public SettingsAnim animSaleHighlight;
	
	LayoutBuyCredits layoutBuyCredits;
	LayoutRecharge layoutRecharge;
	
	AnimationFlash animFlash;
	AnimationNoReaction animNoReaction;
	AnimationMoveGroups animMoveGroups;
	AnimationShake animShake;
	AnimationCollide animCollide;
	AnimationNoMoney animNoMoney;
	
	public static final int QUEST_MAIN = 0;
	public static final int QUEST_SAVE_PRINCESS = 1;
	public static final int QUEST_SANTA = 2;
	public static final int QUEST_VIRTUES = 3;
	
	public static final int WALLPAPER_1_SMALL = 0;
	public static final int WALLPAPER_2_SMALL = 1;
	public static final int WALLPAPER_1_BIG = 2;
	public static final int WALLPAPER_2_BIG = 3;
	
	static final float FLICKER_TITLE = 0.5f;
	static final int SAVE_INTERVAL = 600;

	/**
	 * Set to 1 through 4 by CheckEpisode to record which episode end the player reached.
	 */
	public int m_endEpisode = 0;
	
	/**
	 * Index into EPISOD_QUEST_MONEY for the content shown on the pay screen (layout 42), chosen by
	 * CheckEpisode.
	 */
	public int m_content = 1;
	public boolean m_lockGame = false;
	public boolean  m_needTestInApp = true;
	
	/**
	 * When true, enables the credits and unlock UI, makes contentIsAvaible consult purchase flags,
	 * and turns Tapjoy points and donations into money rather than extra hints.
	 */
	public boolean m_isPayToPlayVersion = true;
	
	public boolean m_drawADHelp = true;
	
	/** set when the element sprites have to be reloaded */
	public volatile boolean  m_needReloadElementsSpr = true;
	
	public String m_versionName = "";
	int m_versionCode = 1;
	
	/**
	 * Counts down failed reactions before the "no" voice plays. rand % 10 + 5 keeps it between 5
	 * and 14.
	 */
	static int voice_no_cnt = (Utils.rand(65535)%10)+5;
	static boolean aaa = false;
	static int save_timeout = 600;
	
	/**
	 * Logical screen size used by all drawing and hit tests. These defaults are replaced in
	 * loading step 0 by the engine's padded size.
	 */
	public int SCR_H = 480;
	public int SCR_W = 320;
	/**
	 * Playable height excludes 16 plus 40 pixels. The 40-pixel bottom band is also the band
	 * StartDragElements keeps away from layout drags.
	 */
	public int MAX_H = SCR_H-16-40;
	public int MAX_W = SCR_W;
	
	/**
	 * Ratio of real pixels to logical pixels. onTouch divides raw coordinates by these values.
	 */
	public float m_scaleW = 1;
	public float m_scaleH = 1;
	
	/**
	 * Group and element icon sizes in logical pixels. HD mode raises them to 192 and 85 in loading
	 * step 0.
	 */
	public int GROUP_SZ = 128;
	public int ELEMENT_SZ = 64;
	
	
	// Application States
	private int m_appState = -1;
	/**
	 * m_appState starts at -1, so the first onUpdate's UpdateElements matches no case and
	 * switchState then moves to state 0 (loading). From 0 the loader sets the next state to 1.
	 */
	private int m_nextAppState = 0;
	
	private volatile int m_loadStep= 0; 

	/**
	 * Keyed by group and element name. Most lookups in this class dereference the result directly,
	 * so every name used must exist in the maps.
	 */
	public Map<String, GroupData>  gGroups =  new HashMap<String, GroupData>();
	public Map<String, ElementData>  gElements =  new HashMap<String, ElementData>();
	public Vector<ReactionData>  gReactions = new Vector<ReactionData>();

	/**
	 * Recomputed from the found flags by UpdateCounters, not adjusted incrementally.
	 */
	public int mNumOpenGroups = 0;
	public int mNumOpenElements = 0;
	
	/**
	 * One-shot requests that UpdateElements_ turns into one-second flicker timers on the counters.
	 */
	public boolean mNewElement = false;
	public boolean mNewGroup = false;
	
	/**
	 * Timers in seconds that count down by AnimationBase.ANIM_UPDATE per update. While positive,
	 * the counter or title text alternates between white and red.
	 */
	float mFlickerNewElement = 0;
	float mFlickerNewGroup = 0;
	float mFlickerTitle = 0;

	/**
	 * Id of the current screen. 13 is the main menu, 1 to 6 are the game board layouts (see
	 * UpdateBkg), and other ids map to menus and teasers in ChangeLayout.
	 */
	public int layout = 13;
	
	/**
	 * Element being dragged, plus the last touch position in logical coordinates.
	 */
	RenderedElement mDraggedElement = null;
	int mDragX = 0;
	int mDragY = 0;

	/**
	 * Element chosen by a tap. The next element tapped or dropped on reacts with it.
	 */
	RenderedElement mSelectedElement = null;
	boolean mEmptyDrag = false;
	int mStartDragX = 0;
	int mStartDragY = 0;

	public LayoutGroups layoutGroups;
	public LayoutGroups layoutLeft;
	public LayoutGroups layoutRight;
	public LayoutGroups layoutBoth;
	public LayoutTeaser layoutTeaser;
	public LayoutTeaser2 layoutTeaser2;
	public LayoutTeaser3 layoutTeaser3;
	public LayoutTeaser4 layoutTeaser4;
	LayoutTeaserPrincess layoutTeaserPrincess;
	LayoutTeaserPrincessEnd layoutTeaserPrincessEnd;
	LayoutTeaserSanta layoutTeaserSanta;
	LayoutTeaserVirtues layoutTeaserVirtues;
	LayoutNewElements layoutNewElements;
	LayoutReaction layoutReaction;
	LayoutLog layoutLog;
	LayoutHelp layoutHelp;
	LayoutGameover layoutGameover;
	public LayoutTetris layoutTetris;
	LayoutPresents layoutPresents;
	LayoutMap layoutMap;
	LayoutScales layoutScales;
	LayoutMainMenu layoutMainMenu;
	LayoutSettings layoutSettings;
	LayoutCredits layoutCredits;
	LayoutHint layoutHint;
	public LayoutReset layoutReset;
	LayoutPin layoutPin;
	LayoutDonate layoutDonate;
	LayoutPromo layoutPromo;
	LayoutExtraHints layoutExtraHints;
	LayoutThanks layoutThanks;
	LayoutExtras layoutExtras;
	LayoutWallpapers layoutWallpapers;
	LayoutPayEpisod m_payEpisode;
	
	AnimationBase mCurrentAnim;
	public LayoutBase mCurrentLayout;
	
	int gFirstDraw;

	public int mQuest = QUEST_MAIN;
	public float mQuestProgress = 0;
	/**
	 * Unlock cost per content index as used by unlockContent: 0 to 2 are main episodes, 3 is the
	 * virtues quest and 4 is the princess quest.
	 */
	int[] EPISOD_QUEST_MONEY={100,	150,	200,	100,	150};

	/**
	 * A second empty tap within this many seconds of the first returns to the groups screen.
	 */
	static final float EMPTY_CLICK_TIMEOUT = 1.0f;
	float mEmptyClickTimeout = 0;
	int mNumEmptyClicks = 0;

	/**
	 * Seconds that a title set by SetTitle replaces the layout's own title.
	 */
	static final float TEXT_TIMEOUT = 3.0f;
	float mTextTimeout = 0;
	String mText;
	
	/**
	 * Input handlers ignore events until this is true. It is set at the end of loading step 6.
	 */
	public volatile boolean  gElementsInit = false;
	
	/**
	 * Which background sprite mBkg holds: 0 is the default and 1 to 3 are the quest backgrounds.
	 * -1 forces the next UpdateBkg call to create one.
	 */
	static int sCurBkg = -1;
	
	public boolean mSound = true;
	public boolean mMusic = true;
	public boolean mVoice = true;
	public boolean mFacebook = false;
	public boolean mKidsSafe = false;
	public int mPinCode = -1;
	public int mEpisode = 1;
	public int mMaxEpisode = 1;
	public int mExtraHints = 5;
	public boolean mHasGames = false;
	public boolean mHasFanPass = false;
	public boolean mHasDonateButton = true;
	public boolean mHasSavePrincess = false;
	boolean mPassedSavePrincess = false;
	public boolean mProcessingDonate = false;
	public boolean mProcessingPayment = false;
	public String mDonatePrice = "$4.99";
	String mCommingSoon = "Comming soon.";
	public String mFeaturedURL = "Comming soon.";
	public String mFeaturedImage = "featured/dd.png";
	public String mFeaturedTitle = "AppStoreDoodleDevilOne";
	public String mFeaturedBannerID = "dda";
	
	boolean mTainted = true;
	boolean mKickCheaters = false;
	boolean mKickPirates = false;
	boolean mTimeCheater = false;
	
	public int mMoney = 1000;
	/**
	 * Last Tapjoy point total seen. Only increases over it are credited.
	 */
	int mTapPoints = 0;
	
	public int mToolbarBackLayout = 0;
	
	public String mLocPrice0 = "$0.99";
	public String mLocPrice1 = "$2.99";
	public String mLocPrice2 = "$5.99";
	public String mLocPrice3 = "$9.99";
	public String mLocPrice4 = "$19.99";
	public String mLocPrice5 = "$49.99";
	
	public boolean mShowSlotsWarning = true;
	public boolean mShowSlotsTip = true;
	public boolean mShowSlotsIntro = true;
	public boolean mShowMainMenuIntro = true;
	public boolean mShowCashTip1 = true;
	public boolean mShowCashTip2 = true;
	public boolean mPaidHint = true;
	
	boolean m_needUpdateTapjoy = true;

	long lastD = System.currentTimeMillis();
	int  fps = 0;
	int  fps_ =	0;
	/**
	 * Index of the loading() stage to run next. UpdateElements advances it by one each frame.
	 */
	int m_loadingStep = 0;

	/**
	 * Despite the names, these are key prefixes in the default SharedPreferences, chosen per quest
	 * by GetSaveFile.
	 */
	String SAVE_FILE = "found_elements_save.txt";
	String SAVE_Q1_FILE = "found_elements_save_q1.txt";
	String SAVE_Q2_FILE = "found_elements_save_q2.txt";
	String SAVE_Q3_FILE = "found_elements_save_q3.txt";
	
	/**
	 * Text of the last counter labels built in the font. DrawCounters compares against these to
	 * delete a stale GL label before building a new one.
	 */
	String m_lastElementCountersStr = "";
	String m_lastGroupCountersStr = "";
	
	int m_totalGroups = 0;
	public int m_totalElements = 0;
	
	boolean mPromoShown = false;
	String mPromoURL = "";
	
	Vector<ElementData> m_elem = new Vector<ElementData>();
	int m_curSpr = 0;

	// Constructor
	public MyGame()
	{
		// Registers the new instance as the global one read by getInstance.
		super();
		m_instance = this;
	}
	
	public static MyGame getInstance(){
		return m_instance;
	}
	
	/* (non-Javadoc)
	 * @see org.daltania.engine.Game#onPause()
	 */
	@Override
	public void onPause()
	{
		// Flags the engine to reload textures when the game comes back from pause.
		m_needReloadTexture = true;
	}
	
	/* (non-Javadoc)
	 * @see org.daltania.engine.Game#onResume()
	 */
	@Override
	public void onResume()
	{
		// Makes the next frame drawn in state 1 poll Tapjoy for points earned while away.
		m_needUpdateTapjoy = true;
	}
	
	/* (non-Javadoc)
	 * @see org.daltania.engine.Game#onDispose()
	 */
	@Override
	public void onDispose() {
		
		// Drops the Tables singleton, so the next Tables.getInstance builds it again.
		Tables.m_instance = null;
	}
	
	/* (non-Javadoc)
	 * @see org.daltania.engine.Game#onDraw(javax.microedition.khronos.opengles.GL10)
	 */
	@Override
	public void onDraw(GL10 gl)
	{
		// In state 1, the game is drawn only once m_waitLoadingSprites reports TEX_IS_LOAD.
		// Otherwise a dimmed background and a "Loading..." note are shown while UpdateElements
		// rebuilds sprites.
		switch(m_appState)
		{
			case 0:
				if(m_mainMenu != null) m_mainMenu.DrawMainMenu(gl);
				break;
			case 1:
				if(m_waitLoadingSprites == Game.TEX_IS_LOAD){
					if(m_needUpdateTapjoy){
						tapjoyUpdate();
						m_needUpdateTapjoy = false;
					}
					DrawElements(gl);
					drawFPS(gl);
				}else{
					if(mBkg != null){
						mBkg.onDraw(gl, 0, 0);
						// Black at alpha 100 over the whole screen dims the background behind the
						// note.
						m_imageBlank.setColor(0, 0, 0, 100);
						m_imageBlank.onDraw(gl, 0, 0, SCR_W, SCR_H);
					}
					// Centres the paper sprite. The label is then centred on the paper and placed
					// 50 pixels below its top.
					float x = (SCR_W-m_litlePaper.getWidth())/2.0f;
					float y = (SCR_H-m_litlePaper.getHeight())/2.0f;
					m_litlePaper.onDraw(gl, x, y);
					
					String s = "Loading...";
					font.initLabel(gl, s);
					font.setColor(0,0,0);
					float wt = font.getLabelWidth(s);	
					font.drawLabel(gl, s, (m_litlePaper.getWidth()-wt)/2+x, 50+y);
					Debug.i("loading sprites");
				}
				break;
		}
		
		// drawFPS checks the debug flag itself, so in state 1 the counter can be drawn twice in
		// one frame.
		if(Debug.debugEnable){
			drawFPS(gl);
		}
	}
	
	void drawFPS(GL10 gl){
		if(Debug.debugEnable){
			if(font != null){
				font.drawString(gl, "fps: "+getEngine().getFPSCounter().getFPS(), 5, 40);
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see org.daltania.engine.Game#onUpdate(javax.microedition.khronos.opengles.GL10)
	 */
	@Override
	public void onUpdate(GL10 gl)
	{
		// Updates first and switches state afterwards, so a state change requested during the
		// update takes effect on the next frame.
		UpdateElements(gl);
		if( m_appState != m_nextAppState )
			switchState();
	}

	private void switchState()
	{
		m_appState = m_nextAppState;
		
	}

	
	/* (non-Javadoc)
	 * @see org.daltania.engine.Game#onTouch(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(MotionEvent event)
	{
		// Returns false for every event until loading has finished, and for any action other than
		// move, down or up.
		boolean handle = false;
		if( !gElementsInit ){
			handle = false;
		}else{
			int x = (int)event.getX();
			int y = (int)event.getY();
	
			// Converts to logical coordinates. For example, on a 640x960 non-HD screen the scale
			// is 2, so a touch at (300, 500) becomes (150, 250).
			x = (int)(x/m_scaleW);
			y = (int)(y/m_scaleH);
			
			if( event.getAction() == MotionEvent.ACTION_MOVE ) {
				DragElements(x,y);
				handle = true;
	        } else if( event.getAction() == MotionEvent.ACTION_DOWN ) {
	        	StartDragElements(x,y);
	        	handle = true;
	        } else if( event.getAction() == MotionEvent.ACTION_UP ) {
	        	EndDragElements(x,y);
	        	handle = true;
	        }
		}
		return handle;
	}

	/* (non-Javadoc)
	 * @see org.daltania.engine.Game#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		boolean handle = false;
		if( !gElementsInit ){
			handle = false;
		}else{
			// On the main menu (layout 13) back is left unhandled and false is returned. On any
			// other screen it acts like the toolbar back button.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Debug.i("keyCode == KeyEvent.KEYCODE_BACK");
				if(layout != 13) {
					// simulate a click on the toolbar back button
					m_toolbar.ClickToolbar((int)(m_toolbar.btnBack.x + 5), (int)(m_toolbar.btnBack.y + 5));
					handle = true;
				}// end if
			}//end if 
		}//end if
	
		return handle;
	}
	
	void startLoadingRes(){
		
		// Runs only the stage held in m_loadingStep; it does not advance the stage.
		loading();
	}
		
	/**
	 * Performs one stage of setup per call and returns true only after stage 6 or any later index.
	 * UpdateElements increments m_loadingStep after each false result, so the stages run one per
	 * frame. Later stages rely on objects built by earlier ones (for example, the toolbar before
	 * initToolbar, and the layouts before InitElements).
	 */
	boolean loading(){
		boolean insideState=false;
		
		switch (m_loadingStep){
		
		case 0:
			// Logs a Flurry event with the device maker, model and version when the context's flag
			// is false, then sets the flag.
			if(!getEngine().getContext().m_hameIMEI){
				Map<String, String> map = new HashMap<String, String>();
				map.put(" MANUFACTURER ", Build.MANUFACTURER);
				map.put(" MODEL  ", Build.MODEL);
				map.put(" VERSION   ", getEngine().getContext().m_versionName);
				FlurryAgent.onEvent("IMEI IS NULL", map);
			}
			getEngine().getContext().m_hameIMEI = true;
			
			// Non-HD scaling maps the screen onto a 320x480 logical canvas. For example, a 480x800
			// screen gives scale factors of 1.5 and about 1.667.
			if(getEngine().m_useHD){
				m_scaleW = getEngine().getRealWidth()/getEngine().m_widthPad;
				m_scaleH = getEngine().getRealHeight()/getEngine().m_heightPad;
			}else{
				m_scaleW = getEngine().getRealWidth()/320f;
				m_scaleH = getEngine().getRealHeight()/480f;
			}
			
			// From here on, logical size follows the engine's padded size, and MAX_H is recomputed
			// from it.
			SCR_W = getEngine().m_widthPad;
			SCR_H = getEngine().m_heightPad;
			MAX_H = SCR_H-16-40;
			MAX_W = SCR_W;
			
			if(getEngine().m_useHD){
				GROUP_SZ = 192;
				ELEMENT_SZ = 85;
			}
			
			Debug.i("m_scaleW: "+m_scaleW+"  m_scaleH: "+m_scaleH);
			Typeface tf = Typeface.createFromAsset(getEngine().getContext().getAssets(), "fonts/font.ttf");
			fontMedium = new GLFont(this, tf, getEngine().getContext(), 22, true, true, true, 1.0f);

			break;
		case 1:
			// The toolbar is constructed before InitMainMenu runs, and Feature and Config exist
			// before any later stage reads them.
			if(getEngine().m_useHD){
				m_elementsBkg = getEngine().createSprite("elements/elements_bkg.png");
			}
		
			m_feature = new Feature(this);
			m_config = new Config();
			m_mainMenu = new MainMenu();
			m_toolbar = new Toolbar(this);
			m_mainMenu.InitMainMenu(this);
			break;
		case 2:
			m_toolbar.initToolbar();
			m_settings = new Settings();
			
			//*************************
			//		LOAD GRAPHICS		
			//*************************
			
			sCurBkg = -1;
			
			tf = Typeface.createFromAsset(getEngine().getContext().getAssets(), "fonts/font.ttf");
			
			font = new GLFont(this, tf, getEngine().getContext(), 20, false, true, true, 1.0f);
			fontAuthor = new GLFont(this, tf, getEngine().getContext(), 15, true, true, true, 1.0f);
		
			tf = Typeface.createFromAsset(getEngine().getContext().getAssets(), "fonts/small.ttf");
			fontSmall = new GLFont(this, tf, getEngine().getContext(), 9, false, true, true, 1f);
			fontSmall.setLineHeight(9.0f);
	
			// Element labels use a system font; the other fonts come from bundled assets.
			tf = Typeface.create("Arial", Typeface.NORMAL);
			elem_font = new GLFont(this, tf, getEngine().getContext(), 14, false, false, true, 0.9f);
		
			m_imageBlank = getEngine().createSprite("interface/blank.png");
			imageGroupSelect = getEngine().createSprite("interface/group_select.png");
			imagePlus = getEngine().createSprite("interface/plus.png");
			imageEqual = getEngine().createSprite("interface/equal.png");
			imageScroller = getEngine().createSprite("interface/scroller.png");
			imageNewElement = getEngine().createSprite("interface/new_element.png");
			imageQuestion = getEngine().createSprite("toolbar/help.png");
			imageGod = getEngine().createSprite("teaser/eye.png");
			m_litlePaper = getEngine().createSprite("interface/litle_paper.png");
			
			if(m_isPayToPlayVersion){
				m_unlockDlg = new UnlockContentDialog(this);
				m_unlockDlg.Setup();		
				
				// The recharge dialog is given m_imageBlank and imageNewElement, so it has to be
				// set up after those sprites are created above.
				m_mainMenu.mDailyRechargeDialog = new DailyRechargeDialog(this);
				m_mainMenu.mDailyRechargeDialog.Setup(m_mainMenu.imageDlg_god,m_imageBlank, imageNewElement);
				
				m_buttonsUnlock = getEngine().createSprite("interface/buttons_choice.png");		
				
				imageRechargeScr = getEngine().createSprite("recharge/buy_screen.png");
				
				animBuyCredits = new MenuAnim(35,181);
				animBuyCredits.Load("recharge/arrows_01.png", "recharge/arrows_02.png", 
						"recharge/arrows_03.png", "recharge/arrows_01.png", null);
				
				animSaleHighlight = new SettingsAnim(121, 122);
				animSaleHighlight.Load("recharge/hotspot_00.png", "recharge/hotspot_01.png", 
						"recharge/hotspot_02.png", "recharge/hotspot_03.png");
				// The sale highlight starts hidden, plays its frames only once when activated and
				// uses a timeout of 6.
				animSaleHighlight.mActive = false;
				animSaleHighlight.mOnce = true;
				animSaleHighlight.mTimeoutDef = 6;
				
				imageBuyCredits = getEngine().createSprite("interface/buy_credits.png");
				
				m_payEpisode = new LayoutPayEpisod(this);
			}
			break;
		case 3:
			getEngine().getContext();
			// Builds the shared tables on first use, before the reaction and episode data below
			// are created.
			Tables.getInstance();
			
			m_reactions = new Reactions();
			m_episodes = new Episodes();
			m_logDG = new LogDG(this);
			m_layout = new Layout(this);
			
			// Four instances of the same class serve layout ids 1 to 4. ChangeLayout passes each
			// its id through setup.
			layoutGroups = new LayoutGroups(this);
			layoutLeft = new LayoutGroups(this);
			layoutRight = new LayoutGroups(this);
			layoutBoth = new LayoutGroups(this);
			break;
		case 4:
			layoutReaction = new LayoutReaction(this);
			layoutNewElements = new LayoutNewElements(this);
			layoutLog = new LayoutLog(this);
			layoutHelp = new LayoutHelp(this);
			layoutMap = new LayoutMap(this);
			layoutPresents = new LayoutPresents(this);
			layoutScales = new LayoutScales(this);
			layoutMainMenu = new LayoutMainMenu();
			break;
		case 5:
			m_teaserTexts = new TeaserTexts();
			layoutTeaser = new LayoutTeaser(this);
			layoutTeaser2 = new LayoutTeaser2(this);
			layoutTeaser3 = new LayoutTeaser3(this);
			layoutTeaser4 = new LayoutTeaser4(this);
			layoutTeaserPrincess = new LayoutTeaserPrincess(this);
			layoutTeaserPrincessEnd = new LayoutTeaserPrincessEnd(this);
			layoutTeaserSanta = new LayoutTeaserSanta(this);
			layoutTeaserVirtues = new LayoutTeaserVirtues(this);
			layoutGameover = new LayoutGameover(this);
			layoutSettings = new LayoutSettings(this);
			break;
		// Final stage: builds the remaining screens, animations, sound and tutorial, then runs
		// InitElements, which needs the animations, layoutGroups, m_achievements and m_tutorial
		// created here.
		case 6:
			layoutCredits = new LayoutCredits(this);
			layoutHint = new LayoutHint(this);
			layoutReset = new LayoutReset(this);
			layoutPin = new LayoutPin(this);
			layoutDonate = new LayoutDonate(this);
			layoutPromo = new LayoutPromo(this);
			layoutExtraHints = new LayoutExtraHints(this);
			layoutThanks = new LayoutThanks(this);
			layoutExtras = new LayoutExtras(this);
			layoutTetris = new LayoutTetris(this);
			
			layoutWallpapers = new LayoutWallpapers();
			
			if(m_isPayToPlayVersion){
				layoutRecharge = new LayoutRecharge(this);
				layoutBuyCredits = new LayoutBuyCredits(this);
			}
			//
			animFlash = new AnimationFlash(this);
			animNoReaction = new AnimationNoReaction(this);
			animMoveGroups = new AnimationMoveGroups(this);
			animShake = new AnimationShake(this);
			animCollide = new AnimationCollide(this);
			if(m_isPayToPlayVersion){
				animNoMoney = new AnimationNoMoney(this);
			}
			//
			m_achievements = new Achievements(this);
			m_logDG = new LogDG(this);
			m_quotes = new Quote(this);
			m_soundEng = new Sound(this);
			m_soundEng.InitSounds();
			m_soundEng.isAudioPlaying_();
			//
			m_tutorial = new Tutorial(this);
			// Gives ChangeLayout a current layout to deactivate on its first call.
			mCurrentLayout = layoutMainMenu;
			//
			loadServices();
		
					//*************************
					//		LOAD DATA
					//*************************
					
					InitElements();
					
					// Exactly four open elements means episode 1 has just been reset, so the first
					// teaser is prepared.
					if( mNumOpenElements == 4 )
						layoutTeaser.setup(14);

					// Opens input handling. Returning true makes UpdateElements leave state 0.
					gElementsInit = true;
					insideState=true;
			break;
		// Any stage index past 6 reports completion.
		default:
			insideState=true;
			break;
		}
		
		return insideState;
	}
	
	/**
	 * Runs once, guarded by gElementsInit. It builds element and reaction data, localisation and
	 * achievements, then loads saved progress. Without a save it resets to episode 1 and records
	 * the pay-version flag as true; with a save it records false. setPayVersion keeps only the
	 * first value it ever stores.
	 */
	void InitElements(){
		if( !gElementsInit )
		{
			m_reactions.CreateElements();
			
			m_reactions.InitReactions();
			Localize.getInstance().InitLocalize();
			m_achievements.InitAchievements();
			
			if( !Load() ) {
				Reset(1);
				setPayVersion(true);
			}else{
				setPayVersion(false);
			}
			
			// Clears every group's news counter, so no group starts with a news badge.
			for( Map.Entry<String, GroupData> en : gGroups.entrySet()){
				GroupData g = en.getValue();
				g.news = 0;	
			 }
			UpdateCounters();
			
			// Layouts and animations are set up only after progress is loaded and counted, since
			// they read the found flags and counters.
			m_layout.initLayouts(); 
			
			animFlash.setup();
			animNoReaction.setup();
			animMoveGroups.setup();
			animShake.setup();
			animCollide.setup();
			
			layoutGroups.setup(1);
			
			m_tutorial.InitTutorial();
			
			gElementsInit = true;
	}
	}
	/**
	 * Chooses the background from the quest and the screen. Only game layouts 1 to 6 inside a
	 * quest get a quest background; everything else gets the default. The sprite is rebuilt only
	 * when sCurBkg changes. For example, entering layout 1 in the Santa quest with sCurBkg at 0
	 * deletes the old sprite, creates the Santa one and sets sCurBkg to 2, and calling it again
	 * does nothing.
	 */
	void UpdateBkg()
	{
		boolean bGameLayout = ( layout >= 1 ) && ( layout <= 6 );
		
		if( (mQuest == QUEST_SAVE_PRINCESS) && bGameLayout )
		{
			if( sCurBkg != 1 ) {
				getEngine().deleteSprite(mBkg);
				mBkg = getEngine().createSprite("quest/quest_bkg.png");

			}
			sCurBkg = 1;
		}
		else if( (mQuest == QUEST_SANTA) && bGameLayout )
		{
			if( sCurBkg != 2 ) {
				getEngine().deleteSprite(mBkg);
				mBkg = getEngine().createSprite("quest/santa_bkg.png");
			}
			sCurBkg = 2;
		}
		else if( (mQuest == QUEST_VIRTUES) && bGameLayout )
		{
			if( sCurBkg != 3 ) {
				getEngine().deleteSprite(mBkg);
				mBkg = getEngine().createSprite("quest/fight_bkg.png");
			}
			sCurBkg = 3;
		}
		else
		{
			if( sCurBkg != 0 ) {
				getEngine().deleteSprite(mBkg);
				mBkg = getEngine().createSprite("interface/bkg.png", Texture.Option.FAST);
			}
			sCurBkg = 0;
		}
	}

	public float ofClamp(float value, float min, float max)
	{
	 // For example, ofClamp(5, 0, 3) gives 3 and ofClamp(-1, 0, 3) gives 0.
	 return value < min ? min : (value > max ? max : value);
	}

	public int getLayout()
	{
		return layout;
	}
	
	boolean CheckElementNotYetFound(String s)
	{
		// An empty name is an unused result slot in a reaction and counts as already found. Any
		// other name must exist in gElements.
		if(s.length() == 0 )
			return false;
		ElementData e = gElements.get(s);
		return !e.found;
	}

	void SetTitle(String t)
	{
		// The title shows for TEXT_TIMEOUT seconds and flickers for the first FLICKER_TITLE
		// seconds.
		mText = t;
		mTextTimeout = TEXT_TIMEOUT;
		mFlickerTitle = FLICKER_TITLE;
	}
	 
	public void ShowHint(int aType)
	{
		// Once every counted element is found, a hint request opens the game-over screen (22)
		// instead.
		if( mNumOpenElements == GetTotalElements() ) {
			ChangeLayout( 22 );
			return;
		} 

		// Candidates are reactions whose two inputs are both found and which have at least one
		// result still unfound. They are gathered in gReactions order.
		Vector<ReactionData> pool = new Vector<ReactionData>();

		for( int i = 0; i < gReactions.size(); i++ )
		{
			ReactionData r = gReactions.elementAt(i);

			if( (gElements.get(r.e1).found) && (gElements.get(r.e2).found) )
			if( (CheckElementNotYetFound(r.r1)) || (CheckElementNotYetFound(r.r2)) || (CheckElementNotYetFound(r.r3)) ) {
				pool.add(r);
				// Capped at ten, so hints always come from the earliest ten matching reactions.
				if( pool.size() >= 10 ) break;
			}
		 }

		if( pool.size() > 0 )
		{
			
			// With a single candidate, index 0 is used directly; otherwise the index comes from
			// Utils.rand(m).
			int m = pool.size()-1;
			ReactionData r;
			if(m > 0){
				r = pool.elementAt(Utils.rand(m));
			}else{
				r = pool.elementAt(0);
			}
			// Type 1 opens both input groups side by side on the two-group layout (4). Any other
			// type shows the first unfound result on the hint screen (25).
			if( aType == 1 )
			{
				layoutBoth.mLeftOpen = gElements.get(r.e1).group;
				layoutBoth.mRightOpen = gElements.get(r.e2).group;

				ChangeLayout( 4 );
				SetTitle( "Some of these elements may react:" );
			}
			else
			{
				if( CheckElementNotYetFound(r.r1) )
					layoutHint.mElement = r.r1;
				else if( CheckElementNotYetFound(r.r2) )
					layoutHint.mElement = r.r2;
				else if( CheckElementNotYetFound(r.r3) )
					layoutHint.mElement = r.r3;
				ChangeLayout(25);
			}

			// The sound plays and the hint counter rises only when a hint was shown; an empty pool
			// changes nothing.
			m_soundEng.PlaySnd(1);
			m_toolbar.mHintNum++;
		}
	}
		
	/**
	*	check file at path
	*/
	boolean ifFileExist(String name){
		File file1 = new File(name);
		return file1.exists();
	}
	
	
	/**
	 * save byte data to file
	 */
	public boolean saveFile(String name, byte[] bytebuf){
 	
		// Returns false when opening or writing throws; the exception is only printed.
		boolean res = false;
 		try{
			FileOutputStream out = new FileOutputStream(name);
			out.write(bytebuf, 0, bytebuf.length);
			out.close();
			res = true;
 		}catch(Exception e){
 			e.printStackTrace();
		}
 		return res;
	}
	
	/**
	 * Relative path strings under the app's data directory.
	 */
	public String getDocPath(){
		return "data/data/com.dalbelio.doodlegod_f2p/files/more_games/";
	}
	public String getDocPath2(){
		return "data/data/com.dalbelio.doodlegod_f2p/files/featuredImage/";
	}
	
	/**
	 * Recounts found groups and elements from scratch, then derives quest progress as a 0 to 1
	 * ratio for the current quest.
	 */
	public void UpdateCounters()
	{
		mNumOpenGroups = 0;
		mNumOpenElements = 0;
		
		for( Map.Entry<String, GroupData> en : gGroups.entrySet()){
			GroupData g = en.getValue();
			if( g.found )
				mNumOpenGroups++;
		}

		for( Map.Entry<String, ElementData> en : gElements.entrySet()){
			ElementData el = en.getValue();

			if( el.found )
				mNumOpenElements++;
		}

		// adjust progress
		if( mQuest != QUEST_MAIN )
		{
			// Quest progress leaves out the 10 starting elements. For example, in the princess
			// quest with 31 total and 20 open, progress is (20 - 10) / (31 - 10), about 0.476.
			int aNumStartElements = 10;
			float aCur = mNumOpenElements - aNumStartElements;
			float aMax = GetTotalElements() - aNumStartElements;

			mQuestProgress = aCur / aMax;
			
			if( mQuest ==  QUEST_SAVE_PRINCESS )
			{
				// Finding the Princess element completes the princess quest whatever the count.
				if( gElements.get("Princess").found )
					mQuestProgress = 1;
			}
			else if( mQuest == QUEST_SANTA )
			{
				// Santa progress is the share of Santa-quest elements counted in the total that
				// have been found.
				int aNumQuest = 0;
				int aNumOpen = 0;

				for( Map.Entry<String, ElementData> en : gElements.entrySet()){
					ElementData el = en.getValue();
					if( (el.quest == QUEST_SANTA) && el.IsCountedInTotal() ) {
						aNumQuest++;
						if( el.found ) aNumOpen++;
					}
				}				
				
				mQuestProgress = (float)aNumOpen / (float)aNumQuest;
			}
			else if( mQuest == QUEST_VIRTUES )
			{
				// Both counts start at minus the sin count (10, or 9 in kids-safe mode), so that
				// many quest elements are taken off both. For example, with 30 quest elements, 15
				// found and 10 sins, progress is 5 / 20 = 0.25.
				int aSins = 10;
				if( mKidsSafe ) aSins--;

				int aNumQuest = -aSins;
				int aNumOpen = -aSins;

				for( Map.Entry<String, ElementData> en : gElements.entrySet()){
					ElementData el = en.getValue();

					if( (el.quest == QUEST_VIRTUES) && el.IsCountedInTotal() ) {
						aNumQuest++;
						if( el.found ) aNumOpen++;
					}
				}				
				mQuestProgress = (float)aNumOpen / (float)aNumQuest;
			}
		}
		
		// One-time money adjustment requested by the config: 1000 minus 10 per open element, never
		// below 200. For example, 50 open gives 500, and 90 open gives 200.
		if( m_config.mNeedToAdjustMoneyAfterUpdate )
		{
			mMoney = Math.max( 200, 1000 - mNumOpenElements*10 );
			m_config.mNeedToAdjustMoneyAfterUpdate = false;
			LogEvent( "MoneyAdjust" );
		}
	}

	/**
	 * Deactivates the old layout when the id changes, releases main menu resources when leaving
	 * layout 13, and records the old layout as the transition's source. It then picks the new
	 * layout, runs its setup and starts an animation. An id with no case, such as 8 or 31, still
	 * updates layout but keeps the previous layout object.
	 */
	public void ChangeLayout(int aLayout)
	{
		if( (aLayout != layout) && (mCurrentLayout != null))
            mCurrentLayout.DeActivate();
		if ((aLayout != layout) && (mCurrentLayout != null) && (layout == 13)) {
			m_mainMenu.release();
		}
		animMoveGroups.setSrcLayout(mCurrentLayout);
		layout = aLayout;

		switch (aLayout) {
		case 1:
			mCurrentLayout = layoutGroups;
			break;
		case 2:
			mCurrentLayout = layoutLeft;
			break;
		case 3:
			mCurrentLayout = layoutRight;
			break;
		case 4:
			mCurrentLayout = layoutBoth;
			break;
		case 5:
			mCurrentLayout = layoutNewElements;
			break;
		case 6:
			mCurrentLayout = layoutReaction;
			break;
		case 7:
			mCurrentLayout = layoutLog;
			break;
		case 9:
			mCurrentLayout = layoutHelp;
			break;
		case 10:
			mCurrentLayout = layoutMap;
			break;
		case 11:
			mCurrentLayout = layoutPresents;
			break;
		case 12:
			mCurrentLayout = layoutScales;
			break;
		case 13:
			mCurrentLayout = layoutMainMenu;
			// Entering the main menu also refreshes its state and polls Tapjoy.
			m_mainMenu.OnEnterMainMenu();
			tapjoyUpdate();
			break;
		case 14:
			mCurrentLayout = layoutTeaser;
			break;
		case 15:
			mCurrentLayout = layoutTeaser2;
			break;
		case 16:
			mCurrentLayout = layoutTeaser3;
			break;
		case 17:
			mCurrentLayout = layoutTeaser4;
			break;
		case 18:
			mCurrentLayout = layoutTeaserPrincess;
			break;
		case 19:
			mCurrentLayout = layoutTeaserPrincessEnd;
			break;
		case 20:
			mCurrentLayout = layoutTeaserSanta;
			break;
		case 21:
			mCurrentLayout = layoutTeaserVirtues;
			break;
		case 22:
			mCurrentLayout = layoutGameover;
			break;
		case 23:
			mCurrentLayout = layoutSettings;
			break;
		case 24:
			mCurrentLayout = layoutCredits;
			break;
		case 25:
			mCurrentLayout = layoutHint;
			break;
		case 26:
			mCurrentLayout = layoutReset;
			break;
		case 27:
			mCurrentLayout = layoutPin;
			break;
		case 28:
			mCurrentLayout = layoutDonate;
			break;
		case 29:
			mCurrentLayout = layoutPromo;
			break;
		case 30:
			mCurrentLayout = layoutExtraHints;
			break;
		case 33:
			mCurrentLayout = layoutThanks;
			break;
		case 32:
			mCurrentLayout = layoutExtras;
			break;
		case 34:
			mCurrentLayout = layoutTetris;
			break;
		case 38:
			mCurrentLayout = layoutWallpapers;
			break;
		case 39:
			mCurrentLayout = layoutRecharge;
			tapjoyUpdate();
			break;
		case 40:
			mCurrentLayout = layoutBuyCredits;
			break;
		case 42:
			mCurrentLayout = m_payEpisode;
			break;
		default:
			break;
		}

		// The id is passed on so the shared LayoutGroups class knows which of ids 1 to 4 it is
		// playing.
		mCurrentLayout.setup(aLayout);

		// The new-elements screen (5) plays the flash animation with that screen's news and
		// keyword. Every other screen gets the move-groups transition from the recorded source to
		// the new layout.
		if( aLayout == 5 )
		{
			mCurrentAnim = animFlash;
			animFlash.mNews = layoutNewElements.mNews;
			animFlash.mKeyword = layoutNewElements.mKeyword;

		}
		else
		{
			mCurrentAnim = animMoveGroups;
			animMoveGroups.layout = mCurrentLayout.getLayout();
			animMoveGroups.setDstLayout(mCurrentLayout);
			animMoveGroups.reset();
		}

		// Runs after the switch so the tutorial and background see the new layout id.
		m_tutorial.CheckTutorial();
		UpdateBkg();
	}
 
	public void Reset(int ep)
	{
		// Resets the given episode in the main quest.
		Reset(ep, QUEST_MAIN);
		
		
	}
	public void Reset(int ep, int quest)
	{
		// On an episode change, element and group sprites are freed first and a reload is flagged
		// for the caller to schedule.
		if(mEpisode != ep)
			{m_needReloadElementsSpr = true;
			uploadElementsSprite();
			}
		mEpisode = ep;
		mQuest = quest;
		m_reactions.RefreshElements();
		
		// Hides every element and group, then marks the starting set for the quest or episode: 10,
		// 15 or 35 elements for the three quests, and 4, 115, 140 or 196 for episodes 1 to 4. Each
		// marked element also opens its group.
		for( Map.Entry<String, ElementData> en : gElements.entrySet()){
			ElementData el = en.getValue();
			el.found = false;
		}

		for( Map.Entry<String, GroupData> en : gGroups.entrySet()){
			GroupData g = en.getValue();
			g.found = false;
			g.news = 0;
		}

	
		if( mQuest == QUEST_SAVE_PRINCESS ) {
			for( int i = 0; i < 10; i++ ) {
				ElementData e = gElements.get(m_episodes.gInitialElementsQ1[i]);
				e.found = true;
				gGroups.get(e.group).found = true;
			}
		}
		else if( mQuest == QUEST_SANTA ) {
			for( int i = 0; i < 15; i++ ) {
				ElementData e = gElements.get(m_episodes.gInitialElementsQ2[i]);
				e.found = true;
				gGroups.get(e.group).found = true;
			}
		}
		else if( mQuest == QUEST_VIRTUES ) {
			for( int i = 0; i < 35; i++ ) {
				ElementData e = gElements.get(m_episodes.gInitialElementsQ3[i]);
				e.found = true;
				gGroups.get(e.group).found = true;
			}
		}
		else if( ep == 1 ) {
			for( int i = 0; i < 4; i++ ) {
				ElementData e = gElements.get(m_episodes.gInitialElements[i]);
				e.found = true;
				gGroups.get(e.group).found = true;
			}	
			m_toolbar.mHintNum = 0;
			m_toolbar.mErrorsNum = 0;
			// Episode 1 restores money to at least 1000, then subtracts unlock costs already
			// earned. For example, 800 money with mMaxEpisode above 3 and the princess quest owned
			// gives 1000 - 100 - 150 = 750.
			mMoney = Math.max( 1000, mMoney );
			if( mMaxEpisode > 3 ) mMoney -= EPISOD_QUEST_MONEY[3];
			if( mHasSavePrincess ) mMoney -= EPISOD_QUEST_MONEY[4];
		}
		else if( ep == 2 ) {
			for( int i = 0; i < 115; i++ ) {
				ElementData e = gElements.get(m_episodes.gInitialElementsE2[i]);
				e.found = true;
				gGroups.get(e.group).found = true;
			}	
		}
		else if( ep == 3 ) {
			for( int i = 0; i < 140; i++ ) {
				ElementData e = gElements.get(m_episodes.gInitialElementsE3[i]);
				e.found = true;
				gGroups.get(e.group).found = true;
			}	
		}
		else if( ep == 4 ) {
			for( int i = 0; i < 196; i++ ) {
				ElementData e = gElements.get(m_episodes.gInitialElementsE4[i]);
				e.found = true;
				GroupData gd = gGroups.get(e.group);
				gd.found = true;
				Debug.i("el: "+e.name+"  el gr: "+e.group+"  gr: "+gd.name);
			}	
		}
		else {
			// Any other episode number unlocks everything: the flags are set, episode 4 is chosen
			// and every element is marked found.
			LogEvent( "ResetEpisodeXXX" );
			mEpisode = 4;
			mMaxEpisode = 4;
			mHasGames = true;
			mHasDonateButton = true;
			mHasFanPass = true;
			mHasSavePrincess = true;
			mMoney = Math.max( 1000, mMoney );

			for( Map.Entry<String, ElementData> en : gElements.entrySet()){
				ElementData el = en.getValue();
				el.found = true;
				gGroups.get(el.group).found = true;
			}
		}
		// Totals and counters are refreshed before Save, so the stored list matches the new found
		// flags.
		GetTotalElements();
		GetTotalGroups();
		UpdateCounters();
		Save();
		m_logDG.Clear();
		m_toolbar.InitHint();
		
		// Restarts the tutorial from its first state.
		m_tutorial.mTutorialState = 0;
		
		m_reactions.InitReactions();
		if (mQuest == QUEST_MAIN) LogEvent("ResetEpisode " + mEpisode);
	}

	public void StartMainQuest() {
		Debug.i("StartMainQuest()");
			// The reload flag is set at the top, so the element sprites are always scheduled for
			// reloading here. reloadElementsSpr only schedules; the work happens in UpdateElements
			// on a later frame.
			m_needReloadElementsSpr = true;	    
			mQuest = QUEST_MAIN;
			m_reactions.InitReactions();
			// Uses the saved main-quest progress, or starts episode 1 when none exists.
			if( !Load() ) Reset(1);
			
			if(m_needReloadElementsSpr){
				m_needReloadElementsSpr = false;
				reloadElementsSpr();
			}
		LogEvent( "Play" );
		if( mKidsSafe ) LogEvent( "KidsSafe" );
		if( mTimeCheater ) LogEvent( "TimeCheater" );
		GetTotalElements();
		GetTotalGroups();
		UpdateCounters();
		// Picks the screen to show from the loaded progress.
		CheckEpisode();
		tapjoyUpdate();
	}

	public void StartQuest(int quest) {
		// Forces a sprite reload request, as StartMainQuest does.
		m_needReloadElementsSpr = true;	    
		Debug.i("start new quest");
			mQuest = quest;
			m_reactions.InitReactions();
			boolean bLoad = Load();
			UpdateCounters();
			// && binds tighter than ||, so each count is tested only with its own quest. No save,
			// or a save still at the quest's starting count, restarts the quest and shows its
			// intro teaser (18, 20 or 21); otherwise play resumes on the groups screen (1).
			if( !bLoad || 
				(mNumOpenElements == 10) && (mQuest == QUEST_SAVE_PRINCESS) ||
				(mNumOpenElements == 15) && (mQuest == QUEST_SANTA) ||
				(mNumOpenElements == 35) && (mQuest == QUEST_VIRTUES) ) {
				Reset( mEpisode, quest );
				if(m_needReloadElementsSpr){
					reloadElementsSpr();
					m_needReloadElementsSpr = false;
				}
				
				if     ( mQuest == QUEST_SAVE_PRINCESS ) ChangeLayout( 18 );
				else if( mQuest == QUEST_SANTA )         ChangeLayout( 20 );
				else if( mQuest == QUEST_VIRTUES )       ChangeLayout( 21 );
			}
			else
			{
				if(m_needReloadElementsSpr){
					reloadElementsSpr();
					m_needReloadElementsSpr = false;
				}
				ChangeLayout(1);
			}
		
		if     ( mQuest == QUEST_SAVE_PRINCESS ) LogEvent( "QuestPrincess" );
		else if( mQuest == QUEST_SANTA )         LogEvent( "QuestSanta" );
		else if( mQuest == QUEST_VIRTUES )       LogEvent( "QuestVirtues" );

		GetTotalElements();
		GetTotalGroups();

		// Persists the config after switching quests.
		m_config.SaveConfig();
	}
	
	/**
	 * Clears found and news state on every element and group before a load rebuilds it.
	 */
	void HideAll()
	{
		for( Map.Entry<String, ElementData> en : gElements.entrySet()){
			ElementData el = en.getValue();
	        el.found = false;
	        el.news = false;
		}

		for( Map.Entry<String, GroupData> en : gGroups.entrySet()){
			GroupData el = en.getValue();
			el.found = false;
			el.news = 0;
		}
	}
	
	boolean Load()
	{
		return Load_new();
	}
	
	/**
	 * Reads "<prefix>_el_count" and then "<prefix>_element_0" onward. A count of 0 returns false
	 * and leaves state untouched. Otherwise every element is hidden and each stored name is found
	 * again without adding group news. Empty entries are skipped.
	 */
	boolean Load_new()
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getEngine().getContext());
		boolean found = false;

		String fname = GetSaveFile();
		
				// The underscore matches the key prefix written by Save.
				fname +="_";

				int eCount = settings.getInt(fname + "el_count", 0);
				if( eCount > 0 )
				{
					// something found then clear and reload
					HideAll();

					for(int i=0;i<eCount;i++) {
						String name = fname + "element_" + i;

						String e = settings.getString(name, "");
						if( e.length() > 0 ) {
							FindElement( e, false );
						}
					}
				
					mNewElement = false;
					mNewGroup = false;
					m_logDG.LoadLog();
			
					// Raises mMaxEpisode from milestone elements: Void means at least episode 2
					// and Commandments means at least 3. Games unlocks the games flag.
					if( gElements.get("Void").found    ) mMaxEpisode = Math.max( 2, mMaxEpisode );
					if( gElements.get("Commandments").found ) mMaxEpisode = Math.max( 3, mMaxEpisode );
					if( gElements.get("Games").found    ) mHasGames = true;
					found = true;
				}
		
		return found;
	}

	String GetSaveFile()
	{
		String save_file = SAVE_FILE;

		if( mQuest == QUEST_SAVE_PRINCESS )
			save_file = SAVE_Q1_FILE;
		else if( mQuest == QUEST_SANTA )
			save_file = SAVE_Q2_FILE;
		else if( mQuest == QUEST_VIRTUES )
			save_file = SAVE_Q3_FILE;
		return save_file;
	}
	
	/**
	 * Counts saveable elements, then writes their names under consecutive indices. Both passes
	 * walk the same map with the same filter, so the indices match the count. Keys left at higher
	 * indices by an older, longer save stay stored but are never read, because Load stops at the
	 * count.
	 */
	public void Save()
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getEngine().getContext());
		SharedPreferences.Editor editor = settings.edit();
		String name;
		
			String fname = GetSaveFile();
					
					
					int i=0;
					name = fname + "_";

					int numStuff = 0;
					for( Map.Entry<String, ElementData> en : gElements.entrySet()){
						ElementData el = en.getValue();
						if( el.found && (el.name.length() > 0) ) numStuff++;
					}

					editor.putInt(name + "el_count", numStuff);
					
					for( Map.Entry<String, ElementData> en : gElements.entrySet()){
						ElementData el = en.getValue();

						if( el.found && (el.name.length() > 0) ) {
							editor.putString(name + "element_" + i, el.name);
							i++;
						}
					}

		
		// commit writes synchronously, so the save is complete when this returns.
		editor.commit();
	}

	/* GAME LOGIC */
	
	void UpdateElements(GL10 gl){
		// In state 0, runs one loading stage per frame. When the last stage reports done, it
		// switches the engine's refresh mode, asks for 60 fps, requests state 1 and starts music
		// track 17.
		switch (m_appState) {
			
		case 0:
			if( !loading() ){
				// step to next loading stage and wait 1 frame
				Debug.i("loading step: "+m_loadingStep);
				m_loadingStep++;
			}else{
				getEngine().setRefreshMode(1);
				getEngine().setPreferredFPS(60);
				m_nextAppState = 1;
				m_soundEng.StartMusic(17);
				if(!getEngine().getContext().m_hameIMEI){
					getEngine().getContext().showAD(true, GameActivity.SHOW_BANER_IN_TOP);
				}
			}
			break;
		case 1:
			// In state 1, the game updates only when sprites are loaded. A PRE_LOADING_TEX value
			// is decremented each frame, and the blocking reload runs only when the value equals
			// BEGIN_LOAD_TEX. Meanwhile onDraw shows the Loading screen.
			if(m_waitLoadingSprites == TEX_IS_LOAD){
				UpdateElements_();
			}else{
				if(m_waitLoadingSprites == BEGIN_LOAD_TEX){
					Debug.i("reload sprites");
					// Zero means element and group sprites; 13 means the main menu's textures,
					// which need the gl handle.
					if(m_loadingSpritesLayout==0){
						reloadElementsSpr_();
					}else{
						switch (m_loadingSpritesLayout) {
						case 13:
							m_mainMenu.InitMainMenu2(gl, this);
							break;

						default:
							break;
						}
					}
					m_waitLoadingSprites = TEX_IS_LOAD;
					// Restores the blank sprite's tint, which the Loading screen had set to
					// translucent black.
					m_imageBlank.setColor(255, 255, 255, 255);
				}else{
					if(m_waitLoadingSprites == PRE_LOADING_TEX){
						m_waitLoadingSprites--;
					}
				}
			}
			
			break;
		}

	}
	
	void UpdateElements_(){
		// Checks once, on the first game frame, for a purchase recorded while the game was not
		// running.
		if( m_needTestInApp ){ m_needTestInApp = false; testInApp(); }
		m_toolbar.UpdateToolbar();
		m_mainMenu.UpdateDlg();
		if( layout == 13 )
		{
			m_mainMenu.UpdateMainMenu();
		}
		else
		{
			if(mCurrentLayout != null) mCurrentLayout.update();
	        if (mCurrentAnim != null){
	                mCurrentAnim.update();
	                // A finished animation returns the next layout id. ChangeLayout always
	                // installs a new animation, so the clear flag is read first and, when set,
	                // drops the animation ChangeLayout has just started.
	                if( mCurrentAnim.isDone() )   {
	    				boolean aClear = mCurrentAnim.isClearAfterFinish();

                    ChangeLayout(mCurrentAnim.done());

    				if( aClear ) mCurrentAnim = null;
                    }
            }

			if( mNewElement )
			{
				mFlickerNewElement = 1;
				mNewElement = false;
			}
						
			if( mNewGroup )
			{
				mFlickerNewGroup = 1;
				mNewGroup = false;
			}

			if( mFlickerNewElement > 0 )
				mFlickerNewElement -= AnimationBase.ANIM_UPDATE;

			if( mFlickerNewGroup > 0 )
				mFlickerNewGroup -= AnimationBase.ANIM_UPDATE;

			// Once the empty-tap window runs out, the tap count returns to 0.
			if( mEmptyClickTimeout > 0 )
				mEmptyClickTimeout -= AnimationBase.ANIM_UPDATE;
			else
				mNumEmptyClicks = 0;

			if( mTextTimeout > 0 )
				mTextTimeout -= AnimationBase.ANIM_UPDATE;

			if( mFlickerTitle > 0 )
				mFlickerTitle -= AnimationBase.ANIM_UPDATE;

			m_tutorial.UpdateTutorial();
			m_achievements.UpdateAchievements();
		}
		
			
	}
	
	public void DragElements(int x, int y)
	{
		// The layout gets the first chance to take the drag. Otherwise the position is stored, and
		// hover feedback is shown only when nothing is being dragged.
		if( !gElementsInit ) return;
		
		if( (mCurrentAnim == null || mCurrentAnim.isAcceptInput()) && !mCurrentLayout.Drag(x, y))
		{
			mDragX = x;
			mDragY = y;

			if(mDraggedElement == null && mCurrentLayout != null) mCurrentLayout.hover(x, y);
		}
	}
	
	public void StartDragElements( int x,int y )
	{
		if( !gElementsInit ) return;
		
		// The toolbar takes the touch first. Then the layout, unless the touch is in the bottom
		// 40-pixel band. Only when neither takes it is an element picked.
		if( (mCurrentAnim == null || mCurrentAnim.isAcceptInput()) && !m_toolbar.StartDragToolbar(x, y) && ((y >= SCR_H - 40) || !mCurrentLayout.StartDrag(x, y)) )
		{
			mDraggedElement = mCurrentLayout != null ? mCurrentLayout.PickElement(x, y) : null;

			// pick selected element and react
			if(( mSelectedElement != null ) && ( mDraggedElement != null ) && ( mDraggedElement != mSelectedElement) )
			{
				DoReaction( mDraggedElement, mSelectedElement, x, y );
				ResetSelectedElement();

				mDraggedElement.dragged = false;
				mDraggedElement = null;
			}

			mDragX = x;
			mDragY = y;
			mStartDragX = x;
			mStartDragY = y;

			// True when the touch began with nothing selected and nothing under the finger.
			mEmptyDrag = ( mSelectedElement == null ) && ( mDraggedElement == null );
		}
	}

	public void EndDragElements( int x, int y )
	{
		if( !gElementsInit ) return;
		
		// The layout may take the release first. If it does not, a drag ends in a reaction or a
		// selection, and a release with nothing dragged is treated as a click and then as a swipe
		// or tap gesture.
		if( !mCurrentLayout.EndDrag(x, y) )
		{
			int aDist = 0;
			if( mDraggedElement != null ) 
			{
				// if was reaction
				try{
					RenderedElement aTarget = null;
					// Drop target search allows a margin of a third of the element size.
					if(mCurrentLayout != null) aTarget = mCurrentLayout.PickElement(x, y, ELEMENT_SZ/3);

					if( aTarget != null )
					{
						// if from panel
						if( aTarget == mDraggedElement )
						{
							if( mSelectedElement != null )
							{
								if( aTarget == mSelectedElement )
									ResetSelectedElement();
								else {
									DoReaction( aTarget, mSelectedElement, x, y );
									ResetSelectedElement();
								}
							}							
							else
							{
								mSelectedElement = aTarget;
								m_soundEng.PlaySnd( 7 );
								
							}
						}
						else
						{
							DoReaction( mDraggedElement, aTarget, x, y );
							ResetSelectedElement();
						}
					}

					mDraggedElement.dragged = false;
					mDraggedElement = null;
				}
				catch( Exception e)
				{
						e.printStackTrace();
				e.toString();
				}
			}
			else if( !ClickElements( x, y ) )
			{
				try
				{
					// check drag to another layout
					int dx = mDragX - mStartDragX;
					int dy = mDragY - mStartDragY;
					aDist = (dx*dx + dy*dy);

					// Squared distance over 10000 (moved more than 100 pixels) from empty space
					// returns to the groups screen. For example, dx 80 and dy 70 give 6400 + 4900
					// = 11300.
					if( aDist > 10000 )  // Very long drag
					{
						if( mCurrentLayout.PickElement(mStartDragX, mStartDragY) == null )
						{
							ChangeLayout( 1 );
						}
					} 
					else 
					if( aDist < 100 )  // Maybe tap
					{
						// Under 100 squared (less than 10 pixels) counts as a tap on empty space.
						// The first tap sets the count to 1 and opens a one-second window, and a
						// second tap inside it returns to the groups screen.
						if( mCurrentLayout.PickElement( x, y ) == null )
						{
							if( mEmptyClickTimeout > 0 )
							{
								if( mNumEmptyClicks > 0 )
								{
									ChangeLayout( 1 );
									mNumEmptyClicks = 0;
								}
							}

							mNumEmptyClicks++;
							mEmptyClickTimeout = EMPTY_CLICK_TIMEOUT;
						}
					}
				}
				catch( Exception e )
				{
					e.printStackTrace();
					e.toString();
				}
			}
		}
	}

	public boolean ClickElements(int x, int y)
	{
		// Checked in priority order: open dialog, main menu, animation, toolbar, then the layout.
		// Returns false only when there is no current layout.
		if(m_mainMenu.IsDlg()){
			m_mainMenu.ClickDlg(x, y);
			return true;
		}else{
		
		if( layout == 13 )
		{
			if( m_mainMenu != null ) m_mainMenu.ClickMainMenu( x, y );
			return true;
		}
		
		if( mCurrentAnim != null && mCurrentAnim.click(x, y)) return true;
		if( m_toolbar.ClickToolbar(x, y)) return true;
		// While an animation refuses input, the click is swallowed.
		if( mCurrentAnim != null && !mCurrentAnim.isAcceptInput() ) return true;

		if(mCurrentLayout != null){
			mCurrentLayout.click(x, y);
			ResetSelectedElement();
			return true;
		}
		
		return false;
	}
	}

	void ResetSelectedElement()
	{
		if( mSelectedElement != null )
		{
			mSelectedElement.selected = false;
			mSelectedElement = null;
		}
	}
	
	public boolean CheckValid( String name )
	{
  	 	// Unknown names and adult elements in kids-safe mode are rejected.
  	 	ElementData it = gElements.get(name);
  	 	
  	 	if(it == null){
  	 		return false;
  	 	}

		// check regular rules
		if( ((it.adult) && (mKidsSafe)) ) return false;

		return true;
	}
	
	boolean CheckCreateCost( ReactionData r )
	{
		return mMoney > 0;
	}

	boolean DoReaction( RenderedElement r1, RenderedElement r2, int x, int y )
	{
		ElementData e1 = r1.e;
		ElementData e2 = r2.e;

		// Scans reactions in order and matches the two inputs in either order. The first matching
		// reaction whose first result passes CheckValid is performed.
		for( int i = 0; i < gReactions.size(); i++ )
		{
			ReactionData r = gReactions.elementAt(i);

			if( ! (((r.e1.equals(e1.name)) && (r.e2.equals(e2.name))) || ((r.e2.equals(e1.name)) && (r.e1.equals(e2.name)))) ) continue;

			// skip reactions whose result is not allowed
			if( !CheckValid( r.r1   ) ) continue; // must check next

			CreateElements( r, x, y );
			// The collide animation replaces the flash that CreateElements set through
			// ChangeLayout(5), so it plays first.
			animCollide.Init(r1, r2);
			animCollide.reset();
			mCurrentAnim = animCollide;
				
			m_soundEng.PlaySnd( 8 );
			
			// A success restarts the voice countdown at 5 to 14.
			voice_no_cnt = (Utils.rand(256)%10)+5;

			if( r.e1.equals(r.e2)) m_achievements.AddAchievement( "Similar to Similar" );

			LogElements();

			return true;
		}

		//Shake!
		animShake.Init(r1, r2);
		animShake.layout = mCurrentLayout.getLayout();
		animShake.reset();
		mCurrentAnim = animShake;

		m_soundEng.PlaySnd( 6 );

		m_toolbar.mErrorsNum++;

		m_toolbar.AddMoney( -3 );
		if( mMoney <= 0 ) {
			ChangeLayout( 39 );
		} else {
			// The counter is tested before it is decremented. Starting from 5, five failures bring
			// it to 0 and the sixth plays the voice.
			if( voice_no_cnt == 0 )
			{
				m_soundEng.PlayVoice( 15 );
				voice_no_cnt = (Utils.rand( 65535 )%10)+5;
			}
			voice_no_cnt--;
		}

		return false;
	}

	public void CreateElements( ReactionData r, int x, int y )
	{
		// Builds the rendered list of up to three results. FindElement marks each result found and
		// adds group news, and its sprite is loaded at once on the current gl.
		layoutReaction.mRenderedReaction.clear();
		if(r.r1.length() > 0)
		{
			layoutReaction.mRenderedReaction.add(new RenderedElement(FindElement( r.r1 )));
			
			gElements.get(r.r1).count++;
			// The achievement fires when the first result is produced for the third time.
			if( gElements.get(r.r1).count == 3 ) m_achievements.AddAchievement( "Practice Makes Perfect" );
			loadElementSprite(r.r1);
		}

		if( r.r2.length() > 0 )
		{
			layoutReaction.mRenderedReaction.add( new RenderedElement( FindElement( r.r2 ) ));
			loadElementSprite(r.r2);
		}

		if( r.r3.length() > 0 )
		{
			layoutReaction.mRenderedReaction.add( new RenderedElement( FindElement( r.r3 ) ));
			loadElementSprite(r.r3);
		}

		layoutReaction.mReaction = new ReactionData( r );
        // Vector.clone is a shallow copy, so both layouts get their own list but share the same
        // RenderedElement objects.
        layoutNewElements.mRenderedReaction = (Vector)layoutReaction.mRenderedReaction.clone();

		// The flash animation is reset after ChangeLayout installs it, and is told to continue to
		// the reaction screen (6).
		ChangeLayout( 5 );
		animFlash.reset();
		animFlash.mLayout = 6;

		// Reactions marked special are not written to the log.
		if( !r.special ) m_logDG.AddLog( r );

		UpdateCounters();
		// Progress is saved after every successful reaction.
		Save();
		m_toolbar.SwitchToolbarForReaction(r);
		m_achievements.CheckAchievements();
	}
	
	ElementData FindElement( String name )
	{
		// Finds the element and adds it to its group's news count when it is new.
		return FindElement( name, true );
	}

	ElementData FindElement( String name, boolean bAddNews )
	{
		ElementData e = gElements.get(name);
		
		// The element's news flag is true only on its first find. The group's open flag is true
		// only when this find is the first in the group. The name must exist in gElements.
		boolean aNew = !e.found;
		GroupData g = gGroups.get(e.group);
		g.open = !gGroups.get(e.group).found;

		e.found = true;
		e.news = aNew;
		gGroups.get(e.group).found = true;
		if( aNew && bAddNews ) {
			gGroups.get(e.group).news++;
		}
		return e;
	}
	
	/**
	 * Finds the first reaction of visible found elements that yields a not yet
	 * found element and performs it.
	 */
	void FindNextElement( boolean cheat )
	{
		// Performs only the first reaction that qualifies: both inputs found and visible, their
		// groups visible, and at least one result unfound. cheat skips all animation and UI.
		for (int i = 0; i < gReactions.size(); i++) {
			ReactionData r = gReactions.elementAt(i);

			if( (gElements.get(r.e1).found) && (gElements.get(r.e2).found) )
				if( (CheckElementNotYetFound(r.r1)) || (CheckElementNotYetFound(r.r2)) || (CheckElementNotYetFound(r.r3)) )
				if( (gElements.get(r.e1).Visible()) && (gElements.get(r.e2).Visible()) )
				if( (gGroups.get(gElements.get(r.e1).group).Visible()) && (gGroups.get(gElements.get(r.e2).group).Visible()) )
				{
					RenderedElement r1 = new RenderedElement();
					RenderedElement r2 = new RenderedElement();
					r1.e = gElements.get(r.e1);
					r2.e = gElements.get(r.e2);
					if( cheat ) DoReactionCheat( r1, r2, 0, 0 );
					else DoReaction( r1, r2, 0, 0 );
					break;
				}
		}
	}

	void DrawElements( GL10 gl )
	{
		// Draws in layers: background, layout, dragged element, animation, toolbar, then the title
		// or achievements or counters, the tutorial (only with no animation running), and the
		// dialog on top.
		gFirstDraw++;
		if( layout == 13 )
		{
			if( m_mainMenu != null ) m_mainMenu.DrawMainMenu( gl );
		}
		else
		{
			if( (mCurrentLayout != null) && ( mCurrentLayout.NeedDrawBg()) )
				mBkg.onDraw(gl,0, 0, SCR_W, SCR_H);

			if( (mCurrentAnim == null) || mCurrentAnim.isDrawLayout() ) {
			  if( mDraggedElement != null ) {
				float x = mDraggedElement.x + mDraggedElement.w/2.0f;
				float y = mDraggedElement.y + mDraggedElement.h/2.0f;
				// Stores the squared distance from the finger to the element's centre for the
				// layout's drawing.
				mDraggedElement.dist = (mDragX-x)*(mDragX-x) + (mDragY-y)*(mDragY-y);
				mDraggedElement.dragged = true;
			  }
			  if( mSelectedElement != null ) mSelectedElement.selected = true;
              {
                  if(mCurrentLayout != null)  mCurrentLayout.draw(gl);
              }

					if( mDraggedElement != null )
						DrawDraggedElement(gl);
			}

			if(mCurrentAnim != null) mCurrentAnim.draw(gl);

			
			m_toolbar.DrawToolbar(gl);
			
			String title;
			// A timed title from SetTitle overrides the layout's own title.
			if( mTextTimeout > 0 ) title = mText;
			else title = mCurrentLayout.getTitle();

			if( m_achievements.IsDrawAchievements() )
				m_achievements.DrawAchievements(gl);
			else
			if( title.length() > 0 )
			{
				if( mFlickerTitle > 0 ) {
					// (int)(timer*20) % 2 alternates the colour every 0.05 seconds. For example,
					// 0.5 gives 10 and red, and 0.25 gives 5 and white.
					font.setColor( ((int)(mFlickerTitle*20) % 2) > 0 ? 0xffffff : 0xff0000 );
				}
				else
					font.setColor( 0xffffff );

				if( mCurrentLayout.UseSmallFontForTitle() ){
					float w = fontAuthor.stringWidth(title);
					fontAuthor.drawString(gl, title, SCR_W / 2 - w/2, 20);
				}else{
					float w = font.stringWidth(title);
					int x = (int)(SCR_W / 2 - w/2);
					font.initLabel(gl, title);	
					font.drawLabel(gl, title, x, 25);
				}
			}
			else
				DrawCounters( gl );
			
			if(mCurrentAnim == null){
				m_tutorial.DrawTutorial(gl);
			}
		}	

		m_mainMenu.DrawDlg( gl );
	}

	void DrawDraggedElement(GL10 gl)
	{
		// Draws the element at 1.2 times size centred on the finger. For example, 64 becomes 76.8,
		// drawn from mDragX - 38.4.
		float scale = 1.2f;
		float w = ELEMENT_SZ * scale;
		if(!getEngine().m_useHD){
			mDraggedElement.e.image.onDraw(gl, mDragX - w/2, mDragY - w/2, w, w);
		}else{
			m_layout.DrawElement_( gl, mDraggedElement.e, mDragX - w/2, mDragY - w/2,
					w, w, false, 255 );
		}
	}

	
	
	void DrawCounters( GL10 gl )
	{
		// Quests show a centred percentage. The main quest shows Elements at the left and Groups
		// right-aligned at SCR_W - 14, with the changing number flickering while its timer runs.
		float x,y,w;
	
		String buf;
	

		if( mQuest != QUEST_MAIN )
		{
			x = 0;
			
			
			y = 25;

			// Truncates the ratio, so 0.476 shows as 47%.
			int aPercent = (int)(mQuestProgress * 100);
			buf = "Quest Progress: "+aPercent+"%";
			w = font.stringWidth(buf);
			// Centres on the full text, then draws the prefix as a label and the number as a
			// string after it.
			x = SCR_W/2 - w/2;

			buf = "Quest Progress: ";
			w = font.stringWidth(buf);
			font.initLabel(gl, buf);	
			font.drawLabel(gl, buf, x, y);
			x += w;

			if( mFlickerNewElement > 0 ) {
				font.setColor( ((int)(mFlickerNewElement*100) % 2) > 0 ? 0xffffff : 0xff0000 );
			}
			else {
				font.setColor( 0xffffff );
			}
			
			buf = aPercent + "%";
			font.stringWidth(buf);
			font.drawString(gl, buf, x, y);

			font.setColor( 0xffffff );
		}
		else
		{
			x = 10; y = 25;
			buf = "Elements: ";
			if( mFlickerNewElement > 0 )
			{
				font.initLabel(gl, buf);
				font.setColor( 0xffffff );				
				font.drawLabel(gl, buf, x, y);
				w = font.getLabelWidth(buf);
				x += w;

				font.setColor( ((int)(mFlickerNewElement*100) % 2) > 0 ? 0xffffff : 0xff0000 );

				buf = ""+mNumOpenElements;
				font.drawString(gl, buf, x, y);
				font.setColor( 0xffffff );
				
				w = font.stringWidth(buf);
				x += w;

				buf = "/";
				buf += m_totalElements;
				font.drawString(gl, buf, x, y);
			}
			else
			{
				font.setColor( 0xffffff );

				buf += mNumOpenElements + "/" + m_totalElements;
				// Counter labels are cached GL labels. A new one is built only when the text
				// changes, and the old one is deleted first so labels do not pile up.
				if(m_lastElementCountersStr.compareToIgnoreCase(buf) != 0){
					Debug.i("delete element counter str: "+m_lastElementCountersStr);
					font.deleteLabel(m_lastElementCountersStr);
					m_lastElementCountersStr = buf;
					
					font.initLabel(gl, buf);
					Debug.i("new element counter str: "+m_lastElementCountersStr);
				}
				font.drawLabel(gl, buf, x, y);
			}

			if( mQuest == MyGame.QUEST_MAIN )
			{
				// Right-aligned: each piece is drawn ending at x, and x then moves left by its
				// width.
				x = SCR_W-14; y = 25;

				if( mFlickerNewGroup > 0 )
				{
					font.setColor( 0xffffff );
					buf = "/"+m_totalGroups;
					w = font.stringWidth(buf);

					font.drawString(gl, buf, x-w, y);
					x -= w;

					font.setColor( ((int)(mFlickerNewGroup*100) % 2) > 0 ? 0xffffff : 0xff0000 );
					buf = ""+mNumOpenGroups;
					w = font.stringWidth(buf);
					font.drawString(gl, buf, x-w, y);
					x -= w;

					font.setColor( 0xffffff );

					buf = "Groups: ";
					font.initLabel(gl, buf);
					w = font.getLabelWidth(buf);
					
					font.drawLabel(gl, buf, x-w, y);
				}
				else
				{
					font.setColor( 0xffffff );
					buf = "Groups: "+mNumOpenGroups+"/"+m_totalGroups;

					if(m_lastGroupCountersStr.compareToIgnoreCase(buf) != 0){
						Debug.i("delete group counter str: "+m_lastGroupCountersStr);
						font.deleteLabel(m_lastGroupCountersStr);
						m_lastGroupCountersStr = buf;
						
						font.initLabel(gl, buf);
						Debug.i("new group counter str: "+m_lastGroupCountersStr);
					}
					
					
					w = font.getLabelWidth(m_lastGroupCountersStr);
					x -= w;
					
					font.drawLabel(gl, buf, x, y);
				}
			}
		}
	}
	
	void CheckEpisode()
	{
		// Without the news flag, the game-over branch for a completed main game cannot be taken.
		CheckEpisode(false);
	}

	public void CheckEpisode(boolean news)
	{
		// Quests branch on completion: princess found shows the ending teaser (19), and full Santa
		// or Virtues progress shows their reward screens (11, 12). Otherwise play goes to the
		// groups screen.
		if( mQuest == QUEST_SAVE_PRINCESS && gElements.get("Princess" ).found )
		{
			mPassedSavePrincess = true;
			m_config.SaveConfig();
			ChangeLayout( 19 );
		}
		else if( mQuest == QUEST_SANTA )
		{
			// Exact comparison works because UpdateCounters gives exactly 1 when the two counts
			// are equal.
			if( mQuestProgress == 1 )
			{
				ChangeLayout( 11 );
				m_achievements.AddAchievement( "Honorable Santa" );
			}
			else ChangeLayout( 1 );
		}
		else if( mQuest == QUEST_VIRTUES )
		{
			if( mQuestProgress == 1 ) {
				ChangeLayout( 12 );
				m_achievements.AddAchievement( "Heavenly Virtues" );
			}
			else ChangeLayout( 1 );
		}
		else
		{
			// Episode1: First visit
			if( mNumOpenElements == 4 )
			{
				ChangeLayout( 14 );
			}
			else if( mNumOpenElements >= 100 && !gElements.get( "Void" ).found ) {
				m_endEpisode = 1;
				if(contentIsAvaible(0, QUEST_MAIN)){
					ChangeLayout( 15 );
					m_toolbar.AddExtraHints( 2 );
				}else{
					m_content = 0;
					ChangeLayout( 42 );
				}
			}
			else if( ((mNumOpenElements >= 140 && !mKidsSafe) || 
					 (mNumOpenElements >= 133 && mKidsSafe))
					 && !gElements.get( "Commandments" ).found ) {
				m_endEpisode = 2;
				if(contentIsAvaible(1,0)){
					ChangeLayout( 16 );
					m_toolbar.AddExtraHints( 3 );
				}else{
					m_content = 1;
					ChangeLayout( 42 );
				}
				
			}
			else if( (((mNumOpenElements >= 196) && !mKidsSafe) || 
					 ((mNumOpenElements >= 176) && mKidsSafe))
					 && !gElements.get( "Magic" ).found ) {
				m_endEpisode = 3;
				if(contentIsAvaible(2, 0)){
					ChangeLayout( 17 );
					m_toolbar.AddExtraHints( 4 );
				}else{
					m_content = 2;
					ChangeLayout( 42 );
				}
			}
			else if( mNumOpenElements == GetTotalElements() && news )
			{
				m_endEpisode = 4;
				ChangeLayout( 22 );
				LogEvent("Finish");
			}
			else
			{
				ChangeLayout( 1 );
			}

			// Runs after the screen is chosen. Finding everything also unlocks the donate button
			// and the princess quest and saves the config.
			if( gElements.get( "Games").found )      mHasGames = true;
			if( mNumOpenElements == GetTotalElements() ) {
				mHasDonateButton = true;
				mHasSavePrincess = true;
				m_endEpisode = 4;
				m_config.SaveConfig();
			}
		}
	}

	
	int GetTotalGroups()
	{
		// Quests use fixed totals. Only the main quest counts from the data, and only the main
		// quest updates m_totalGroups.
		int cnt = 0;
		if(mQuest == QUEST_SAVE_PRINCESS){
			cnt = 13;
		}else if(mQuest == QUEST_SANTA){
			cnt = 9;
		}else if(mQuest == QUEST_VIRTUES){
			cnt = 8;
		}else{		
			for( Map.Entry<String, GroupData> en : gGroups.entrySet()){
				GroupData e = en.getValue();
				if( e.IsCountedInTotal() ) cnt++;	 
			}
			m_totalGroups = cnt;
		}
		return cnt;
	}

	public int GetTotalElements()
	{
		// Quests use fixed totals. Only the main quest counts elements marked as counted in the
		// total, and only it updates m_totalElements.
		int cnt = 0;
		if( mQuest == QUEST_SAVE_PRINCESS )
			cnt = 31;
		else if( mQuest == QUEST_SANTA )
			cnt = 39;
		else if( mQuest == QUEST_VIRTUES )
			cnt = 64;
		else
		{		
			for( Map.Entry<String, ElementData> en : gElements.entrySet())
			{
				ElementData e = en.getValue();
				if( e.IsCountedInTotal() ) cnt++;
			 }
			m_totalElements = cnt;
		}
		return cnt;
	}

	public void DrawGod( GL10 gl )
	{
		// Draws a rotating glow 1.5 times its size (a = 1) behind the centred eye sprite; for
		// example, 100 pixels becomes 150. rot_counter adds one degree-step per call, so the spin
		// speed follows the frame rate.
		float x = SCR_W/2 - imageGod.getWidth()/2.0f;
		float y = 50;

		float a = 1.0f;
		float xx = x + imageGod.getWidth()/2.0f;
		float yy = y + imageGod.getWidth()/2.0f;
		
		float w = imageNewElement.getWidth();
		float h = imageNewElement.getHeight();
		w += w * a / 2;
		h += h * a / 2;
		imageNewElement.setRotationCenter(w/2,h/2);
		imageNewElement.rotate(rot_counter);
		imageNewElement.onDraw(gl, xx - w/2, yy - h/2,
				w, h);
		imageNewElement.rotate(0);
		rot_counter++;
		
		imageGod.onDraw(gl, x, y);
	}
	static float rot_counter = 0;

	public void openURL(String url){
		// Opens the URL in the app's own web page activity and records that it is open.
		m_webOpen = true;
		Intent intent = new Intent();
        intent.setClass(getEngine().getContext(), WebPageView.class);
        intent.putExtra(WebPageView.PAGE_URL, url);
        getEngine().getContext().startActivity(intent);
	}
	
	boolean m_webOpen = false;
	
	public void playYouTube(String s){
	}
	public void playVideo(String s){
	}
	
	public void LogEvent(String s){
		// Always writes to the debug log. Flurry receives the event only when debugging is off,
		// and any Flurry exception is ignored.
		Debug.i(s);
		if (!Debug.debugEnable) {
			try {
				FlurryAgent.logEvent(s);
			} catch (Exception e) {
			}
		}
	}
	
	
	public void showPlayHaven(){
		getEngine().getContext().m_showAppCircle = true;
		getEngine().getContext().appCircle.openCatalog(getEngine().getContext(), "test");    
	}

	void openfeintOpen(){
		// Reports a Flurry event with fixed parameters, then opens the OpenFeint dashboard.
		Map<String, String> map = new HashMap<String, String>();
		map.put(" 2824 ", " 2319 ");
		map.put(" 27  ", " 1 ");
		map.put(" 1511   ", " 27 ");
		map.put(" 1  ", " 756 ");
		FlurryAgent.onEvent("OpenFeint", map);

		Dashboard.open();
	}
	
	public void openfeintAddAchievement(final String id){
		Achievement achievement = new Achievement(id);

		// The unlock callbacks are empty, so the outcome is not acted on.
		achievement.unlock(new Achievement.UnlockCB() {

			@Override
			public void onSuccess(boolean newUnlock) {
			}
			@Override
			public void onFailure(String exceptionMessage) {
			}
		});
	}

	void loadServices()
	{
	}
   
	public void facebookShare(ReactionData r){
		
	}
	
	public void twitterShare(ReactionData r){
		
	}
	
	/**
	 * Saves the chosen wallpaper image to the media store.
	 */
	public void saveWallpaper(int w){
		// Loads the chosen asset bitmap and inserts it into the MediaStore. It then finds the mini
		// thumbnail of the inserted image and stores that thumbnail's id in the image's PICASA_ID
		// column.
		Bitmap bitmap = null;
		switch (w) {
		case WALLPAPER_1_SMALL:
			bitmap = BitmapUtil.getBitmapFromAsset("low/wallpaper_lock_01_small.jpg", getEngine().getContext());
			break;
		case WALLPAPER_2_SMALL:
			bitmap = BitmapUtil.getBitmapFromAsset("low/wallpaper_lock_02_small.jpg", getEngine().getContext());
			break;
		case WALLPAPER_1_BIG:
			bitmap = BitmapUtil.getBitmapFromAsset("low/wallpaper_lock_01.jpg", getEngine().getContext());
			break;
		case WALLPAPER_2_BIG:
			bitmap = BitmapUtil.getBitmapFromAsset("low/wallpaper_lock_02.jpg", getEngine().getContext());
			break;
		default:
			break;
		}
		
		String sUri = MediaStore.Images.Media.insertImage(getEngine().getContext().getContentResolver(), 
		      bitmap, "DoodleGod", "DoodleGod");
		
		// The image id is the last path segment of the returned URI; for example, ".../media/123"
		// gives 123.
		int imgId = Integer.parseInt(sUri.substring(sUri.lastIndexOf("/")+1));
		Uri thumbUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
		String[] projection = new String[] {
		    MediaStore.Images.Thumbnails._ID,
		    MediaStore.Images.Thumbnails.IMAGE_ID,
		    MediaStore.Images.Thumbnails.KIND
		};
		String selection = MediaStore.Images.Thumbnails.KIND + " = "
		                + MediaStore.Images.Thumbnails.MINI_KIND
		                + " AND " + MediaStore.Images.Thumbnails.IMAGE_ID + " = "
		                + imgId;
		Cursor c = getEngine().getContext().managedQuery(thumbUri, projection, selection, null, null);
		c.moveToFirst();
		Debug.i("Save Cursor = " + c.getCount());
		
		int thumbId = c.getInt(c.getColumnIndexOrThrow(MediaStore.Images.Thumbnails._ID));
		ContentResolver cr = getEngine().getContext().getContentResolver();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.PICASA_ID, thumbId);
		cr.update(Uri.parse(sUri), values, "", null);
	}
	
	public void facebookLogout(){
	}
	
	public void facebookConnect(){
	}
	
	public void openReviewPage(){
		// Opens this package's store page through a market URI.
		openReviewPage("market://details?id=com.dalbelio.doodlegod_f2p");
	}
	
	public void openReviewPage( String url ){
		// Any failure to start the store activity is only printed.
		try{
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, 
					Uri.parse(url));
					getEngine().getContext().startActivity(goToMarket);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	//TAPJOY

	public void tapjoyShowOffers(){
		// Shows the offer wall, then polls for points so earnings are picked up.
		TapjoyConnect.getTapjoyConnectInstance().showOffers();
		tapjoyUpdate();
	}
	
	/**
	 * Tapjoy reports the running point total. Only the rise over the last total is credited, as
	 * money in the pay version and as hints otherwise. For example, a stored 20 and a total of 35
	 * credit 15 and store 35. A lower total changes nothing.
	 */
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal)
    {
            int cur_points = 0;
            int diff = 0;
            Debug.i("-----------------------------------");
            Debug.i("getUpdatePoints");
            Debug.i("currencyName: "+currencyName);
            Debug.i("pointTotal: "+pointTotal);
            
            try{
                    cur_points = pointTotal;
                    diff = cur_points-mTapPoints;
                    if(diff>0){
                            mTapPoints = cur_points;
                            if(m_isPayToPlayVersion){
                            	m_toolbar.AddMoney(diff);
                            }else{
                            	m_toolbar.AddExtraHints(diff);
                            }
                            LogEvent("TapPoints");
                    }
            }catch(Exception e){
            }
            Debug.i("-----------------------------------");
    }
	@Override
    public void getUpdatePointsFailed(String error)
    {
            Debug.i("-----------------------------------");
            Debug.i("getUpdatePointsFailed");
            Debug.i(error);
            Debug.i("-----------------------------------");
    }
    
    void tapjoyUpdate(){
            Debug.i("-----------------------------------");
            Debug.i("tapjoyUpdate");
            // Asynchronous: the result arrives through getUpdatePoints or getUpdatePointsFailed,
            // with this object as the notifier.
            TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
            Debug.i("-----------------------------------");
    }
	
	//play haven
	void playhavenPromoOffer(){
		// Shows the promo screen (29).
		ChangeLayout( 29 );
	}
	
	public void playhavenGoPromo(){

		openURL( mPromoURL );
	}
	
	public void makeDonation(){
		// The flag stays set until successDonate or stopProcessDonate clears it.
		mProcessingDonate = true;
		inApp( DalbeLioPurchaseObserver.IN_APP_DONATE );
	}
	public void successDonate(){
		mProcessingDonate = false;
		didDonation();
	}
	public void stopProcessDonate(){
		mProcessingDonate = false;
	}

	void didDonation(){
		// Grants the fan pass, saves it, shows the thanks screen (33) and rewards 2000 money or
		// 100 hints depending on the version.
		mHasFanPass = true;
		m_config.SaveConfig();
		ChangeLayout( 33 );
		LogEvent("Donate");
		if( m_isPayToPlayVersion ){
			m_toolbar.AddMoney( 2000 );
		}else{
			m_toolbar.AddExtraHints( 100 );
		}
	}
	
	
	
	public void inApp(String item){
		// Asks the activity's billing service to buy the item. In this class a completed purchase
		// is read back later by testInApp.
		GameActivity a = getEngine().getContext();
		DalbeLioBilling billing = a.getBillingService();
		billing.mBillingService.requestPurchase(item, "");
	}
	
	public void openfeintSetScore(String id, int mScores){

	}
	
	public void openfeintOpenLeaderBoard(String id){

	}
	
	
	public void reloadElementsSpr(){
		// Only schedules the reload. UpdateElements runs reloadElementsSpr_ on a later frame,
		// while the Loading screen shows.
		Debug.i("reloadElementsSpr()");
		m_loadingSpritesLayout = 0;
		m_waitLoadingSprites = PRE_LOADING_TEX;
	}
	
	public void reloadElementsSpr_(){
		Debug.i("reloadElementsSpr_()");
		// Frees every element and group sprite first, so only found content is loaded again.
		uploadElementsSprite();
		loadElementsSpite();
	}
	
	void uploadElementsSprite(){
		// Deletes each element sprite and the first image of each group, and sets them to null so
		// the loaders below recreate them.
		Debug.i("---------------");
		Debug.i("uploadElementsSprite()");
		for( Map.Entry<String, ElementData> en : gElements.entrySet()){
			ElementData ed = en.getValue();
			if(ed.image != null){
				getEngine().deleteSprite(ed.image,true);
				Debug.i("upload spr: "+ed.filename);
				ed.image = null;
			}
		}
		for( Map.Entry<String, GroupData> en : gGroups.entrySet())
		{
			GroupData gd = en.getValue();
			if(gd.image[0] != null){
				getEngine().deleteSprite(gd.image[0],true);
				Debug.i("upload spr: "+gd.res);
				gd.image[0] = null;
			}
		}
	}
	
	void loadElementsSpite(){
		Debug.i("---------------");
		Debug.i("loadElementsSpite()");

		// Creates sprites only for found elements. In HD, the path joins the page and the two
		// indices; for example, 3, 1 and 2 give "elements/312.png".
		for( Map.Entry<String, ElementData> en : gElements.entrySet()){
		ElementData ed = en.getValue();
		if(ed.found){
			if(getEngine().m_useHD){
				ed.image = getEngine().createSprite("elements/"+ed.m_texPage+ed.m_xindex+ed.m_yindex+".png");
			}else{
				ed.image = getEngine().createSprite(ed.filename);
			}
			Debug.i(ed.filename);
		}
		}	
		
		Debug.i("---");
		// Loads the group image for every element that now has a sprite, then for every found
		// group still without one.
		for( Map.Entry<String, ElementData> en : gElements.entrySet()){
			ElementData ed = en.getValue();
			if( ed != null && ed.image != null )
			{
				GroupData gd = gGroups.get(ed.group);
				if(gd.image[0] == null){
					gd.image[0] = getEngine().createSprite(gd.res);
					Debug.i(gd.res);
				}
			}
		}

		for( Map.Entry<String, GroupData> en : gGroups.entrySet()){
			GroupData gd = en.getValue();
			if(gd.found){
				if(gd.image[0] == null){
					gd.image[0] = getEngine().createSprite(gd.res);
					Debug.i(gd.res);
				}else{
					Debug.i("image not null: "+gd.res);
				}
			}
		}
	}

	public void loadElementSprite(String name){
		// Loads one element's sprite, and its group's image, on demand using the engine's current
		// gl. It does nothing when gl is null or the name is unknown.
		GL10 gl = getEngine().m_gl;
		if(gl != null){
		ElementData ed = gElements.get(name);
		if(ed != null)
			{
			if(ed.image == null)
			{
				if(getEngine().m_useHD){
					ed.image = getEngine().createSprite(gl, "elements/"+ed.m_texPage+ed.m_xindex+ed.m_yindex+".png",true);
				}else{
					ed.image = getEngine().createSprite(gl, ed.filename, true);
				}
			}
			GroupData gd = gGroups.get(ed.group);

			if(gd != null)
			{
				if(gd.image[0] == null)
					{
					gd.image[0] = getEngine().createSprite(gl, gd.res, true);
					}
			}
		}
		}
	}
	void setPayVersion(boolean pay){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getEngine().getContext());
		// Write-once: the first call stores the value and marks it saved, and later calls are
		// ignored.
		boolean p = settings.getBoolean("savedIsPayVersion", false);
		if(!p){
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("isPayVersion", pay);
			editor.putBoolean("savedIsPayVersion", true);
			editor.commit();
		}
	}
	
	boolean contentIsAvaible(int ep, int q){
		// The free version has everything available. Otherwise the stored "episode_<ep>" or
		// "quest_<q>" flag decides, and it defaults to false.
		if(!m_isPayToPlayVersion){
			return true;
		}
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getEngine().getContext());
		if(q == QUEST_MAIN)
			return settings.getBoolean("episode_"+ep, false);
		else
			return settings.getBoolean("quest_"+q, false);
	}
	
	public void payContent(int ep, int q){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getEngine().getContext());
		SharedPreferences.Editor editor = settings.edit();
		// Unlocking a main episode restarts the main quest so CheckEpisode moves past the pay
		// screen. Quest unlocks only store the flag.
		if(q == QUEST_MAIN){
			editor.putBoolean("episode_"+ep, true);
			editor.commit();
			StartMainQuest();
		}else{
			editor.putBoolean("quest_"+q, true);
			editor.commit();
		}
	}
	public void preloadAppStore(){
		
	}
	
	public void purchaseCredits(int idx){
		// idx indexes the product list in DalbeLioPurchaseObserver.
		inApp(DalbeLioPurchaseObserver.IN_APP_CREDITS[idx]);
	}
	
	void successPurchaseCredits(){
		Debug.i("successPurchaseCredits!");
		mProcessingPayment = false;
		// Returns to the screen the toolbar recorded, if any.
		if(mToolbarBackLayout != 0){
			ChangeLayout( mToolbarBackLayout );
		}
	}
	
	public void failedPurchaseCredits(){
		mProcessingPayment = false;
	}
	
	public boolean unlockContent(int content){
		// Checks the cost for the content index. If paying would leave 0 or less, 50 is added
		// before the deduction; for example, 100 money against a cost of 100 becomes 150, and then
		// 100 is deducted. Content 0 to 2 unlocks episodes, 3 the virtues quest and 4 the princess
		// quest.
		if(mMoney >= EPISOD_QUEST_MONEY[content]){
			m_lockGame = false;
			
			// if lost money
			if(mMoney - EPISOD_QUEST_MONEY[content] <= 0){
			 
				// add lost money
				mMoney += 50;
			}
			m_toolbar.AddMoney( EPISOD_QUEST_MONEY[content]*-1 );
			
			
			if((content == 0) || (content == 1) || (content == 2)){
				payContent(content, MyGame.QUEST_MAIN);	
			}else if((content == 4)){
				payContent(0, MyGame.QUEST_SAVE_PRINCESS);	
			}else if((content == 3)){
				payContent(0, MyGame.QUEST_VIRTUES);	
			} 
			return true;
		}
		return false;
	}
	
	public void testInApp(){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getEngine().getContext());
		String inapp = "";
		// A purchase is stored under "inapp1". It is cleared and committed before the reward is
		// given, so the same purchase is not rewarded again on a later check.
		inapp = settings.getString("inapp1", inapp);
		if(inapp.length() > 0 ){
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("inapp1", "");
			editor.commit();
			Debug.i("have inapp: "+inapp);

			if(inapp.equals(DalbeLioPurchaseObserver.IN_APP_DONATE)){
				getInstance().successDonate();	
			}else if(inapp.equals(DalbeLioPurchaseObserver.IN_APP_HINTS_1)){
				getInstance().m_config.AwardInApp();	
			}
			// CREDITS is read by the same index as IN_APP_CREDITS to get each product's amount.
			for(int i = 0; i < DalbeLioPurchaseObserver.IN_APP_CREDITS.length; i++){
				if(inapp.equals(DalbeLioPurchaseObserver.IN_APP_CREDITS[i])){
					// log event
					LogEvent("BuyCredits:" + DalbeLioPurchaseObserver.IN_APP_CREDITS[i]);
					// add credits
					m_toolbar.AddMoney( DalbeLioPurchaseObserver.CREDITS[i] );
					// callback - released buy buttons
					successPurchaseCredits();
				}	
			}
		}
	}
	
	void endEp( int ep )
	{
		// Performs up to 20 unfound reactions without animation or UI.
		for( int i=0; i<20; i++ ) FindNextElement( true );
	}

	boolean DoReactionCheat( RenderedElement r1, RenderedElement r2, int x, int y )
	{
		ElementData e1 = r1.e;
		ElementData e2 = r2.e;

		for( int i = 0; i < gReactions.size(); i++ )
		{
			ReactionData r = gReactions.elementAt(i);
			// !A && !B equals !(A || B), so the pair is matched in either order, as in DoReaction.
			if( ! ((r.e1.equals(e1.name)) && (r.e2.equals(e2.name))) && ! ((r.e2.equals(e1.name)) && (r.e1.equals(e2.name))) ) continue;

			if( CheckValid( r.r1   ) )
			{
				CreateElementsCheat( r, x, y );
				
				return true;
			}
		}
		return false;
	}

	public void CreateElementsCheat( ReactionData r, int x, int y )
	{
		layoutReaction.mRenderedReaction.clear();
		if( r.r1.length() > 0 )
		{
			layoutReaction.mRenderedReaction.add( new RenderedElement( FindElement( r.r1 ) ));
			gElements.get(r.r1).count++;
			loadElementSprite(r.r1);
		}

		if( r.r2.length() > 0 )
		{
			layoutReaction.mRenderedReaction.add( new RenderedElement( FindElement( r.r2 ) ));
			loadElementSprite(r.r2);
		}

		if( r.r3.length() > 0 )
		{
			layoutReaction.mRenderedReaction.add( new RenderedElement( FindElement( r.r3 ) ));
			loadElementSprite(r.r3);
		}

		layoutReaction.mReaction = new ReactionData( r );
        layoutNewElements.mRenderedReaction = (Vector)layoutReaction.mRenderedReaction.clone();

		UpdateCounters();
		Save();
	}

	void LogElements()
	{
		// Reports only when the open count is a multiple of ten (0 included). Hints and errors are
		// rounded down to tens; for example, 37 hints are reported as 30.
		if( mNumOpenElements % 10 > 0 ) return;

		int num = (mNumOpenElements/10)*10;
		int hints = (m_toolbar.mHintNum/10)*10;
		int err = (m_toolbar.mErrorsNum/10)*10;
		
		Map<String, String> map = new HashMap<String, String>();
		map.put(" mNumOpenElements ", num+"");
		map.put(" mHintNum  ", hints+"");
		map.put(" mErrorsNum   ", err+"");
		FlurryAgent.onEvent("Progress", map);
	}
}
