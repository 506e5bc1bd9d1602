/*
 * Tracks a fixed table of achievements, awards them from game progress, saves which ones are done
 * and shows each new one as a short timed banner. InitAchievements loads the small badge sprite
 * and restores done flags, from achievements.txt when that file exists and otherwise from the
 * default SharedPreferences. CheckAchievements reads counters and element flags from MyGame and
 * calls AddAchievement. AddAchievement marks an entry done, saves all flags, reports its id
 * through the game and appends it to mAchievementQueue. UpdateAchievements, called once per frame,
 * runs the display timer and pops the queue, while DrawAchievements renders the queue head.
 */
package com.dalbelio.doodlegod_f2p;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import org.daltania.engine.sprite.Sprite;

public class Achievements
{
    /**
     * Owning game; it supplies the engine context, file checks, counters, font and the achievement
     * reporting call.
     */
    MyGame m_game;

    public Achievements(MyGame game)
    {
        m_game = game;
    }

    /**
     * One table entry; done is the only field changed after construction, set either by loading or
     * by AddAchievement.
     */
    private class Achievement
    {
        MyGame m_game;

        boolean done = false;
        int points = 0;
        String name = "";
        String desc = "";
        String id = "";

        Achievement()
        {
        }

        Achievement(int _points, String _name, String _desc, String _id)
        {
            points = _points;
            name = _name;
            desc = _desc;
            done = false;
            id = _id;
        }
    }


    /**
     * Index 0 is a blank entry with an empty name. Every other entry holds points, display name,
     * description and the id string passed to openfeintAddAchievement. Lookups, saving and loading
     * all match entries by name, so names must stay unique for GetAchievement to find the intended
     * entry.
     */
    Achievement gAchievements[] =
    {
        new Achievement(),

        new Achievement(5, "Good Start","6 elements created", "605732"),
        new Achievement(5, "Creator of Diversity","10 groups created", "605742"),
        new Achievement(10, "Creator of Life","Life created", "605752"),
        new Achievement(20, "Creator of Humanity","Human created", "605762"),
        new Achievement(30, "Creator of Civilization","Episode One passed", "605772"),
        new Achievement(40, "Creator of Technology","Episode Two passed", "605782"),
        new Achievement(50, "Creator of Modernity","Episode Three passed", "605792"),
        new Achievement(60, "Creator of Magic","Episode Four passed", "605802"),
        new Achievement(10, "God of Fun","Games created", "605812"),
        new Achievement(50, "Brilliant Inventor","Episode One passed without hints", "605822"),
        new Achievement(30, "Deity of Darkness","All Bad things created", "605832"),
        new Achievement(100, "God of Patience","All reactions revealed", "605842"),
        new Achievement(20, "Doodle Bar","All drinks created", "605852"),
        new Achievement(30, "Half the Kingdom","Save the Princess quest passed", "605862"),
        new Achievement(5, "Practice Makes Perfect","Element created 3 or more times", "605872"),
        new Achievement(5, "Similar to Similar","Similar elements reacted", "605892"),
        new Achievement(20, "Master of Alchemy","All reactions with Philosophers' stone discovered", "605912"),
        new Achievement(100, "Master of the Worlds","All episodes passed without hints", "605942"),
        new Achievement(80, "Fan Club Member","Vote or Thanks cast", "605962"),
        new Achievement(50, "Follower","Shared on facebook", "605982"),
        new Achievement(60, "Reviewer","Review written", "605992"),
        new Achievement(30, "Honorable Santa","Run, Santa, run quest completed", "740512"),
        new Achievement(30, "Heavenly Virtues","Sins vs. Virtues quest completed", "844452")
    };


    /**
     * Linear scan that returns the first entry whose name equals the argument exactly
     * (case-sensitive), or null when none matches; the blank entry at index 0 matches an empty
     * string.
     */
    Achievement GetAchievement(String name)
    {
        int count = gAchievements.length;
        for(int i = 0; i < count; i++)
        {
            if(gAchievements[i].name.equals(name))
                return gAchievements[i];
        }
        return null;
    }


    /**
     * File name under the app's files folder, also used as the prefix of the SharedPreferences
     * keys, for example "achievements.txtach_count" and "achievements.txtachi_3".
     */
    String SAVE_ACHIEVEMENTS_FILE = "achievements.txt";

