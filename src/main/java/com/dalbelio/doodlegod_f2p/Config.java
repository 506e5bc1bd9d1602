/*
 * Persists game settings, progress counters and reward cooldowns in the default SharedPreferences,
 * and grants rewards of coins or hints. LoadConfig copies the stored keys into the MyGame
 * singleton and its toolbar. SaveConfig writes the same keys back and sets save_config, so a later
 * load knows saved data exists. The Award methods compare a last-click timestamp with
 * Utils.time(0), stamp it, and grant coins when m_isPayToPlayVersion is set or extra hints
 * otherwise. LoadConfigSrv and CheckFeaturedImage handle the featured banner values, and
 * everything reaches the game through MyGame.getInstance(), which must exist before these calls.
 */
package com.dalbelio.doodlegod_f2p;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalbelio.doodlegod_f2p.utils.Utils;

import java.io.FileInputStream;

import org.daltania.engine.util.Debug;

public class Config
{
    /**
     * Set by LoadConfig when saved data exists but lacks the havemoney key; SaveConfig always
     * writes that key as true.
     */
    boolean mNeedToAdjustMoneyAfterUpdate = false;

    /**
     * LoadConfig only uses this to tell an internal load from an external one.
     */
    String SAVE_CONFIG_FILE = "config.txt";

    public Config()
    {
    }

    String SERVER_CONFIG_FILE = "config_server.txt";

    /**
     * Utils.time(0) stamps of the last granted banner, mLastPlayHavenClick and review rewards. A
     * value of 0 means never granted, which always passes the next cooldown check.
     */
    public long mLastBannerClick;
    public long mLastPlayHavenClick;
    public long mLastReviewClick;

    /**
     * Saved as the launch and promo ints; mPromoAwarded makes AwardPromo a one-time grant.
     */
    public boolean mLaunchConfirmed = false;
    boolean mPromoAwarded = false;


    /**
     * Maps a web address to a local file in getDocPath2(). Any value containing "http:" keeps only
     * the text after its last '/', so one ending in /banner.png becomes getDocPath2() +
     * "banner.png". Null and non-web values are returned unchanged.
     */
    public static String convertWebPath(String aWebPath)
    {
        if(aWebPath != null)
        {
            if(aWebPath.indexOf("http:") != -1)
            {
                MyGame game = MyGame.getInstance();
                return game.getDocPath2() + aWebPath.substring(aWebPath.lastIndexOf('/') + 1);
            }
        }
        return aWebPath;
    }



    /**
     * Performs the server downloads and banner click reporting used below.
     */
    public ConfigUpdater mConfigUpdater = new ConfigUpdater();

    void DownloadServerConfig()
    {
        DownloadServerConfig(false);
    }

    /**
     * With aDaily set, the "&daily=1" suffix goes to mConfigUpdater.Start; otherwise an empty
     * suffix is passed.
     */
    void DownloadServerConfig(boolean aDaily)
    {
        if(aDaily)
            mConfigUpdater.Start("&daily=1");
        else
            mConfigUpdater.Start("");
    }


    /**
     * In debug builds clicks are not reported; otherwise the tag is passed on.
     */
    public void ClickBanner(String aETag)
    {
        if(Debug.debugEnable)
        {
        }
        else
        {
            mConfigUpdater.ClickBanner(aETag);
        }
    }

    public void AwardBanner()
    {
        // Grants only if never granted or more than 604800 Utils.time units have passed since the
        // last grant. The stamp is set before granting, and SaveConfig persists it with the new
        // balance, so a restart does not reset the cooldown.
        if((mLastBannerClick == 0) || (Utils.time(0) - mLastBannerClick > 604800))
        {
            MyGame game = MyGame.getInstance();
            mLastBannerClick = Utils.time(0);
            if(game.m_isPayToPlayVersion)
            {
                game.m_toolbar.AddMoney(30);
                game.m_mainMenu.ShowDlg("You gained 30 coins.");
            }
            else
            {
                game.m_toolbar.AddExtraHints(3);
                game.m_mainMenu.ShowDlg("You gained 3 extra hints.");
            }
            game.m_config.SaveConfig();
        }
    }


