/*
 * Plays a text script against a loaded Device, one command per line: wait, tap, drag, back,
 * restart, dump and open. Blank lines and lines starting with # are skipped, and each other line
 * is echoed with a "> " prefix. ShadowLog goes to standard output, so the game's logs appear
 * between the echoed commands. The server setting is stored before the Device loads, so the game
 * reads it on startup.
 */
package com.dalbelio.doodlegod_f2p;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import java.io.File;
import java.nio.file.Files;

import org.daltania.device.FileServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs the game on the device stand-in from a script (-Dplay.script=FILE), with the
 * game's server stand-in when -Dplay.server=DIR is given (on -Dplay.port=N if set). See README.md for the commands.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		String server = System.getProperty("play.server");
		if (server != null) {
			// Integer.getInteger reads play.port and gives 0 when it is unset.
			FileServer fs = FileServer.start(new File(server), Integer.getInteger("play.port", 0));
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putString("server_url", fs.url()).commit();
		}
		Device d = new Device();
		d.load();
		for (String line : Files.readAllLines(new File(System.getProperty("play.script")).toPath())) {
			// Splitting the trimmed line on runs of whitespace gives an empty w[0] only for a
			// blank line.
			String[] w = line.trim().split("\\s+");
			if (w[0].length() == 0 || w[0].startsWith("#"))
				continue;
			System.out.println("> " + line.trim());
			switch (w[0]) {
			case "wait": d.waitSeconds(Double.parseDouble(w[1])); break;
			case "tap": d.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
			case "drag": d.drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4])); break;
			case "back": d.back(); break;
			case "restart": d.restart(); break;
			case "dump": System.out.print(d.dump()); break;
			case "open": open(w); break;
			// Unknown commands are reported and skipped, and the script goes on.
			default: System.out.println("unknown command: " + w[0]);
			}
		}
		d.close();
	}

	/**
	 * Starts one of two activities by name and prints what it shows. For WebPageView the optional
	 * third word is the page, empty when absent, and the printed URL is the one the WebView last
	 * loaded.
	 */
	void open(String[] w) {
		if (w[1].equals("WebPageView")) {
			Intent i = new Intent(RuntimeEnvironment.getApplication(), WebPageView.class);
			i.putExtra(WebPageView.PAGE_URL, w.length > 2 ? w[2] : "");
			WebPageView v = Robolectric.buildActivity(WebPageView.class, i).setup().get();
			System.out.println("shows WebPageView");
			System.out.println("page " + shadowOf((WebView) v.findViewById(R.id.gameWebView)).getLastLoadedUrl());
		} else if (w[1].equals("AppCircleView")) {
			Robolectric.buildActivity(AppCircleView.class).setup();
			System.out.println("shows AppCircleView");
		} else
			System.out.println("no activity " + w[1]);
	}
}
