/*
 * Renders a Game on a GLSurfaceView. It sets up 2D blended GL state and maps a fixed logical pad
 * of m_widthPad by m_heightPad onto the real surface. Each frame it runs queued events and then
 * the game's update and draw, all under m_lock, which GameActivity also takes for input and
 * lifecycle calls. Every texture made through createSprite is kept in m_textures so that a new
 * context can reload it. Other threads hand GL work to the GL thread through queueEvent.
 */
package org.daltania.engine;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.daltania.engine.sprite.Sprite;
import org.daltania.engine.texture.Texture;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

public class Engine implements GLSurfaceView.Renderer {
	public GL10 m_gl;
	public boolean m_useHD = false;
	public int m_widthPad = 320, m_heightPad = 480;
	public final Object m_lock = new Object();
	GameActivity m_activity;
	Thread m_glThread;
	Game m_game;
	float m_realW, m_realH;
	long m_frameMs;
	FPSCounter m_fps = new FPSCounter();
	ArrayList<Texture> m_textures = new ArrayList<Texture>();
	ConcurrentLinkedQueue<Runnable> m_events = new ConcurrentLinkedQueue<Runnable>();

	public Engine(GameActivity activity, Game game) {
		m_activity = activity;
		m_game = game;
		game.m_engine = this;
	}

	public GameActivity getContext() {
		return m_activity;
	}

	public float getRealWidth() {
		return m_realW;
	}

	public float getRealHeight() {
		return m_realH;
	}

	public Sprite createSprite(String file) {
		return createSprite(file, Texture.Option.NORMAL);
	}

	public Sprite createSprite(String file, Texture.Option option) {
		// m_useHD is read only here, so a sprite made before it changes keeps its old folder;
		// registering the texture lets onSurfaceCreated reload it.
		Texture t = new Texture(m_activity, (m_useHD ? "high/" : "low/") + file, option);
		m_textures.add(t);
		return new Sprite(t);
	}

	public Sprite createSprite(GL10 gl, String file, boolean uploadNow) {
		// Without uploadNow the upload waits for the first bind in Sprite.onDraw, which must also
		// run on the GL thread.
		Sprite s = createSprite(file);
		if (uploadNow && gl != null)
			s.getTexture().upload(gl);
		return s;
	}

	/** A sprite of a bitmap made at run time (text labels). */
	public Sprite createSprite(Bitmap b) {
		Texture t = new Texture(b);
		m_textures.add(t);
		return new Sprite(t);
	}

	public void deleteSprite(Sprite s) {
		deleteSprite(s, true);
	}

	public void deleteSprite(Sprite s, boolean now) {
		if (s == null)
			return;
		final Texture t = s.getTexture();
		m_textures.remove(t);
		// onSurfaceCreated records m_glThread. Once a texture is deleted its bind returns false,
		// so its sprite then draws nothing.
		if (Thread.currentThread() == m_glThread)
			t.delete(m_gl);
		else  // no GL context here: the GL thread deletes it
			queueEvent(new Runnable() {
				public void run() {
					t.delete(m_gl);
				}
			});
	}

	public void setRefreshMode(int mode) {
		if (m_activity.m_view != null)
			m_activity.m_view.setRenderMode(mode);
	}

	public void setPreferredFPS(int fps) {
		// Integer milliseconds per frame: 60 gives 16 and 30 gives 33; zero or less turns
		// throttling off.
		m_frameMs = fps > 0 ? 1000 / fps : 0;
	}

	public FPSCounter getFPSCounter() {
		return m_fps;
	}

	public void queueEvent(Runnable r) {
		m_events.add(r);
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		synchronized (m_lock) {
			m_gl = gl;
			m_glThread = Thread.currentThread();
			gl.glDisable(GL10.GL_DEPTH_TEST);
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glClearColor(0, 0, 0, 1);
			// Only textures that were already uploaded (nonzero id) upload again here; the rest
			// still upload on their first bind.
			for (Texture t : m_textures)
				t.reload(gl);
			m_game.m_needReloadTexture = false;
		}
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		m_realW = width;
		m_realH = height;
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Bottom and top are swapped so that y grows downward from the top-left, and the game
		// draws in pad units whatever the real size is.
		gl.glOrthof(0, m_widthPad, m_heightPad, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	public void onDrawFrame(GL10 gl) {
		long start = System.currentTimeMillis();
		synchronized (m_lock) {
			Runnable r;
			// Queued events run first, on this thread and under the lock, so work handed over from
			// other threads lands before this frame's update.
			while ((r = m_events.poll()) != null)
				r.run();
			m_game.onUpdate(gl);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			m_game.onDraw(gl);
			m_fps.tick();
		}
		// The wait counts from the frame's start: at 16 ms per frame, a frame that takes 10 ms
		// sleeps 6, and a slower frame does not sleep.
		long wait = start + m_frameMs - System.currentTimeMillis();
		if (m_frameMs > 0 && wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
			}
		}
	}
}
