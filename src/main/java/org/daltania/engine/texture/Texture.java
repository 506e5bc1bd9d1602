/*
 * Wraps a bitmap as a GL texture. The bitmap is kept until delete so that the texture can upload
 * again for a new context, and a zero m_id means it has not been uploaded. Sizes are rounded up to
 * powers of two, and m_coords covers only the used corner of the padded texture.
 */
package org.daltania.engine.texture;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.daltania.engine.util.BitmapUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLUtils;

public class Texture {
	public enum Option { NORMAL, FAST }

	Bitmap m_bitmap;
	int m_id, m_width, m_height, m_potW, m_potH;
	FloatBuffer m_coords;

	public Texture(Context c, String path, Option option) {
		Bitmap b = BitmapUtil.getBitmapFromAsset(path, c);
		// FAST keeps a 16-bit RGB_565 copy, which has no alpha.
		if (option == Option.FAST)
			b = b.copy(Bitmap.Config.RGB_565, false);
		init(b);
	}

	public Texture(Bitmap b) {
		init(b);
	}

	void init(Bitmap b) {
		m_bitmap = b;
		m_width = b.getWidth();
		m_height = b.getHeight();
		for (m_potW = 1; m_potW < m_width; m_potW *= 2);
		for (m_potH = 1; m_potH < m_height; m_potH *= 2);
		// Example: a 100 by 60 bitmap pads to 128 by 64, giving u = 0.78125 and v = 0.9375.
		float u = (float)m_width / m_potW, v = (float)m_height / m_potH;
		m_coords = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
		m_coords.put(new float[] { 0, 0, u, 0, 0, v, u, v }).position(0);
	}

	public int getWidth() {
		return m_width;
	}

	public int getHeight() {
		return m_height;
	}

	public FloatBuffer getCoords() {
		return m_coords;
	}

	public void upload(GL10 gl) {
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		m_id = ids[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, m_id);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		Bitmap p = m_bitmap;
		if (m_potW != m_width || m_potH != m_height) {
			// The padding bitmap stays RGB_565 for RGB_565 sources; every other source gets
			// ARGB_8888.
			p = Bitmap.createBitmap(m_potW, m_potH, m_bitmap.getConfig() == Bitmap.Config.RGB_565
					? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
			new Canvas(p).drawBitmap(m_bitmap, 0, 0, null);
		}
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, p, 0);
		// Only the temporary padded copy is recycled; m_bitmap stays for later reloads.
		if (p != m_bitmap)
			p.recycle();
	}

	/** Binds the texture, uploading it first if needed; false once it is deleted. */
	public boolean bind(GL10 gl) {
		if (m_bitmap == null)
			return false;
		if (m_id == 0)
			upload(gl);
		else
			gl.glBindTexture(GL10.GL_TEXTURE_2D, m_id);
		return true;
	}

	/** Uploads again for a new GL context (the old ids are gone with it). */
	public void reload(GL10 gl) {
		if (m_id != 0)
			upload(gl);
	}

	public void delete(GL10 gl) {
		// Without a context, or without an upload, only the local state is cleared.
		if (m_id != 0 && gl != null)
			gl.glDeleteTextures(1, new int[] { m_id }, 0);
		m_id = 0;
		// With the bitmap gone, bind returns false from now on.
		m_bitmap = null;
	}
}
