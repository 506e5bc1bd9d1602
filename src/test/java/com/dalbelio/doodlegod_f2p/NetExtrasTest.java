/*
 * Runs the game against a local FileServer, or against an address where nothing answers, to check
 * the featured banner: config download, files cached under DOC, banner rotation and the coin
 * reward for a click. start writes server_url into the default preferences before load, so the
 * game reads it on startup. tearDown closes the Device, stops the server and empties DOC so that
 * cached files never carry over to the next test. waitFor steps one frame and sleeps 20 ms per
 * try, up to 500 tries, so work that finishes in real time can catch up. served checks the request
 * lines that FileServer logs. The remaining tests cover the extras minigame, the config parser on
 * its own, and the two web activities.
 */
package com.dalbelio.doodlegod_f2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.dalbelio.doodlegod_f2p.gamemodel.ElementData;
import com.dalbelio.doodlegod_f2p.gamemodel.ReactionData;
import com.dalbelio.doodlegod_f2p.rendered.RenderedElement;
import com.dalbelio.doodlegod_f2p.tetris.LayoutTetris;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.daltania.device.FileServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NetExtrasTest {
	/**
	 * A relative folder where the downloaded featured files land, as the assertions on feat.png
	 * show.
	 */
	static final String DOC = "data/data/com.dalbelio.doodlegod_f2p/files/featuredImage/";
	Device d;
	FileServer server;

	@After
	public void tearDown() {
		if (d != null) d.close();
		if (server != null) server.stop();
		clean();
	}

	static void clean() {
		// listFiles gives null when the folder does not exist, so a first run has nothing to
		// delete.
		File[] fs = new File(DOC).listFiles();
		if (fs != null) for (File f : fs) f.delete();
	}

	/** A game whose server setting is set before it loads. */
	Device start(String serverUrl) {
		clean();
		d = new Device();
		// commit writes synchronously, so the setting is in place before load.
		PreferenceManager.getDefaultSharedPreferences(d.activity).edit().putString("server_url", serverUrl).commit();
		d.load();
		return d;
	}

	void waitFor(BooleanSupplier c) throws Exception {
		for (int i = 0; i < 500 && !c.getAsBoolean(); i++) {
			d.frames(1);
			Thread.sleep(20);
		}
		assertTrue(c.getAsBoolean());
	}

	static boolean served(String line) {
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("FileServer"))
			if (l.msg.equals(line)) return true;
		return false;
	}

	/** Slides the banner out and the next one in, as the menu does every 15 s. */
	void nextBanner() {
		// Setting the banner time to 16 s, past the 15 s swap point, and stepping 200 frames lets
		// both slides finish.
		MainMenu.mTotalBannerTime = 16;
		d.frames(200);
	}

	@Test
	public void serverConfigFeaturedBannerAndClick() throws Exception {
		File dir = Files.createTempDirectory("srv").toFile();
		server = FileServer.start(dir);
		String base = server.url();
		Files.copy(Paths.get("src/main/assets/low/featured/more.png"), new File(dir, "feat.png").toPath());
		// Each config line is a key, a space and a value, ended by CR LF. The image and page URLs
		// point back at the same server.
		Files.write(new File(dir, "config_server.txt").toPath(), ("featured_url " + base + "page\r\nfeatured_image " + base
				+ "feat.png\r\nfeatured_title Our other game\r\nfeatured_banner feat1\r\n").getBytes());
		start(base);
		// Waits for both the image request and the menu's reload flag before checking the cached
		// file.
		waitFor(() -> served("GET /feat.png") && d.game.m_mainMenu.mNeedToReloadFeaturedImage);
		assertTrue(served("GET /config_server.txt"));
		assertEquals("Our other game", d.game.mFeaturedTitle);
		assertTrue(new File(DOC + "feat.png").exists());
		waitFor(() -> "feat1".equals(d.game.m_feature.mFeatureBanner.id));
		assertTrue(d.dump().contains("feature feat1 " + base + "page\n"));
		assertEquals("feat1", PreferenceManager.getDefaultSharedPreferences(d.activity).getString("featured_banner", ""));

		int money = d.game.mMoney;
		// A tap on the banner sends a click request naming the banner, pays 30 coins, opens a
		// dialog and starts a view intent for featured_url.
		d.tap(40, 200);
		waitFor(() -> served("GET /click?banner=feat1"));
		assertEquals(money + 30, d.game.mMoney);
		assertEquals("You gained 30 coins.", d.game.m_mainMenu.mDlgText);
		Intent i = shadowOf(d.activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(base + "page", i.getDataString());
	}

	@Test
	public void noServerBundledBannersRotate() throws Exception {
		// Nothing answers on port 1, so the bundled banners dda and more alternate, and
		// SetNextBanner returns true when it swaps them.
		start("http://127.0.0.1:1/");
		assertEquals(13, d.game.layout);
		assertNotNull(d.game.m_feature.imageBanner);
		assertEquals("dda", d.game.m_feature.mFeatureBanner.id);
		nextBanner();
		assertEquals("more", d.game.m_feature.mFeatureBanner.id);
		assertTrue(d.game.m_feature.SetNextBanner());
		assertEquals("dda", d.game.m_feature.mFeatureBanner.id);
		d.frames(30);
		// Without a config, mFeaturedURL keeps its default text and no config file is cached.
		assertEquals("Comming soon.", d.game.mFeaturedURL);
		assertFalse(new File(DOC + "config_server.txt").exists());
	}

	List<RenderedElement> cells() {
		Vector<RenderedElement> v = new Vector<RenderedElement>();
		// The current layout's rendered elements; in the minigame these are the falling and
		// settled cells.
		d.game.mCurrentLayout.getRenderedElements(v);
		return v;
	}

	void onlyFound(String... names) {
		// Leaves exactly the named elements found and clears every other one.
		for (ElementData e : d.game.gElements.values())
			e.found = Arrays.asList(names).contains(e.name);
	}

	@Test
	public void extrasAndMinigame() throws Exception {
		start("http://127.0.0.1:1/");
		d.tap(215, 445);
		d.frames(30);
		assertEquals(24, d.game.layout);
		d.tap(160, 445);  // no extras button before Games is found
		d.frames(30);
		assertEquals(24, d.game.layout);
		d.game.mHasGames = true;
		d.tap(160, 445);
		d.frames(30);
		assertEquals(32, d.game.layout);

		ReactionData pair = null;
		// The first reaction between two different elements. With only its two inputs found, they
		// must react when stacked.
		for (ReactionData r : d.game.gReactions)
			if (pair == null && !r.e1.equals(r.e2)) pair = r;
		onlyFound(pair.e1, pair.e2);
		d.tap(160, 170);
		d.frames(20);
		assertEquals(34, d.game.layout);
		assertEquals("Score: 0", d.game.mCurrentLayout.getTitle());
		RenderedElement f = cells().get(0);
		// A new piece appears at x 128 and falls 64 px in 30 frames, and a tap on the left moves
		// it to x 0.
		assertEquals(128, (int) f.x);
		float y = f.y;
		d.frames(30);
		assertEquals(y + 64, cells().get(0).y, 0.1);
		d.tap(30, 200);
		assertEquals(0, (int) cells().get(0).x);
		// The first piece lands at y 352 and a second piece appears. A second left tap stacks it,
		// so the pair reacts: score 1 and one cell left.
		d.frames(160);
		assertEquals(2, cells().size());
		assertEquals(352, (int) cells().get(0).y);
		d.tap(30, 200);
		d.frames(200);
		assertEquals("Score: 1", d.game.mCurrentLayout.getTitle());
		assertEquals(1, cells().size());

		String lone = null;
		// Finds an element with no reaction with itself, so stacked copies never clear; after 700
		// frames the board is over with 5 cells.
		for (ElementData e : d.game.gElements.values()) {
			boolean self = false;
			for (ReactionData r : d.game.gReactions)
				self |= r.e1.equals(e.name) && r.e2.equals(e.name);
			if (!self && lone == null) lone = e.name;
		}
		onlyFound(lone);
		d.game.ChangeLayout(34);
		d.frames(700);
		assertTrue(d.game.layoutTetris.mGameOver);
		assertEquals(5, cells().size());
		// A tap after game over starts again with one piece.
		d.tap(160, 200);
		assertFalse(d.game.layoutTetris.mGameOver);
		assertEquals(1, cells().size());

		// kids-safe: a pair whose result is adult does not react
		Method find = LayoutTetris.class.getDeclaredMethod("FindReaction", ElementData.class, ElementData.class);
		// FindReaction is private, so it is reached by reflection. Water and Wheat give a
		// reaction, but null once mKidsSafe is set.
		find.setAccessible(true);
		ElementData water = d.game.gElements.get("Water"), wheat = d.game.gElements.get("Wheat");
		assertNotNull(find.invoke(d.game.layoutTetris, water, wheat));
		d.game.mKidsSafe = true;
		assertNull(find.invoke(d.game.layoutTetris, water, wheat));
		d.back();
		d.frames(30);
		assertEquals(13, d.game.layout);
	}

	@Test
	public void configParserAndWebPath() throws Exception {
		// The fields read back through g are the ones LoadConfigSrv fills, as the asserts show.
		MyGame g = new MyGame();
		new File(DOC).mkdirs();
		// Unknown keys and a line that starts with a space are skipped, and a value keeps its
		// inner spaces. featured_image after the blank line has no effect: the image stays
		// featured/dd.png.
		Files.write(Paths.get(DOC + "t.txt"), ("featured_title Two words here\r\nwhatever 1\r\n nospace\r\nfeatured_banner b7\r\n"
				+ "\r\nfeatured_image after_blank.png\r\n").getBytes());
		new Config().LoadConfigSrv("t.txt");
		assertEquals("Two words here", g.mFeaturedTitle);
		assertEquals("b7", g.mFeaturedBannerID);
		assertEquals("featured/dd.png", g.mFeaturedImage);
		// convertWebPath keeps only a URL's file name and puts it under DOC. A local asset path
		// passes unchanged, and null gives null.
		assertEquals(DOC + "pic.png", Config.convertWebPath("http://host/a/pic.png"));
		assertEquals("featured/dd.png", Config.convertWebPath("featured/dd.png"));
		assertNull(Config.convertWebPath(null));
	}

	@Test
	public void webPageAndAppCircle() {
		Intent i = new Intent().putExtra(WebPageView.PAGE_URL, "example.org");
		WebPageView w = Robolectric.buildActivity(WebPageView.class, i).setup().get();
		assertEquals("http://example.org", shadowOf((WebView) w.findViewById(R.id.gameWebView)).getLastLoadedUrl());
		i.putExtra(WebPageView.PAGE_URL, "https://example.org");
		w = Robolectric.buildActivity(WebPageView.class, i).setup().get();
		assertEquals("https://example.org", shadowOf((WebView) w.findViewById(R.id.gameWebView)).getLastLoadedUrl());
		// The catalog activity is checked only through its Flurry log line.
		Robolectric.buildActivity(AppCircleView.class).setup();
		boolean opened = false;
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Flurry"))
			opened |= l.msg.equals("openCatalog test");
		assertTrue(opened);
	}
}