    void LoadAchievements()
    {
        // Clears every flag first, so the result reflects only what the source being read marks as
        // done.
        int count = gAchievements.length;
        for(int i = 0; i < count; i++)
            gAchievements[i].done = false;


        String path = "data/data/com.dalbelio.doodlegod_f2p/files/";
        String filename = path + SAVE_ACHIEVEMENTS_FILE;

        // The file takes priority: when it exists, the preferences are not read at all.
        if (m_game.ifFileExist(filename))
        {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            try
            {
                FileInputStream in = new FileInputStream(filename);
                while(true)
                {
                    // Bytes are collected until a byte 13 (carriage return), then the collected
                    // bytes are decoded as UTF-8 and looked up as a name. Bytes after the last 13
                    // are never looked up, and names that match no entry are ignored.
                    int c = in.read();
                    if(c == -1) break;

                    if(c == 13)
                    {
                        String name = stream.toString("UTF-8");
                        Achievement a = GetAchievement(name);
                        if(a != null)
                        {
                            a.done = true;
                        }
                        // Empties the buffer so the next name starts fresh.
                        stream.reset();
                    }
                    else
                        stream.write(c);
                }
                in.close();
            }
            catch (Exception e)
            {
                // A read or decoding error stops reading; flags already set by earlier names stay
                // set.
                e.printStackTrace();
            }
        }
        else
        {
            // Without the file, reads the stored count and then the keys SaveAchievements writes.
            // Empty values are skipped. The count defaults to 0, so nothing is restored when the
            // key is absent.
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(m_game.getEngine().getContext());
            int eCount = settings.getInt(SAVE_ACHIEVEMENTS_FILE + "ach_count", 0);
            for(int i = 0; i < eCount; i++)
            {
                String val = SAVE_ACHIEVEMENTS_FILE + "achi_" + i;
                String o = settings.getString(val, "");
                if(o.length() != 0)
                {
                    Achievement a = GetAchievement(o);
                    if(a != null)
                        a.done = true;
                }
            }

        }
    }


    /**
     * Writes the table size under the count key and one string per index: the name if done,
     * otherwise an empty string that LoadAchievements skips. Loading looks names up rather than
     * trusting indexes, so reordering the table keeps saved progress. commit writes synchronously
     * before returning.
     */
    void SaveAchievements()
    {
        int count = gAchievements.length;

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(m_game.getEngine().getContext());
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(SAVE_ACHIEVEMENTS_FILE + "ach_count", count);
        for(int i = 0; i < count; i++)
        {
            String s = gAchievements[i].done ? gAchievements[i].name : "";
            String val = SAVE_ACHIEVEMENTS_FILE + "achi_" + i;
            editor.putString(val, s);
        }
        editor.commit();
    }









    /**
     * Per-check guards for CheckAchievements; each is set once its check first passes, whether or
     * not the award turned out to be new.
     */
    static boolean sGoodStart = false;
    static boolean sCreatorOfDiversity = false;
    static boolean sCreatorOfLife = false;
    static boolean sCreatorOfHumanity = false;
    static boolean sGodOfFun = false;
    static boolean sCreatorOfCivilization = false;
    static boolean sCreatorOfTechnology = false;
    static boolean sCreatorOfModernity = false;
    static boolean sCreatorOfMagic = false;
    static boolean sDoodleBar = false;
    static boolean sDarkDeity = false;




    /**
     * Acts only the first time a name is awarded; an unknown or already done name does nothing.
     * The steps run in order: mark, save, report id, queue. Any exception ends the call silently,
     * so the steps after a failing one are skipped; a failed report leaves the entry done and
     * saved but not queued.
     */
    public void AddAchievement(String name)
    {
        try
        {
            Achievement a = GetAchievement(name);
            if(a != null && !a.done)
            {
                a.done = true;
                SaveAchievements();

                m_game.openfeintAddAchievement(a.id);

                mAchievementQueue.add(a);
            }
        } catch (Exception e) {}
    }

