/*
 * Runs the in-game button bar. initToolbar loads every button sprite and places the buttons for
 * the pay-to-play or free version, and it must run before the other methods because each button
 * gets its image and size from it. UpdateToolbar counts down the hint cooldown mHintTimeout from
 * wall-clock time in 1/60 s ticks, and it ages each button's tap highlight. DrawToolbar and
 * ClickToolbar both branch on the current layout's flags, the quest and isAllElementsFound, so
 * that only the button drawn in a shared slot answers a tap there. Clicks mostly switch layouts
 * through ChangeLayout and play a sound, while InitHint, AddExtraHints and AddMoney adjust game
 * counters and save the config.
 */
package com.dalbelio.doodlegod_f2p.toolbar;

import android.graphics.Typeface;

import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.gamemodel.ReactionData;
import com.dalbelio.doodlegod_f2p.utils.Constants;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import org.daltania.engine.sprite.Sprite;

public class Toolbar implements Constants {

    /**
     * Cooldown length in 1/60 s ticks: 60 * 60 = 3600 ticks, one minute at 60 ticks a second.
     */
    static final int HINT_TIMEOUT = 60 * 60;
    static final int HINT_TIMEOUT_SEC = 60;
    static final int HINT2_TIMEOUT = 60 * 60;
    static final int HINT2_TIMEOUT_SEC = 120;
    /**
     * Start value of each button's tap highlight countdown.
     */
    static final float TAP_TIMEOUT = 0.1F;
    /**
     * Static wall-clock stamp of the last tick count applied to mHintTimeout. Zero means there is
     * no stamp yet, so the next update falls back to a one-tick decrement.
     */
    static long mTimeLastHintUpdate = 0;
    /**
     * Four hours in milliseconds: 4 * 60 * 60 * 1000 = 14,400,000.
     */
    public static long DAILY_RECHARGE = 4 * 60 * 60 * 1000;
    static long lastTime = System.currentTimeMillis();
    MyGame m_game;
    static final int NUM_BUTTONS = 5;
    static final int BUTTON_BACK = 0;
    static final int BUTTON_HINT = 1;
    static final int BUTTON_HEART = 13;
    static final int BUTTON_HINT3 = 2;
    static final int BUTTON_OFFERS = 3;
    static final int BUTTON_RESET = 4;
    static final int BUTTON_LOG = 5;
    static final int BUTTON_HELP = 6;
    static final int BUTTON_MAP = 7;
    static final int BUTTON_PRESENTS = 8;
    static final int BUTTON_SCALES = 9;
    static final int BUTTON_THANKS = 10;
    static final int BUTTON_NEWS = 11;
    static final int BUTTON_MINIGAMES = 12;
    static final int BUTTON_MONEY = 20;
    /**
     * Set by StartDragToolbar when a drag begins on the advanced hint area, and cleared at any
     * other drag start.
     */
    static boolean mAdvancedHintDrag = false;
    Sprite imageTap;
    MoneyButton btnMoney;
    public int mErrorsNum;
    public int mHintNum;
    /**
     * Ticks left in the hint cooldown. UpdateToolbar stops counting once it reaches 0.
     */
    public int mHintTimeout = HINT_TIMEOUT;
    public long mLastDailyRecharge = 0;
    ReactionData mReactionToolbar;
    boolean mTimeCheater = false;
    public long mLastReset = 0;
    /**
     * Buttons updated, drawn and hit-tested as a group. Index 0 must be the back button, because
     * ClickToolbar stops after it in back-only layouts.
     */
    Vector<ToolbarButton> mButtons = new Vector<ToolbarButton>();
    /**
     * Initial instances; initToolbar replaces several of them with ones placed for the version in
     * use.
     */
    public BackButton btnBack = new BackButton(BUTTON_BACK, 0);
    Hint3Button btnHint3 = new Hint3Button(BUTTON_HINT3,1);
    ExtraHintButton btnOffers = new ExtraHintButton(BUTTON_OFFERS,2);
    ToolbarButton btnReset = new ToolbarButton(BUTTON_RESET,2);
    LogButton btnLog = new LogButton(BUTTON_LOG,3);
    ToolbarButton btnHelp = new ToolbarButton(BUTTON_HELP,4);
    ToolbarButton btnMap = new ToolbarButton(BUTTON_MAP,4);
    ToolbarButton btnPresents = new ToolbarButton(BUTTON_PRESENTS,4);
    ToolbarButton btnScales = new ToolbarButton(BUTTON_SCALES,4);
    ToolbarButton btnMinigames = new ToolbarButton(BUTTON_MINIGAMES,2);
    ToolbarButton btnNews = new ToolbarButton(BUTTON_NEWS,1);
    ToolbarButton btnThanks = new ToolbarButton(BUTTON_THANKS,4);
    ToolbarButton btnCredits = new ToolbarButton(BUTTON_HEART,4);
    /**
     * Animation fraction that UpdateToolbar advances in layout 6 and SwitchToolbarForReaction
     * resets.
     */
    float mFacebookTime = 0;


