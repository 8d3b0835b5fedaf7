/*
 * Shows a web survey full screen in a WebView and then sends the user back to where they came
 * from. onCreate reads an optional widget id from the launching intent. It loads one of two survey
 * pages, chosen by MainActivity.isPaymented, and exposes this activity to page scripts as
 * "activity" so the page can call js_close. js_close and the back key both go to MainActivity when
 * no widget id arrived, or to ChangeFolderActivity for that widget otherwise. onPause finishes the
 * activity, so leaving the screen by any route ends it.
 */
package com.meltario.sweetstyle.folder_cute_master;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.evlevo.android.utils.Utils;

public class ActivityEnquete extends Activity {
	/**
	 * -1 means no widget id came with the intent; js_close and onKeyDown both branch on this
	 * value.
	 */
	int widgetId = -1;
	private Context context;
	private static Resources res;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		// res is static, so the other package's resources are fetched once per process and reused
		// by later instances of this screen.
		if ( res == null ) res = Utils.getOtherPackageResources(context);
		
		{// インテントからウィジェットidを取得
			Bundle extras = getIntent().getExtras();
			if (extras != null && extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
				widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
			}
		}
		
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach this activity through the name "activity"; js_close is the method
        // they call to leave the survey.
        webView.addJavascriptInterface(this, "activity");
        
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        
        setContentView(webView);
        
        webView.setWebViewClient(new WebViewClient(){
        	@Override
        	public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	}
        	
        	@Override
        	public void onPageFinished(WebView view, String urlStr) {
        	}
        	
        	@Override
        	public void onReceivedError(WebView view, int errorCode,
        			String description, String failingUrl) {
        	}
        	
        	@Override
         	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		// ページ内のリンクは外部ブラウザで開く
        		Utils.openUrlByBrowser(context, url);
        		// Returning true stops the WebView from loading the link itself, so the survey
        		// page stays shown while the browser opens the link.
        		return true;
         	}
        });
        
        webView.setWebChromeClient(new  WebChromeClient(){
        	@Override
        	public void onConsoleMessage(String message, int lineNumber,
        			String sourceID) {
        	}
        });
        
        webView.getSettings().setBuiltInZoomControls(false);
        
        // The two loadUrl calls differ only in the app_id query value, picked by the isPaymented
        // result.
        if ( MainActivity.isPaymented(context) ) {
        	webView.loadUrl("https://survey.example/enquete/?app_id=15");
        } else {
        	webView.loadUrl("https://survey.example/enquete/?app_id=13");
        }
	}
	
	/**
	 * Called from page JavaScript through the "activity" interface. It uses the same routing as
	 * the back key: no widget id goes to MainActivity, otherwise ChangeFolderActivity gets that
	 * id.
	 */
	public void js_close() {
		if ( widgetId == -1 ) {
			startActivity(new Intent(context, MainActivity.class));
		} else {
			Intent intent = new Intent(context,
					ChangeFolderActivity.class);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
					widgetId);
			startActivity(intent);
			this.finish();
		}
	}
	
    @Override
	public void onPause()
	{
    	super.onPause();
    	finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if ( widgetId == -1 ) {
				startActivity(new Intent(context, MainActivity.class));
			} else {
				Intent intent = new Intent(context,
						ChangeFolderActivity.class);
				intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
						widgetId);
				startActivity(intent);
				this.finish();
			}
			// Returning false reports the back key as not consumed by this override; every other
			// key goes to the default handling.
			result = false;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
}
