package com.dalbelio.doodlegod_f2p;

import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;

/**
 * Talks to the game's server: the server config, the featured image and banner clicks. The
 * server's address is the default SharedPreferences string "server_url". Results are applied on
 * the game's thread; errors are logged and the game goes on with what it has.
 */
public class ConfigUpdater {
	static final String SERVER_URL = "http://config.example/game/";

	public ConfigUpdater() {
	}

	String server() {
		MyGame game = MyGame.getInstance();
		return PreferenceManager.getDefaultSharedPreferences(game.getEngine().getContext()).getString("server_url", SERVER_URL);
	}

	public void Start(String extra) {
		String query = extra.length() > 0 ? "?" + extra.substring(1) : "";
		get(server() + "config_server.txt" + query, MyGame.getInstance().getDocPath2() + "config_server.txt", new Runnable() {
			public void run() {
				Config config = MyGame.getInstance().m_config;
				config.LoadConfigSrv("config_server.txt");
				config.CheckFeaturedImage();
				config.SaveConfig();
			}
		});
	}

	public void loadFeaturedImage(String url) {
		get(url, Config.convertWebPath(url), new Runnable() {
			public void run() {
				MyGame.getInstance().m_mainMenu.mNeedToReloadFeaturedImage = true;
				MyGame.getInstance().m_mainMenu.mChangeBanner = true;
			}
		});
	}

	public void ClickBanner(String id) {
		get(server() + "click?banner=" + Uri.encode(id), null, null);
	}

	/** Fetches url; on 200 saves the body to file (when given), then runs done on the game thread. */
	void get(final String url, final String file, final Runnable done) {
		Request request = new Request();
		request.setUrl(url);
		request.setMethod("GET");
		request.setListener(new NetListener() {
			public void newResponse(Request.Response response, int responseStatus) {
				if (responseStatus != 200) {
					Log.w("ConfigUpdater", url + ": " + responseStatus);
					return;
				}
				if (file != null) {
					new File(file).getParentFile().mkdirs();
					if (!MyGame.getInstance().saveFile(file, response.body))
						return;
				}
				if (done != null)
					MyGame.getInstance().getEngine().queueEvent(done);
			}

			public void newError(String error) {
				Log.w("ConfigUpdater", url + ": " + error);
			}
		});
		request.start();
	}
}