    public Toolbar(MyGame game) {

        this.m_game = game;
    }

    public void initToolbar() {
        Typeface.createFromAsset(m_game.getEngine().getContext().getAssets(), "fonts/small.ttf");
        imageTap = m_game.getEngine().createSprite("interface/tap.png");

        // Slots differ by version. Pay-to-play puts money at 1, hint at 2, and reset and log both
        // at 3. The free version puts hint at 1, offers and reset both at 2, and log at 3.
        // DrawToolbar and ClickToolbar resolve the shared slots.
        if (m_game.m_isPayToPlayVersion) {
            btnBack =  new BackButton(BUTTON_BACK, 0);
            btnMoney = new MoneyButton(BUTTON_MONEY, 1);
            btnMoney.Load2("toolbar/icon_money.png", "toolbar/icon_money_off.png", "toolbar/icon_money_glow.png", "toolbar/icon_money_red_light.png");
            btnHint3 = new Hint3Button(BUTTON_HINT3, 2);
            btnReset = new ToolbarButton(BUTTON_RESET, 3);
            btnLog = new LogButton(BUTTON_LOG, 3);
            btnHelp = new ToolbarButton(BUTTON_HELP, 4);

        } else {
           btnBack =  new BackButton(BUTTON_BACK, 0);
            btnHint3 = new Hint3Button(BUTTON_HINT3, 1);
            btnOffers = new ExtraHintButton(BUTTON_OFFERS, 2);
            btnReset = new ToolbarButton(BUTTON_RESET, 2);
            btnLog = new LogButton(BUTTON_LOG, 3);
            btnHelp = new ToolbarButton(BUTTON_HELP, 4);

        }
        btnBack.Load2("toolbar/back.png", "toolbar/menu.png");
        btnHint3.Load2("toolbar/hint_03.png", "toolbar/hint_03_glow.png");
        // Offers is loaded in both versions; in pay-to-play it keeps the instance from its field
        // initializer.
        btnOffers.Load("toolbar/extra_hints.png");
        btnReset.Load("toolbar/reset.png");
        btnLog.Load("toolbar/log.png");
        btnHelp.Load("toolbar/help.png");
        btnMap.Load("toolbar/map.png");
        
        btnPresents.Load("toolbar/present.png");
        btnScales.Load("toolbar/percent.png");
        btnNews.Load("toolbar/news.png");
        btnMinigames.Load("toolbar/extras.png");
        btnThanks.Load("toolbar/thanks.png");
        btnCredits.Load("toolbar/credits.png");
        // This order fixes the indexes ClickToolbar relies on: back first, then money if present,
        // then hint and log.
        mButtons.add(btnBack);
        if(m_game.m_isPayToPlayVersion)
        mButtons.add(btnMoney);
        mButtons.add(btnHint3);
        mButtons.add(btnLog);

    }

