package com.dalbelio.doodlegod_f2p.feature;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.dalbelio.doodlegod_f2p.Config;
import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.utils.Utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import org.daltania.engine.sprite.Sprite;

/**
 * The main menu's banners: the config's featured entry (when it has an address) first, then the
 * banner list, one line "id|url|image" each. An image with "http:" is the downloaded local copy,
 * any other is an asset.
 */
public class Feature {
	public static class Banner {
		public String url = "", id = "", image = "";
	}

	MyGame m_game;
	Vector<Banner> mBanners = new Vector<Banner>();
	Banner mFeatured;
	int mCur = -1;
	public Sprite imageBanner;
	public Banner mFeatureBanner = new Banner();

	public Feature(MyGame g) {
		m_game = g;
	}

	/** Reads the bundled list. */
	public void LoadFeatureXML(String file) {
		mBanners.clear();
		mFeatured = null;
		mCur = -1;
		try {
			InputStream in = m_game.getEngine().getContext().getAssets().open("featured/banners.txt");
			BufferedReader r = new BufferedReader(new InputStreamReader(in));
			for (String line; (line = r.readLine()) != null;) {
				String[] f = line.trim().split("\\|");
				if (f.length == 3) {
					Banner b = new Banner();
					b.id = f[0];
					b.url = f[1];
					b.image = f[2];
					mBanners.add(b);
				}
			}
			r.close();
		} catch (Exception e) {
			Log.w("Feature", "" + e);
		}
	}

	/** Shows the config's featured entry when it has an address, else keeps or finds a banner. */
	public void LoadFeaturedImage() {
		m_game.m_mainMenu.mNeedToReloadFeaturedImage = false;
		if (mFeatured != null) {
			mBanners.remove(mFeatured);
			mCur = -1;
		}
		mFeatured = null;
		if (m_game.mFeaturedURL.indexOf(':') > 0) {
			mFeatured = new Banner();
			mFeatured.id = m_game.mFeaturedBannerID;
			mFeatured.url = m_game.mFeaturedURL;
			mFeatured.image = m_game.mFeaturedImage;
			mBanners.insertElementAt(mFeatured, 0);
			if (Show(0))
				return;
		}
		if (imageBanner == null)
			SetNextBanner();
	}

	public boolean SetNextBanner() {
		if (m_game.m_mainMenu.mNeedToReloadFeaturedImage) {
			LoadFeaturedImage();
			return imageBanner != null;
		}
		for (int n = 1; n <= mBanners.size(); n++) {
			if (Show((mCur + n) % mBanners.size()))
				return true;
		}
		return false;
	}

	boolean Show(int i) {
		Banner b = mBanners.elementAt(i);
		Sprite s = null;
		if (!b.image.contains("http:")) {
			s = m_game.getEngine().createSprite(b.image);
		} else {
			String path = Config.convertWebPath(b.image);
			Bitmap bmp = Utils.ifFileExist(path) ? BitmapFactory.decodeFile(path) : null;
			if (bmp != null)
				s = m_game.getEngine().createSprite(bmp);
		}
		if (s == null)
			return false;
		m_game.getEngine().deleteSprite(imageBanner);
		imageBanner = s;
		mFeatureBanner = b;
		mCur = i;
		return true;
	}
}
