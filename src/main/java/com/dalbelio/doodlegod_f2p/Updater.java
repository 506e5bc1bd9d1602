package com.dalbelio.doodlegod_f2p;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Requests more_games.xml and tracks only whether a request is in progress.
 */
class Updater implements NetListener {
	
	public static final int STATE_IDLE = 0;
	public static final int STATE_GET_XML = 1;
	public static final int STATE_GET_PIC = 2;


	Request request = null;



	protected DefaultHttpClient httpClient = new DefaultHttpClient();
	String URL_PATH = "http://moregames.example/static/";

	
	public int mState = STATE_IDLE;
	byte[] m_response; 					// source binary data
	
	public Updater() {
	}

	
	public boolean IsActive() {
		return (mState != STATE_IDLE);
	}
	
	public void Start() {
		// Only one request may run at a time; calling Start while one is active does nothing.
		if(IsActive())
			return;
		mState = STATE_GET_XML;
    	request = new Request();
    	// And set the http method to use, and other params
    	request.setUrl(URL_PATH + "more_games.xml");
    	request.setMethod("POST");
    	// And set ourself as the listener for any information about the request.
    	request.setListener(this);
    	request.setRecId(0);
    	// Now actually perform the request.
    	request.start();
	}

	public void Reset() {
		mState = STATE_IDLE;
	}


	/**
	 * Returned when an error occurs in  _any_ request for a downlaod in queue
	 */
	public void newError(String error) {
		Reset();
	}


	@Override
	public void newResponse(Request.Response response, int responseStatus) {
		// Responses that arrive after Reset are ignored. A response with status 200 leaves mState
		// at STATE_GET_XML, so later Start calls return at once.
		if(IsActive()) {
			if(response == null ) {
				Reset();
			} else if(responseStatus != 200) {
				Reset();
			}
		}
	}

}
