/*
 * Draws a textured quad. A shared unit square is scaled to the wanted size, tinted by a 0..255
 * colour and rotated about a pivot measured from the top-left corner.
 */
package org.daltania.engine.sprite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.daltania.engine.texture.Texture;

public class Sprite {
	static final FloatBuffer s_quad = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
	static {
		// The four corners form a triangle strip: (0,0), (1,0), (0,1), (1,1); the 32 bytes hold
		// these 8 floats.
		s_quad.put(new float[] { 0, 0, 1, 0, 0, 1, 1, 1 }).position(0);
	}

	Texture m_tex;
	float m_r = 255, m_g = 255, m_b = 255, m_a = 255;
	float m_cx, m_cy, m_angle;

	public Sprite(Texture t) {
		m_tex = t;
	}

	public Texture getTexture() {
		return m_tex;
	}

	public int getWidth() {
		return m_tex.getWidth();
	}

	public int getHeight() {
		return m_tex.getHeight();
	}

	public void onDraw(GL10 gl, float x, float y) {
		onDraw(gl, x, y, m_tex.getWidth(), m_tex.getHeight());
	}

	public void onDraw(GL10 gl, float x, float y, float w, float h) {
		if (!m_tex.bind(gl))
			return;
		gl.glColor4f(m_r / 255f, m_g / 255f, m_b / 255f, m_a / 255f);
		gl.glPushMatrix();
		gl.glTranslatef(x + m_cx, y + m_cy, 0);
		gl.glRotatef(m_angle, 0, 0, 1);
		// Moving to the pivot, rotating and moving back turns the sprite about (m_cx, m_cy). The
		// scale comes last, so the pivot stays in pixels rather than quad units.
		gl.glTranslatef(-m_cx, -m_cy, 0);
		gl.glScalef(w, h, 1);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, s_quad);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_tex.getCoords());
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
	}

	public void setColor(float r, float g, float b, float a) {
		m_r = r;
		m_g = g;
		m_b = b;
		m_a = a;
	}

	public void setAlpha(float a) {
		m_a = a;
	}

	public void setRotationCenter(float x, float y) {
		m_cx = x;
		m_cy = y;
	}

	public void rotate(float degrees) {
		// Sets the angle outright; repeated calls do not add up.
		m_angle = degrees;
	}
}
