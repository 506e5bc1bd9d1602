/*
 * Hosts a Game in a GLSurfaceView. onCreate builds the game through createGame and wraps it in an
 * Engine that renders it. Touches, key presses and pause, resume and destroy reach the game only
 * while the engine's m_lock is held, so none of them runs during a frame. The activity also holds
 * a billing service, and it reports ad requests to the log only.
 */
package org.daltania.engine;

import com.dalbelio.doodlegod_f2p.billing.DalbeLioBilling;
import com.flurry.android.AppCircle;
import com.flurry.android.FlurryAgent;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public abstract class GameActivity extends Activity {
	public static final int SHOW_BANER_IN_TOP = 0;
	public boolean m_hameIMEI;
	public String m_versionName = "";
	public boolean m_showAppCircle;
	public AppCircle appCircle;
	public Engine m_engine;
	public GLSurfaceView m_view;
	Game m_game;
	DalbeLioBilling m_billing;

	protected abstract Game createGame();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// A failed lookup leaves the version name empty.
			m_versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		m_hameIMEI = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) != null;
		appCircle = FlurryAgent.getAppCircle();
		m_billing = new DalbeLioBilling(this);
		// createGame must run before the Engine is built, because the engine's constructor links
		// itself into the game.
		m_game = createGame();
		m_engine = new Engine(this, m_game);
		m_view = new GLSurfaceView(this);
		m_view.setRenderer(m_engine);
		m_view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				synchronized (m_engine.m_lock) {
					m_game.onTouch(e);
				}
				// Every touch is consumed, whatever the game's onTouch returns.
				return true;
			}
		});
		setContentView(m_view);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		synchronized (m_engine.m_lock) {
			if (m_game.onKeyDown(keyCode, event))
				return true;
		}
		// Keys that the game does not handle fall back to the activity's default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		m_view.onPause();
		synchronized (m_engine.m_lock) {
			m_game.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		m_view.onResume();
		synchronized (m_engine.m_lock) {
			m_game.onResume();
		}
	}

	@Override
	protected void onDestroy() {
		synchronized (m_engine.m_lock) {
			m_game.onDispose();
		}
		super.onDestroy();
	}

	public void showAD(boolean show, int where) {
		Log.i("GameActivity", "showAD " + show + " at " + where + ": no ad network");
	}

	public DalbeLioBilling getBillingService() {
		return m_billing;
	}
}
