/*
 * Base class of the game that Engine drives. Engine.onDrawFrame calls onUpdate and onDraw each
 * frame, and GameActivity forwards touch, key and lifecycle calls, each under the engine's m_lock.
 * Engine's constructor fills m_engine, and onSurfaceCreated clears m_needReloadTexture.
 */
package org.daltania.engine;

import javax.microedition.khronos.opengles.GL10;

import android.view.KeyEvent;
import android.view.MotionEvent;

public abstract class Game {
	public static final int TEX_IS_LOAD = 0, BEGIN_LOAD_TEX = 1, PRE_LOADING_TEX = 2;
	public volatile int m_waitLoadingSprites = TEX_IS_LOAD;
	public int m_loadingSpritesLayout = 0;
	public boolean m_needReloadTexture = false;
	Engine m_engine;

	public Engine getEngine() {
		return m_engine;
	}

	public abstract void onPause();
	public abstract void onResume();
	public abstract void onDispose();
	public abstract void onDraw(GL10 gl);
	public abstract void onUpdate(GL10 gl);
	public abstract boolean onTouch(MotionEvent e);
	public abstract boolean onKeyDown(int keyCode, KeyEvent e);
}
