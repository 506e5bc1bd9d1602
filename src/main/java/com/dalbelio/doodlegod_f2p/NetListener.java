/*
 * Request calls exactly one of these methods per request, on its background thread.
 */
package com.dalbelio.doodlegod_f2p;

public interface NetListener {
	void newResponse(Request.Response response, int responseStatus);

	void newError(String error);
}
