/*
 * Shows one web page in a full-screen WebView, taking the address from the intent extra named by
 * PAGE_URL. onCreate inflates the layout, enables JavaScript, keeps every followed link inside the
 * view and loads the address. If the layout has no WebView, the activity finishes at once. The
 * back key walks the WebView history before falling back to default handling, and onCreateDialog
 * supplies a spinner dialog for PROGRESS_DIALOG.
 */
package com.dalbelio.doodlegod_f2p;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebPageView extends Activity {

    /**
     * Key of the intent extra that callers must set to the page address.
     */
    public static String PAGE_URL = "PageUrl";
	WebView m_browser;
	String m_url;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        m_url = getIntent().getStringExtra(PAGE_URL);

        setContentView(R.layout.web_page_view);
        
        m_browser = (WebView) findViewById(R.id.gameWebView);
        if(m_browser != null) {
	        m_browser.getSettings().setJavaScriptEnabled(true);
	
	        m_browser.setWebViewClient(new WebViewClient() {
	        	// Loads each followed link in this same view and returns true, so the link is not
	        	// handed to another app.
	        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        	     view.loadUrl(url);
	        	     return true;
	        	    }
	        	
	        	public void onPageFinished(WebView view, String url) {
	        	}

	        });
	        
	        int index = m_url.indexOf("http://");
	        if(index < 0 && !m_url.startsWith("https://"))
	        	m_url = "http://" + m_url;
	        m_browser.loadUrl(m_url);
        } else
        	finish();
    }
    
    /**
     * Override the back button so it only goes back in the web view,
     * as opposed to closing the entire activity
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no history left, super handles the key, which normally closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && m_browser.canGoBack()) {
        	 m_browser.goBack();
             return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }

    public class HelloWebViewClient extends WebViewClient {
    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	    view.loadUrl(url);
    	    return true;
    	   }
    	}
    
    
    static final int PROGRESS_DIALOG = 0;
  
    /** Create a new dialog for progress **/
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
    	// Any other id returns null.
    	switch(id) {
        case PROGRESS_DIALOG:
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("open...");
            dialog = progressDialog;
            break;
        default:
        }
        return dialog;
    }
}