    void CheckAchievements()
    {
        // Skipped entirely outside QUEST_MAIN, so nothing is awarded during a quest.
        // The static s* flags stop each check from running again in this process. They are static,
        // so they are shared by all instances and reset only when the process restarts.
        if(m_game.mQuest != MyGame.QUEST_MAIN) return;
        m_game.UpdateCounters();

        // Good start
        if((!sGoodStart) && (m_game.mNumOpenElements >= 6))
        {
            AddAchievement("Good Start");
            sGoodStart = true;
        }

        // Creator of Diversity
        if((!sCreatorOfDiversity) && (m_game.mNumOpenGroups >= 10))
        {
            AddAchievement("Creator of Diversity");
            sCreatorOfDiversity = true;
        }

        // Creator of Life
        if((!sCreatorOfLife) && (m_game.gElements.get("Life").found))
        {
            AddAchievement("Creator of Life");
            sCreatorOfLife = true;
        }

        // Creator of Humanity
        if((!sCreatorOfHumanity) && (m_game.gElements.get("Human").found))
        {
            AddAchievement("Creator of Humanity");
            sCreatorOfHumanity = true;
        }

        // God of fun
        if((!sGodOfFun) && (m_game.gElements.get("Games").found))
        {
            AddAchievement("God of Fun");
            sGodOfFun = true;
        }

        // Creator of Civilization
        if((!sCreatorOfCivilization) && (m_game.mNumOpenElements >= 100))
        {
            AddAchievement("Creator of Civilization");
            sCreatorOfCivilization = true;
            // Brilliant Inventor is tried only at the moment Civilization first triggers in this
            // process, and only with mHintNum at 0 or 1.
            if(m_game.m_toolbar.mHintNum < 2)
                AddAchievement("Brilliant Inventor");
        }

        // Creator of Technology
        if((!sCreatorOfTechnology) && (((m_game.mNumOpenElements >= 140) && (!m_game.mKidsSafe))
                || ((m_game.mNumOpenElements >= 133) && (m_game.mKidsSafe))))
        {
            // The threshold depends on mKidsSafe: 140 open elements normally, 133 when it is set,
            // so 135 open elements trigger this only with mKidsSafe true.
            AddAchievement("Creator of Technology");
            sCreatorOfTechnology = true;
        }

        // Creator of Modernity
        if((!sCreatorOfModernity) && (((m_game.mNumOpenElements >= 196) && (!m_game.mKidsSafe))
                || ((m_game.mNumOpenElements >= 176) && (m_game.mKidsSafe))))
        {
            // Same scheme with 196 open elements normally and 176 when mKidsSafe is set.
            AddAchievement("Creator of Modernity");
            sCreatorOfModernity = true;
        }

        // Creator of Magic
        if((!sCreatorOfMagic) && (m_game.mNumOpenElements == m_game.GetTotalElements()))
        {
            // The open count must equal GetTotalElements exactly; the check uses ==, not >=.
            AddAchievement("Creator of Magic");
            sCreatorOfMagic = true;
            // Master of the Worlds is tried only here and needs mHintNum below 3 at that moment.
            if(m_game.m_toolbar.mHintNum < 3)
                AddAchievement("Master of the Worlds");
        }

        // Doodle Bar
        if((!sDoodleBar) && (m_game.gElements.get("White russian").found)
                && m_game.gElements.get("Tequila").found
                && m_game.gElements.get("Rum").found
                && m_game.gElements.get("Absinthe").found
                && m_game.gElements.get("B52").found
                && m_game.gElements.get("Beer").found
                && m_game.gElements.get("Vodka").found)
        {
            // Awarded only when all seven listed drink elements have found set.
            AddAchievement("Doodle Bar");
            sDoodleBar = true;
        }

        // Deity of Darkness
        if((!sDarkDeity) && (m_game.mEpisode == 4)
                && m_game.gElements.get("Chaos").found
                && m_game.gElements.get("Death").found
                && m_game.gElements.get("Darkness").found)
        {
            // Needs mEpisode to be 4 in addition to Chaos, Death and Darkness being found.
            AddAchievement("Deity of Darkness");
            sDarkDeity = true;
        }
    }


    /**
     * Badge sprite drawn at the top right; created by InitAchievements, which must run before
     * DrawAchievements.
     */
    Sprite imageOFsmall;


    /**
     * Needs m_game's engine to exist, since it creates the sprite and LoadAchievements reads
     * preferences through the engine context.
     */
    void InitAchievements()
    {
        imageOFsmall = m_game.getEngine().createSprite("achievements/of_small.png");
        LoadAchievements();
    }