    public void UpdateToolbar() {


        long systime = System.currentTimeMillis();
        if(m_game.m_isPayToPlayVersion) {
            // In pay-to-play the countdown is paused while a paid hint is active.
            if (!m_game.mPaidHint && mHintTimeout != 0) {
                if (mTimeLastHintUpdate > 0) {
                    // elapsed time in 1/60 second ticks
                    long diff = ((systime - mTimeLastHintUpdate) * 60) / 1000;
                    mHintTimeout -= diff;
                    // Frames shorter than a tick keep the old stamp, so they add up.
                    if (diff != 0)
                        mTimeLastHintUpdate = systime;
                } else {
                    // The first update after start has no stamp, so it takes one tick and records
                    // the time.
                    mHintTimeout--;
                    mTimeLastHintUpdate = systime;
                }


                // Reached on the update that brings the count to zero or below. The clamp below
                // then sets it to 0, and the outer != 0 guard skips every later update. So the
                // sound plays once, and only if the layout is 1 to 4 at that moment.
                if (mHintTimeout <= 0 && (m_game.layout == 1 || m_game.layout == 2 || m_game.layout == 3 || m_game.layout == 4)) {
                    m_game.m_soundEng.PlaySnd(3);
                }

                if (mHintTimeout < 0) {
                    mHintTimeout = 0;
                }
                // A backward clock step gives a negative diff that raises the count; this caps it
                // at the full 3600 ticks.
                if (mHintTimeout > HINT_TIMEOUT) {
                    mHintTimeout = HINT_TIMEOUT;
                }
            }
        }
        else {
            if (mHintTimeout != 0) {
                if (mTimeLastHintUpdate > 0) {
                    // Example: 250 ms since the stamp gives 250 * 60 / 1000 = 15 ticks. A 10 ms
                    // frame gives 0 and leaves the stamp in place, so short frames add up.
                    long diff = ((systime - mTimeLastHintUpdate) * 60) / 1000;
                    mHintTimeout -= diff;
                    // Unlike the pay-to-play branch, a negative diff keeps the old stamp here.
                    if (diff > 0)
                        mTimeLastHintUpdate = systime;
                } else {
                    mHintTimeout--;
                    mTimeLastHintUpdate = systime;
                }


                if (mHintTimeout <= 0 && (m_game.layout == 1 || m_game.layout == 2 || m_game.layout == 3 || m_game.layout == 4)) {
                    m_game.m_soundEng.PlaySnd(3);
                }
                if (mHintTimeout < 0) {
                    mHintTimeout = 0;
                }

                if (mHintTimeout > HINT_TIMEOUT) {
                    mHintTimeout = HINT_TIMEOUT;
                }
            }
        }
        // This loop covers only the listed buttons. The buttons outside mButtons are aged one by
        // one below so their highlights also fade.
        for (int i = 0; i < mButtons.size(); i++) {
            ToolbarButton btn = mButtons.elementAt(i);
            btn.Update();
        }
        btnMap.Update();
        btnPresents.Update();
        btnScales.Update();
        btnHelp.Update();
        btnThanks.Update();
        btnNews.Update();
        btnMinigames.Update();
        btnOffers.Update();
        btnReset.Update();






        // In layout 6 the fraction grows by 0.1 per update and reaches 1 after ten updates.
        if (m_game.layout == 6) {
            mFacebookTime += 0.1f;
            mFacebookTime = m_game.ofClamp(mFacebookTime, 0, 1f);

        }

    }