    void AwardPlayHaven()
    {
        // Same pattern with an 86400000-unit cooldown and smaller rewards: 20 money or 2 extra
        // hints.
        if((mLastPlayHavenClick == 0) || (Utils.time(0) - mLastPlayHavenClick > 86400000))
        {
            MyGame game = MyGame.getInstance();
            mLastPlayHavenClick = Utils.time(0);

            if(game.m_isPayToPlayVersion)
            {
                game.m_toolbar.AddMoney(20);
                game.m_mainMenu.ShowDlg("You gained 20 energy.");
            }
            else
            {
                game.m_toolbar.AddExtraHints(2);
                game.m_mainMenu.ShowDlg("You gained 2 extra hints.");
            }
            game.m_config.SaveConfig();
        }
    }


    void AwardPromo()
    {
        // One-time grant: mPromoAwarded and the fan pass are set here but are saved only when
        // SaveConfig next runs.
        if(!mPromoAwarded)
        {
            MyGame game = MyGame.getInstance();
            mPromoAwarded = true;

            game.mHasFanPass = true;

            if(game.m_isPayToPlayVersion)
            {
                game.m_toolbar.AddMoney(20);
                game.m_mainMenu.ShowDlg("You gained 20 coins.");
            }
            else
            {
                game.m_toolbar.AddExtraHints(20);
                game.m_mainMenu.ShowDlg("You gained 20 extra hints\n  and Fan Club badge\n   from PlayHaven.");
            }
        }
    }

    /**
     * No cooldown or guard: every call adds 20 extra hints and logs BuyExtraHint.
     */
    public void AwardInApp()
    {
        Debug.i("AwardInApp2");
        MyGame game = MyGame.getInstance();

        game.m_toolbar.AddExtraHints(20);
        game.m_mainMenu.ShowDlg("You gained 20 extra hints.");

        game.LogEvent("BuyExtraHint");
    }


    public void LoadConfig()
    {
        LoadConfig("");
    }



    /**
     * Reads name and value lines from a file in the featuredImage folder and copies the four
     * featured_* values into the game. Each line is split at its first space, so "featured_title
     * My Game" gives the title "My Game". Lines with no space or a leading space, and unknown
     * names, are skipped. Reading stops at the first empty line or at end of file, since readLine
     * returns "" for both; errors are printed and end reading.
     */
    public void LoadConfigSrv(String aFileName)
    {
        String path = "data/data/com.dalbelio.doodlegod_f2p/files/featuredImage/";

        String filename = path + aFileName;
        try
        {
            FileInputStream in = new FileInputStream(filename);

            while(true)
            {
                String line = readLine(in);
                MyGame game = MyGame.getInstance();
                if(line.length() <= 0)
                    break;

                int space = line.indexOf(' ');
                if(space > 0)
                {
                    String par_name = line.substring(0, space);
                    String par_val = line.substring(space+1);

                    if(par_name.contentEquals("featured_url"))
                    {
                        game.mFeaturedURL = par_val;
                    }
                    else if(par_name.contentEquals("featured_image"))
                    {
                        game.mFeaturedImage = par_val;
                    }
                    else if(par_name.contentEquals("featured_title"))
                    {
                        game.mFeaturedTitle = par_val;
                    }
                    else if(par_name.contentEquals("featured_banner"))
                    {
                        game.mFeaturedBannerID = par_val;
                    }
                }
            }
            in.close();
        } catch (Exception e) {e.printStackTrace();}
    }


    /**
     * Reads bytes up to a carriage return, then reads and drops one more byte, the expected line
     * feed. Each byte becomes one char, so multibyte UTF-8 text is not decoded. Returns "" at end
     * of file, and after a read error returns what was collected so far.
     */
    public String readLine(FileInputStream in)
    {
        String buf = "";
        try
        {
            while(true)
            {
                int c = in.read();
                if(c < 0)
                    break;
                if(c == '\r')
                {
                    in.read();
                    break;
                }
                char ch = (char)c;
                buf += ch;
            }
        } catch (Exception e) {};

        return buf;
    }