    /**
     * Awards waiting to be shown; the head is the one on screen, and UpdateAchievements removes it
     * when its timer runs out.
     */
    Vector<Achievement> mAchievementQueue = new Vector<Achievement>();

    /**
     * Remaining display time of the queue head; 0 or below means nothing is showing. Each
     * UpdateAchievements call takes 1/60 off, so the 3.0 timeout lasts 180 calls.
     */
    float mShowAchievement = 0;
    final float ACHIEVEMENT_SHOW_TIMEOUT = 3.0f;
    /**
     * Length of the slide-in and slide-out at each end of the display time.
     */
    final float ACHIEVEMENT_SHOW_ANIM = 0.1f;

    /**
     * The points flicker only while the timer is more than this far from both ends, that is
     * between 1.0 and 2.0.
     */
    final float ACHIEVEMENT_SHOW_FLICKER = 1.0f;

    /**
     * The head is removed only on the call that crosses zero, and that same call starts the timer
     * for the next queued entry, so several awards show one after another. With one award queued
     * and the timer at 0, the first call sets it to 3.0.
     */
    void UpdateAchievements()
    {
        if(mShowAchievement > 0)
        {
            mShowAchievement -= 1.0f/60.0f;
            if(mShowAchievement <= 0)
            {
                mAchievementQueue.remove(0);
            }
        }

        if((mAchievementQueue.size()>0) && (mShowAchievement<=0))
        {
            mShowAchievement = ACHIEVEMENT_SHOW_TIMEOUT;
        }
    }

    /**
     * True while an entry is being shown; it follows the timer, not the queue size.
     */
    boolean IsDrawAchievements()
    {
        return mShowAchievement>0;
    }


    void DrawAchievements(GL10 gl)
    {
        if(mAchievementQueue.size() == 0)
            return;

        float dy = 0;
        // dy slides the banner vertically: from -20 to 0 during the first 0.1 of the timer, and
        // back to -20 during the last 0.1. At 2.95 the second branch gives -20 - 20 * (-0.05 /
        // 0.1) = -10; at 0.05 the first gives -20 * 0.5 = -10.
        if(mShowAchievement < ACHIEVEMENT_SHOW_ANIM)
            dy = - 20 * ((ACHIEVEMENT_SHOW_ANIM - mShowAchievement) / ACHIEVEMENT_SHOW_ANIM);
        else if(mShowAchievement > ACHIEVEMENT_SHOW_TIMEOUT - ACHIEVEMENT_SHOW_ANIM)
            dy = - 20 - 20 * ((mShowAchievement - ACHIEVEMENT_SHOW_TIMEOUT) / ACHIEVEMENT_SHOW_ANIM);

        int col = 0xffffff;

        // Right-aligns the badge with a 4-pixel margin; the points text is then placed left of it
        // using ox.
        float ox = m_game.SCR_W - imageOFsmall.getWidth() - 4;


        imageOFsmall.onDraw(gl, ox, 0+4+dy);

        m_game.font.setColor(col);

        Achievement a = mAchievementQueue.elementAt(0);
        // The name is drawn in white before col can change, so only the points flicker.
        m_game.font.initLabel(gl, a.name);
        m_game.font.drawLabel(gl, a.name, 10, dy + m_game.font.stringHeight("A") + 5);

        // FLICKERING
        if((mShowAchievement > ACHIEVEMENT_SHOW_FLICKER) && (ACHIEVEMENT_SHOW_TIMEOUT-mShowAchievement > ACHIEVEMENT_SHOW_FLICKER))
            if((int)(mShowAchievement*100.0f) % 2 != 0)
                col = 0xffffff;
            else
                col = 0xff0000;

        // col alternates with each hundredth of the timer: at 1.50, 150 is even and gives red
        // 0xff0000; at 1.51, 151 is odd and gives white.
        m_game.font.setColor(col);

        String buf = "" + a.points;
        float w = m_game.font.stringWidth(buf);

        // Right-aligns the points string so it ends 5 pixels left of the badge.
        m_game.font.drawString(gl, buf, ox-w-5, dy + m_game.font.stringHeight("A") + 5);

    }

}