    public void DrawToolbar(GL10 gl) {
        // Thanks, credits and extras are drawn whenever the layout asks for them, even in
        // back-only mode.
        if (m_game.mCurrentLayout.HasToolbar()) {

            if (m_game.mCurrentLayout.HasThanksButton()) {
                btnThanks.Draw(gl);

            }

            if (m_game.mCurrentLayout.HasCreditsButton()) {
                btnCredits.Draw(gl);
            }

            if (m_game.mCurrentLayout.HasExtrasButton()) {
                btnMinigames.Draw(gl);
            }

            if (m_game.mCurrentLayout.HasOnlyBackButton()) {
                btnBack.Draw(gl);
            } else {
                final int count = mButtons.size();
                for (int i = 0; i < count; i++) {
                    ToolbarButton btn = mButtons.elementAt(i);
                    btn.Draw(gl);
                }
                // Reset and offers share a slot in the free version, so only one of them is drawn.
                // Reset is drawn after the list, so it covers Log where the two share a slot.
                if (isAllElementsFound()) {
                    btnReset.Draw(gl);
                }else if(!m_game.m_isPayToPlayVersion) {
                    btnOffers.Draw(gl);
                }
                // The quest picks which slot-4 button appears, and help is the fallback.
                if (m_game.mQuest == MyGame.QUEST_SAVE_PRINCESS) {
                    btnMap.Draw(gl);
                }
                else if (m_game.mQuest == MyGame.QUEST_SANTA) {
                    btnPresents.Draw(gl);

                }
                else if (m_game.mQuest == MyGame.QUEST_VIRTUES) {
                    btnScales.Draw(gl);
                }
                else
                btnHelp.Draw(gl);
            }
        }
    }

    /**
     * Returns true only when a drag starts on the advanced hint area outside back-only layouts,
     * and records that result in mAdvancedHintDrag.
     */
    public boolean StartDragToolbar(int cx, int cy) {

        if (m_game.mCurrentLayout == null)
            return false;

        if (!m_game.mCurrentLayout.HasToolbar())
            return false;

        boolean bMain = m_game.mCurrentLayout.HasOnlyBackButton();

        if (!bMain && btnHint3.ClickAdvanced(cx, cy)) {
            mAdvancedHintDrag = true;

            return true;
        } else {
            mAdvancedHintDrag = false;

            return false;
        }

    }

