/*
 * Base for frame-stepped animations that play over or between game layouts. Subclasses implement
 * update, draw, reset and setup, and can use the shared element and spline lists and the mTime
 * counter. By default an animation is done at once, returns 0 from done, has the layout drawn
 * under it, takes no input and is cleared after it finishes. The time constants are counts of
 * ANIM_UPDATE frames.
 */
package com.dalbelio.doodlegod_f2p.animation;

import com.dalbelio.doodlegod_f2p.MSASpline;
import com.dalbelio.doodlegod_f2p.rendered.RenderedElement;
import com.dalbelio.doodlegod_f2p.utils.Constants;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public abstract class AnimationBase implements Constants {
	/**
	 * One frame at 60 per second. MOVE_TIME is 15 frames, or 0.25 s, and COLLIDE_TIME is 60
	 * frames, or 1 s.
	 */
	public static final float ANIM_UPDATE = (1.0f / 60.0f);

	public static final float NO_REACTION_TIME = 0.1f;
	public static final float REACTION_TIME = 1.3f;

	public static final float REACTION_TIME_APPEAR = (60.0f * ANIM_UPDATE);

	public static final float REACTION_MOVE_TIME = 0.2f;

	public static final float MOVE_TIME = (15.0f * ANIM_UPDATE);
	/**
	 * Equals the frame count in MOVE_TIME, so per-frame deltas of one fifteenth of a distance
	 * cover it exactly within MOVE_TIME.
	 */
	public static final float MOVE_STEPS = 15.0f;
	public static final float COLLIDE_TIME = (60.0f * ANIM_UPDATE);

	public static final float SHAKE_TIME = (30.0f * ANIM_UPDATE);
	public static final float BLANK_TIME = (60.0f * ANIM_UPDATE);
	public static final float FADE_TIME = (15.0f * ANIM_UPDATE);
	public static final float FLASH_TIME = (60.0f * ANIM_UPDATE);
	public static final float FLICKER_TIME = (60.0f * ANIM_UPDATE);
	public static final float FLASH_VOICE_TIME = 0.45f;

	Vector<RenderedElement> mElements = new Vector<RenderedElement>();
	Vector<MSASpline> mSplines = new Vector<MSASpline>();

	public float mTime = 0.0f;

	public int layout; // after finish

	public abstract void update();

	public abstract void draw(GL10 gl);

	public abstract void reset();

	public abstract void setup(); // create spline etc

	public boolean isDone() {
		return true;
	}

	/**
	 * Subclasses return an integer here: fixed values in AnimationCollide and AnimationFlash, and
	 * the layout field in AnimationMoveGroups.
	 */
	public int done() {
		return 0;
	}

	public boolean isDrawLayout() {
		return true;
	}

	public boolean isAcceptInput() {
		return false;
	}

	public boolean isClearAfterFinish() {
		return true;
	}

	public boolean click(int x, int y) {
		return false;
	}

}
