package org.daltania.engine.util;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {
	/** Decodes the asset at path; null when it is missing. */
	public static Bitmap getBitmapFromAsset(String path, Context c) {
		try {
			InputStream in = c.getAssets().open(path);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
