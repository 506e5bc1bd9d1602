/*
 * Runs MyGameActivity under Robolectric and lets tests drive it like a player. frame calls the
 * engine's onDrawFrame directly and then runs the main looper. Touches and the back key go through
 * the activity's own dispatch, each followed by one frame. dump writes the visible game state as
 * plain text for comparison. Static award flags, media playback, the media content provider and
 * the preferences are set up before the activity is built.
 */
package com.dalbelio.doodlegod_f2p;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dalbelio.doodlegod_f2p.gamemodel.ElementData;
import com.dalbelio.doodlegod_f2p.gamemodel.ReactionData;
import com.dalbelio.doodlegod_f2p.rendered.RenderedElement;
import com.dalbelio.doodlegod_f2p.rendered.RenderedGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.TreeSet;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import org.daltania.device.GLStandIn;
import org.daltania.device.MediaStoreStandIn;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The device stand-in: builds MyGameActivity under Robolectric and drives its renderer (the GL thread
 * does not run here), its touch screen (320 x 480), its back key and its clock.
 */
public class Device {
	public ActivityController<MyGameActivity> controller;
	public MyGameActivity activity;
	public MyGame game;
	GL10 gl = GLStandIn.create();

	public Device() {
		// Reflection reaches every static boolean, private or not, and any failure stops the test.
		for (Field f : Achievements.class.getDeclaredFields())  // a new process: no award checked yet
			if (f.getType() == boolean.class && Modifier.isStatic(f.getModifiers()))
				try {
					f.setAccessible(true);
					f.setBoolean(null, false);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
		// Every media source reports a 2000 ms duration.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		if (!prefs.contains("server_url"))  // nothing leaves this machine: no server listens there
			prefs.edit().putString("server_url", "http://127.0.0.1:1/").commit();
		controller = Robolectric.buildActivity(MyGameActivity.class).setup();
		activity = controller.get();
		game = MyGame.getInstance();
		// Called on the test thread, onSurfaceCreated records that thread as the GL thread, so
		// Engine.deleteSprite deletes textures at once instead of queueing them; onSurfaceChanged
		// then fixes the real size at 320 by 480.
		activity.m_engine.onSurfaceCreated(gl, null);
		activity.m_engine.onSurfaceChanged(gl, 320, 480);
	}

	/** Frames until the game has loaded and shows its main menu. */
	public void load() {
		// The loop stops after 2000 frames without failing, even if loading never ends; five more
		// frames follow in either case.
		for (int i = 0; i < 2000 && !game.gElementsInit; i++)
			frame();
		frames(5);
	}

	void frame() {
		activity.m_engine.onDrawFrame(gl);
		// Idling the main looper runs whatever the frame posted to the UI thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++)
			frame();
	}

	public void waitSeconds(double s) {
		// Measured by the wall clock, so the frame count depends on machine speed and on any sleep
		// set by setPreferredFPS.
		long end = System.currentTimeMillis() + (long) (s * 1000);
		while (System.currentTimeMillis() < end)
			frame();
	}

	void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time are the same moment, and the trailing frame lets the game act
		// on each event before the next one.
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		activity.dispatchTouchEvent(e);
		e.recycle();
		frame();
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// Five moves at fifths of the way, multiplied before dividing: going from x 0 to 7 they
		// land on 1, 2, 4, 5 and 7.
		for (int i = 1; i <= 5; i++)
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public void back() {
		// GameActivity.onKeyDown passes the key to the game under the lock; a key the game leaves
		// alone goes to the activity's default handling.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	/** The player quits and comes back: a new activity and game, saved state stays. */
	public void restart() {
		// The old activity is fully torn down before the new one is built, given a surface and
		// loaded.
		close();
		controller = Robolectric.buildActivity(MyGameActivity.class).setup();
		activity = controller.get();
		game = MyGame.getInstance();
		activity.m_engine.onSurfaceCreated(gl, null);
		activity.m_engine.onSurfaceChanged(gl, 320, 480);
		load();
	}

	public void close() {
		// Runs the activity's pause, stop and destroy in that order, which reach the game's
		// onPause and onDispose.
		controller.pause().stop().destroy();
	}

	static Object field(Object o, String name) {
		try {
			// getDeclaredField looks only at the object's own class, not its superclasses, and any
			// failure becomes a RuntimeException.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static String results(ReactionData r) {
		// Joins the non-empty result slots: r1 A, r2 empty and r3 C give "A,C".
		String s = r.r1;
		if (r.r2.length() > 0) s += "," + r.r2;
		if (r.r3.length() > 0) s += "," + r.r3;
		return s;
	}

	public String dump() {
		StringBuilder b = new StringBuilder();
		// A pending message with time left takes the place of the layout title.
		String title = game.mTextTimeout > 0 ? game.mText : game.mCurrentLayout.getTitle();
		b.append("layout " + game.layout + " \"" + title + "\"\n");
		int total = game.GetTotalElements();
		// Progress is truncated to a whole percent, so 0.456 shows as 45.
		b.append("coins " + game.mMoney + " elements " + game.mNumOpenElements + "/" + total + " groups "
				+ game.mNumOpenGroups + "/" + game.GetTotalGroups() + " episode " + game.mEpisode + " quest "
				+ game.mQuest + " progress " + (int) (game.mQuestProgress * 100) + " hints "
				+ game.m_toolbar.mHintNum + " errors " + game.m_toolbar.mErrorsNum + "\n");
		MainMenu m = game.m_mainMenu;
		// Only DLG_DIALOG shows its text; DLG_UNLOCK prints unlock, and any other dialog state
		// prints daily recharge.
		if (m.IsDlg())
			b.append("dialog \"" + (m.mDlg == MainMenu.DialogStates.DLG_DIALOG ? m.mDlgText
					: m.mDlg == MainMenu.DialogStates.DLG_UNLOCK ? "unlock" : "daily recharge") + "\"\n");
		Vector<RenderedGroup> groups = new Vector<RenderedGroup>();
		game.mCurrentLayout.getRenderedGroups(groups);
		// Positions and sizes are cast to int, which drops fractions.
		for (RenderedGroup g : groups)
			b.append("group " + g.group.name + " " + (int) g.x + " " + (int) g.y + " " + (int) g.w + " " + (int) g.h + "\n");
		Vector<RenderedElement> elements = new Vector<RenderedElement>();
		game.mCurrentLayout.getRenderedElements(elements);
		for (RenderedElement r : elements)
			b.append("element " + r.e.name + " " + (int) r.x + " " + (int) r.y + " " + (int) r.w + " " + (int) r.h + "\n");
		TreeSet<String> found = new TreeSet<String>();
		for (ElementData e : game.gElements.values())
			if (e.found) found.add(e.name);
		// The TreeSet sorts the found names, so the line does not depend on map order.
		b.append("found " + String.join(",", found) + "\n");
		// Achievements are read by reflection, and only finished ones with a non-empty name are
		// listed.
		for (Object a : (Object[]) field(game.m_achievements, "gAchievements"))
			if ((Boolean) field(a, "done") && ((String) field(a, "name")).length() > 0)
				b.append("achievement " + field(a, "name") + "\n");
		for (Object a : (Vector<?>) field(game.m_achievements, "mAchievementQueue"))
			b.append("banner " + field(a, "name") + "\n");
		for (ReactionData r : game.m_logDG.mLog)
			b.append("log " + r.e1 + "+" + r.e2 + "=" + results(r) + "\n");
		ShadowApplication app = shadowOf(activity.getApplication());
		// getNextStartedActivity consumes each intent, so a later dump lists only activities
		// started since this one.
		for (Intent i; (i = app.getNextStartedActivity()) != null; )
			b.append("started " + (i.getAction() == null ? "-" : i.getAction()) + " "
					+ (i.getData() != null ? i.getData() : i.getComponent().getClassName()) + "\n");
		if (game.m_feature.imageBanner != null)
			b.append("feature " + game.m_feature.mFeatureBanner.id + " " + game.m_feature.mFeatureBanner.url + "\n");
		b.append("settings sound " + (game.mSound ? 1 : 0) + " music " + (game.mMusic ? 1 : 0) + " voice "
				+ (game.mVoice ? 1 : 0) + " kids " + (game.mKidsSafe ? 1 : 0) + "\n");
		return b.toString();
	}
}
