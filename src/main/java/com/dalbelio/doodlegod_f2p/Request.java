/*
 * The caller sets the url, method, listener and optional id, then calls start. Each start opens a
 * new thread with a new client. The thread sends the request, reads the whole body and hands it
 * with the status code to the listener, or passes the exception's text to newError. The client's
 * connections are shut down when the thread ends.
 */
package com.dalbelio.doodlegod_f2p;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * One HTTP request on a background thread; the listener gets the body or the error there.
 */
public class Request {
	public static class Response {
		public byte[] body;
		/**
		 * Echoed back from setRecId, so a listener can tell which request a response belongs to.
		 */
		public int recId;

		Response(byte[] body, int recId) {
			this.body = body;
			this.recId = recId;
		}
	}

	String mUrl;
	String mMethod = "GET";
	NetListener mListener;
	int mRecId;

	public void setUrl(String url) {
		mUrl = url;
	}

	public void setMethod(String method) {
		mMethod = method;
	}

	public void setListener(NetListener listener) {
		mListener = listener;
	}

	public void setRecId(int id) {
		mRecId = id;
	}

	public void start() {
		new Thread() {
			public void run() {
				DefaultHttpClient client = new DefaultHttpClient();
				try {
					// Any method other than exactly "POST" is sent as a GET.
					HttpUriRequest req = "POST".equals(mMethod) ? new HttpPost(mUrl) : new HttpGet(mUrl);
					HttpResponse res = client.execute(req);
					// A response without an entity yields an empty array, so body is never null.
					byte[] body = res.getEntity() != null ? EntityUtils.toByteArray(res.getEntity()) : new byte[0];
					// Called for every status code, errors included; the listener must check it.
					mListener.newResponse(new Response(body, mRecId), res.getStatusLine().getStatusCode());
				} catch (Exception e) {
					// An exception thrown inside the listener's newResponse is also caught here
					// and reported through newError.
					mListener.newError("" + e);
				} finally {
					// Each request has its own client, so its connections are closed in every
					// case.
					client.getConnectionManager().shutdown();
				}
			}
		}.start();
	}
}
