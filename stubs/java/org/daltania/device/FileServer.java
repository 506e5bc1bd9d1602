// Stands in for the game's server: serves a folder's files (config_server.txt, featured images) on 127.0.0.1 and takes banner clicks.
package org.daltania.device;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** Logs each request ("GET /path?query"); /click answers "ok"; a missing file is a 404. */
public class FileServer {
	HttpServer mServer;
	File mDir;

	public static FileServer start(File dir) {
		return start(dir, 0);
	}

	/** Port 0 takes a free one. */
	public static FileServer start(File dir, int port) {
		FileServer s = new FileServer();
		s.mDir = dir;
		try {
			s.mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		s.mServer.createContext("/", s::handle);
		s.mServer.start();
		return s;
	}

	/** The base address, ending in '/'. */
	public String url() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
	}

	public void stop() {
		mServer.stop(0);
	}

	void handle(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath();
		String query = x.getRequestURI().getRawQuery();
		String line = x.getRequestMethod() + " " + path + (query != null ? "?" + query : "");
		System.out.println("FileServer: " + line);
		Log.i("FileServer", line);
		File f = new File(mDir, path);
		int code = 200;
		byte[] body;
		if (path.equals("/click"))
			body = "ok".getBytes();
		else if (f.isFile())
			body = Files.readAllBytes(f.toPath());
		else {
			code = 404;
			body = "not found".getBytes();
		}
		x.sendResponseHeaders(code, body.length);
		x.getResponseBody().write(body);
		x.close();
	}
}