    /**
     * Checks run in a fixed order and the first hit wins: thanks, extras and credits, then money,
     * the listed buttons, and finally quest, help, reset and offers. Only the first three groups
     * return true; the last branches act and then reach the final false. No tap is taken without a
     * toolbar, while a dialog is open, or in layout 6.
     */
    public boolean ClickToolbar(int cx, int cy) {
        
        if (!m_game.mCurrentLayout.HasToolbar())
            return false;
        
        if (m_game.m_mainMenu.IsDlg())
            return false;

        if (m_game.layout == 6) {

            return false;

          
        }

        if (m_game.mCurrentLayout.HasThanksButton()) {
            if (btnThanks.Click(cx, cy)) {
                m_game.m_soundEng.PlaySnd(0);
                m_game.ChangeLayout(28);
                return true;
            }
        }
        if (m_game.mCurrentLayout.HasExtrasButton()) {
            if (btnMinigames.Click(cx, cy)) {
                m_game.m_soundEng.PlaySnd(0);
                m_game.ChangeLayout(32);
                return true;
            }
        }
        if (m_game.mCurrentLayout.HasCreditsButton()) {
            if (btnCredits.Click(cx, cy)) {
                m_game.m_soundEng.PlaySnd(0);
                m_game.ChangeLayout(24);
                return true;
            }
        }
        // btnMoney exists only in the pay-to-play version.
        if (btnMoney != null && !m_game.mCurrentLayout.HasOnlyBackButton()) {
            if (btnMoney.Click(cx, cy)) {
                m_game.m_soundEng.PlaySnd(0);
                if (m_game.layout != 39)
                    m_game.ChangeLayout(39);
                return true;
            }
        }
        boolean bMain = m_game.mCurrentLayout.HasOnlyBackButton();

        for (int i = 0; i < mButtons.size(); i++) {
            // only the back button is active when the layout has nothing else
            if (bMain && i > 0)
                break;
            ToolbarButton btn = mButtons.elementAt(i);
            // Where Reset shares Log's slot, DrawToolbar draws it over Log once every element is found.
            if (btn == btnLog && btnLog.x == btnReset.x && isAllElementsFound())
                continue;

            // Click also starts the tap highlight, so it is called only for buttons that are
            // shown.
            if (btn.Click(cx, cy)) {
                switch (btn.mButton) {

                    case BUTTON_BACK: {



                        // Order matters: specific layouts come first, then the lock flag, then
                        // back-only mode, which saves the game and the config before moving to
                        // layout 13.
                        if (m_game.layout == 26 || m_game.layout == 27) {
                            m_game.ChangeLayout(23);
                        }
                        else if (m_game.layout == 29) {
                            m_game.ChangeLayout(1);
                        } else if (m_game.layout == 40) {
                            m_game.ChangeLayout(m_game.mToolbarBackLayout);
                        } else if (m_game.m_lockGame) {
                            m_game.m_lockGame = false;
                            m_game.ChangeLayout(13);
                        } else if (bMain) {
                            m_game.Save();
                            m_game.m_config.SaveConfig();
                            m_game.ChangeLayout(13);
                        } else if (m_game.layout != 1) {
                            m_game.ChangeLayout(1);
                        } else {
                            m_game.ChangeLayout(13);
                        }
                        m_game.m_soundEng.PlaySnd(0);
                        break;
                    }
                    case BUTTON_HINT: {
                        // show hint
                        if (isAllElementsFound()) {
                            m_game.ChangeLayout(22);
                        } else 

                        {

                            if (mHintTimeout != 0) {
                                m_game.ShowHint(0);
                                InitHint();
                                m_game.m_config.SaveConfig();
                            } else {
                                m_game.m_soundEng.PlaySnd(11);
                            }
                        }
                        break;
                    }
                    case BUTTON_HINT3: {

                        // advanced hint
                        if (m_game.layout == 30)
                            m_game.ChangeLayout(1);
                        
                        // When every element is open and advanced mode is off, the advanced hint
                        // is shown directly; otherwise the tap toggles advanced mode.
                        if (!btnHint3.mAdvanced && m_game.mNumOpenElements == m_game.GetTotalElements()) {
                            m_game.ShowHint(1);
                        } 
                        else
                            btnHint3.mAdvanced = !btnHint3.mAdvanced;
                        
                        m_game.m_soundEng.PlaySnd(0);
                        break;

                    }
                    case BUTTON_LOG: {

                        m_game.m_soundEng.PlaySnd(0);
                        // Log toggles between layout 7 and layout 1.
                        if (m_game.layout != 7) {
                            m_game.ChangeLayout(7);
                        } else
                            m_game.ChangeLayout(1);
                    }
                    break;
                    case BUTTON_MONEY:
                        // Without a paid hint the tap does nothing, but it still counts as
                        // handled.
                        if (m_game.mPaidHint) {
                            m_game.m_soundEng.PlaySnd(0);
                            if (m_game.layout != 39)
                                m_game.ChangeLayout(39);
                            else
                                m_game.ChangeLayout(1);

                        }


                        break;

                    default:
                        break;
                }
                return true;

            }

        }
        if (!bMain) {

            // Each condition checks the quest before calling Click, so hidden buttons never get a
            // tap highlight.
            if (m_game.mQuest == MyGame.QUEST_SAVE_PRINCESS && btnMap.Click(cx, cy)) {
               
                if (m_game.layout == 10)
                    m_game.ChangeLayout(1);
                else
                    m_game.ChangeLayout(10);
                m_game.m_soundEng.PlaySnd(0);
            } else 
            if (m_game.mQuest == MyGame.QUEST_SANTA && btnPresents.Click(cx, cy)) {
               
                if (m_game.layout == 11)
                    m_game.ChangeLayout(1);
                else
                    m_game.ChangeLayout(11);  
                m_game.m_soundEng.PlaySnd(0);
            } else
            if (m_game.mQuest == MyGame.QUEST_VIRTUES && btnScales.Click(cx, cy)) {
               
                if (m_game.layout == 12)
                    m_game.ChangeLayout(1);
                else
                    m_game.ChangeLayout(12);
                m_game.m_soundEng.PlaySnd(0);
            } else
            if (btnHelp.Click(cx, cy)) {
               
                if (m_game.layout == 9)
                    m_game.ChangeLayout(1);
                else
                    m_game.ChangeLayout(9);
                m_game.m_soundEng.PlaySnd(0);
            }
       

            // Matches DrawToolbar: reset is hit-tested only when all elements are found, and
            // offers otherwise.
            if (isAllElementsFound()) {

                if (btnReset.Click(cx, cy)) {
                    // In the main quest, reset goes through layout 26. Other quests reset at once
                    // and switch to the quest's own layout.
                    if (m_game.mQuest == MyGame.QUEST_MAIN)
                        m_game.ChangeLayout(26);
                    else {

                        m_game.Reset(m_game.mEpisode, m_game.mQuest);
                        if (m_game.mQuest == MyGame.QUEST_SAVE_PRINCESS)
                            m_game.ChangeLayout(18);
                        else if (m_game.mQuest == MyGame.QUEST_SANTA)
                            m_game.ChangeLayout(20);
                        else if (m_game.mQuest == MyGame.QUEST_VIRTUES)
                            m_game.ChangeLayout(21);

                    }

                }



            } else if (btnOffers.Click(cx, cy)) {
                // extra hints
                m_game.m_soundEng.PlaySnd(0);
                // Offers toggles between layout 30 and layout 1.
                if (m_game.layout == 30)
                    m_game.ChangeLayout(1);
                else
                    m_game.ChangeLayout(30);
            }
        }
        return false;
    }