    /**
     * An empty name marks an internal load with aExtern false; any other name only makes aExtern
     * true, and the values still come from the default SharedPreferences. Nothing is loaded unless
     * an earlier SaveConfig set save_config.
     */
    public void LoadConfig(String aFileName)
    {
        boolean aExtern = true;
        if(aFileName.length() == 0)
        {
            aFileName = SAVE_CONFIG_FILE;
            aExtern = false;
        }

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MyGame.getInstance().getEngine().getContext());
        MyGame game = MyGame.getInstance();

        Utils.time(0);


        boolean b = settings.getBoolean("save_config", false);
        if(b)
        {
            game.mSound = settings.getInt("sound", 1) == 1;
            game.mMusic = settings.getInt("music", 1) == 1;
            game.mVoice = settings.getInt("voice", 1) == 1;

            // The timestamp defaults are the current time, so a missing key gives a zero time
            // delta below and starts that reward cooldown from now.
            long prev_time = settings.getLong("time", Utils.time(0));

            mLastBannerClick = settings.getLong("last_banner_click", Utils.time(0));
            mLastPlayHavenClick = settings.getLong("last_ph_click", Utils.time(0));
            mLastReviewClick = settings.getLong("last_review_click", Utils.time(0));

            // Stored in units of 60: SaveConfig divides by 60 and this multiplies back, so 150
            // saves as 2 and loads as 120.
            game.m_toolbar.mHintTimeout = settings.getInt("hint_timeout", 0) * 60;
            game.m_toolbar.mHintNum = settings.getInt("hint_num", 0);
            game.m_toolbar.mErrorsNum = settings.getInt("err_num", 0);

            game.mExtraHints = settings.getInt("extra_hints", 0);

            game.mKidsSafe = settings.getInt("kids_safe", 0)==1;
            game.mMaxEpisode = settings.getInt("max_episode", 0);
            game.m_endEpisode = settings.getInt("end_episode", 0);
            game.mEpisode = settings.getInt("episode", 0);

            game.m_toolbar.mLastDailyRecharge = settings.getLong("last_recharge", 0);
            game.m_toolbar.mLastReset = settings.getLong("last_reset", 0);

            game.mMoney = settings.getInt("money", 0);
            boolean has_money = settings.getBoolean("havemoney", false);

            game.mTapPoints = settings.getInt("tap_points", 0);

            game.mPinCode = settings.getInt("pin_code", 0);

            game.mHasGames = settings.getInt("has_games", 0)==1;
            game.mHasFanPass = settings.getInt("has_fan_pass", 0)==1;
            game.mHasDonateButton = settings.getInt("has_donate_button", 0)==1;


            game.mHasSavePrincess = settings.getInt("has_save_princess", 0)==1;
            game.mPassedSavePrincess = settings.getInt("passed_save_princess", 0)==1;


            game.mTimeCheater = settings.getInt("time_cheaters", 0)==1;
            game.mKickCheaters = settings.getInt("kick_cheaters", 0)==1;
            game.mKickPirates = settings.getInt("kick_pirates", 0)==1;

            mLaunchConfirmed = settings.getInt("launch", 0)==1;
            mPromoAwarded = settings.getInt("promo", 0)==1;

            game.mFeaturedURL = settings.getString("featured_url", "");
            game.mFeaturedImage = settings.getString("featured_image", "");
            game.mFeaturedTitle = settings.getString("featured_title", "");
            game.mFeaturedBannerID = settings.getString("featured_banner", "");

            // Only the internal load applies elapsed time and the money check. The timeout drops
            // by 60 per unit of delta and is clamped at 0: 600 with a delta of 3 becomes 420, and
            // with a delta of 20 it becomes 0.
            if(!aExtern)
            {
                long delta_time = Utils.time(0) - prev_time;
                game.m_toolbar.mHintTimeout -= 60 * delta_time;
                if(game.m_toolbar.mHintTimeout < 0)
                    game.m_toolbar.mHintTimeout = 0;

                if(!has_money)
                    mNeedToAdjustMoneyAfterUpdate = true;
            }
        }
    }

    /**
     * Writes every value LoadConfig reads, booleans as 1 or 0, and commits synchronously. The
     * current time goes under time so the next internal load can compute elapsed time; havemoney
     * and save_config are always written as true.
     */
    public void SaveConfig()
    {
        MyGame game = MyGame.getInstance();

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(game.getEngine().getContext());
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt("sound", game.mSound ? 1 : 0);
        editor.putInt("music", game.mMusic ? 1 : 0);
        editor.putInt("voice", game.mVoice ? 1 : 0);

        editor.putLong("time", Utils.time(0));

        editor.putLong("last_banner_click", mLastBannerClick);
        editor.putLong("last_ph_click", mLastPlayHavenClick);
        editor.putLong("last_review_click", mLastReviewClick);

        // Integer division drops any remainder below 60.
        editor.putInt("hint_timeout", game.m_toolbar.mHintTimeout / 60);
        editor.putInt("hint_num", game.m_toolbar.mHintNum);
        editor.putInt("err_num", game.m_toolbar.mErrorsNum);

        editor.putInt("extra_hints", game.mExtraHints);

        editor.putInt("kids_safe", game.mKidsSafe ? 1 : 0);
        editor.putInt("max_episode", game.mMaxEpisode);
        editor.putInt("end_episode", game.m_endEpisode);
        editor.putInt("episode", game.mEpisode);

        editor.putLong("last_recharge", game.m_toolbar.mLastDailyRecharge);
        editor.putLong("last_reset", game.m_toolbar.mLastReset);

        editor.putInt("money", game.mMoney);
        editor.putBoolean("havemoney", true);

        editor.putInt("tap_points", game.mTapPoints);

        editor.putInt("pin_code", game.mPinCode);

        editor.putInt("has_games", game.mHasGames ? 1 : 0);
        editor.putInt("has_fan_pass", game.mHasFanPass ? 1 : 0);
        editor.putInt("has_donate_button", game.mHasDonateButton ? 1 : 0);

        editor.putInt("has_save_princess", game.mHasSavePrincess ? 1 : 0);
        editor.putInt("passed_save_princess", game.mPassedSavePrincess ? 1 : 0);


        editor.putInt("time_cheaters", game.mTimeCheater ? 1 : 0);
        editor.putInt("kick_cheaters", game.mKickCheaters ? 1 : 0);
        editor.putInt("kick_pirates", game.mKickPirates ? 1 : 0);

        editor.putInt("launch", mLaunchConfirmed ? 1 : 0);
        editor.putInt("promo", mPromoAwarded ? 1 : 0);

        editor.putString("featured_url", game.mFeaturedURL);
        editor.putString("featured_image", game.mFeaturedImage);
        editor.putString("featured_title", game.mFeaturedTitle);
        editor.putString("featured_banner", game.mFeaturedBannerID);

        editor.putBoolean("save_config", true);


        editor.commit();
    }


    public void AwardReview()
    {
        // Same cooldown check as AwardPlayHaven, but SaveConfig is not called here, so the new
        // stamp and reward persist only when it runs later.
        if((mLastReviewClick == 0) || (Utils.time(0) - mLastReviewClick > 86400000))
        {
            mLastReviewClick = Utils.time(0);
            MyGame game = MyGame.getInstance();

            if(game.m_isPayToPlayVersion)
            {
                game.m_toolbar.AddMoney(30);
                game.m_mainMenu.ShowDlg("You gained 30 coins.");
            }
            else
            {
                MyGame.getInstance().m_toolbar.AddExtraHints(3);
                MyGame.getInstance().m_mainMenu.ShowDlg("You gained 3 extra hints.");
            }
        }
    }


    /**
     * A web value is first mapped to its local file. If that file is missing, the web value is
     * handed to mConfigUpdater.loadFeaturedImage; otherwise, and for any non-web value, the main
     * menu is flagged to reload the image.
     */
    void CheckFeaturedImage()
    {
        MyGame game = MyGame.getInstance();

        if(game.mFeaturedImage.contains("http:"))
        {
            String fname = convertWebPath(game.mFeaturedImage);
            if(!Utils.ifFileExist(fname))
            {
                mConfigUpdater.loadFeaturedImage(game.mFeaturedImage);
            }
            else
            {
                game.m_mainMenu.mNeedToReloadFeaturedImage = true;
            }
        }
        else
        {
            game.m_mainMenu.mNeedToReloadFeaturedImage = true;
        }

    }


}