    boolean isAllElementsFound() {
        // True when every element is open, or, outside the main quest, when quest progress is
        // exactly 1.0.
        return m_game.mNumOpenElements == m_game.m_totalElements || (m_game.mQuest != MyGame.QUEST_MAIN && m_game.mQuestProgress == 1.0f);
    }

    /**
     * Restarts the cooldown scaled by progress, and stamps the clock so UpdateToolbar measures
     * from now.
     */
    public void InitHint() {
        mHintTimeout = HINT_TIMEOUT;

        // Example: 8 open elements give 3600 / 3 = 1200 ticks (20 s), 15 give 1800 ticks (30 s),
        // and 21 or more keep 3600.
        if (m_game.mNumOpenElements <= 10) {
            mHintTimeout /= 3;
        } else if (m_game.mNumOpenElements <= 20) {
            mHintTimeout /= 2;
        } else {
            if (m_game.mNumOpenElements >= 100)
                mHintTimeout = HINT_TIMEOUT;
        }

        // With everything open the cooldown is 0, which also stops UpdateToolbar's countdown.
        if (m_game.mNumOpenElements == m_game.GetTotalElements())
            mHintTimeout = 0;

        mTimeLastHintUpdate = System.currentTimeMillis();
    }

    /**
     * num may be negative. The total is clamped at 0, and then the cooldown restarts and the
     * config is saved.
     */
    public void AddExtraHints(int num) {
        m_game.mExtraHints += num;
        m_game.mExtraHints = Math.max(0, m_game.mExtraHints);
        InitHint();
        m_game.m_config.SaveConfig();
    }

    public void SwitchToolbarForReaction(ReactionData r) {
        // Stores the reaction and restarts the layout-6 animation fraction from 0.
        mReactionToolbar = r;
        mFacebookTime = 0;

    }
    /**
     * Needs btnMoney, so it applies only after initToolbar in the pay-to-play version. The balance
     * is clamped at 0, and a negative amount is also stored in the button's counter.
     */
    public void AddMoney(int money) {
        m_game.mMoney += money;
        m_game.mMoney = Math.max(0, m_game.mMoney);
        btnMoney.mMoneyAddTimeout = 0.1f;
        if(money < 0)
        btnMoney.mMoneyCounter = money;
        m_game.m_config.SaveConfig();
    }

    /**
     * Starts a 0.5 flicker on the money button with a sound; like AddMoney, it needs btnMoney.
     */
    public void FlickerMoney() {
        btnMoney.mMoneyFlickerTimeout = 0.5f;
        m_game.m_soundEng.PlaySnd(6);
    }
}
