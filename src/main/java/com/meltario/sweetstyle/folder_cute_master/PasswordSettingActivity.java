/*
 * Runs a screen where the user sets a four-digit code for one widget by entering it twice, and
 * saves it only when both entries match. The digit buttons call inputPasswordButton, the backspace
 * button calls deleteLastChar, and updateIndicate shows one heart for each digit typed. After the
 * first four digits, a 300 ms Timer posts work back through the handler that moves the entry into
 * newPassword and switches to the retry notice. After the second four digits, the code is either
 * stored in prefs with result 1, or missPassword shows an error and clears the entry. inputLock
 * blocks all input during each 300 ms pause.
 */
package com.meltario.sweetstyle.folder_cute_master;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

import net.evlevo.android.utils.Utils;

public class PasswordSettingActivity extends Activity {
	
	/**
	 * Static, so it holds the most recently created instance; the timer callbacks and the pref
	 * calls use it.
	 */
	private static Context context;
	/**
	 * Loaded once per process and kept across instances because it is static.
	 */
	private static Resources res;

	private static int selectedDesignIndex = -1;

	/**
	 * Stays -1 until onCreate reads the id from the intent; it is appended to every pref key
	 * written here.
	 */
	int widgetId=-1;
	
	/**
	 * Digits typed in the current round, 0 to 4 characters.
	 */
	String inputPassword = "";
	/**
	 * The first complete entry, kept while the user types the confirmation.
	 */
	String newPassword = "";
	/**
	 * True during each 300 ms pause; digit and backspace presses are ignored while it is set.
	 */
	boolean inputLock = false;
	
	/**
	 * Created on the main thread in onCreate, so Timer callbacks can post their UI changes back to
	 * that thread through it.
	 */
	Handler handler;
	/**
	 * False during the first entry and true during the confirmation entry.
	 */
	boolean reInputMode;
	
    /** 生成された時のメソッド */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		context = this;
		if (res == null) res = Utils.getOtherPackageResources(context);

		Utils.forceFinish = true;
		
        Bundle bundle = getIntent().getExtras();
		if(bundle != null && bundle.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)){
			widgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
		}else{
			// Without a widget id the per-widget pref keys cannot be built, so activity creation
			// fails here.
			throw new IllegalArgumentException("widgetIdが指定されていません！");
		}

		inputLock = false;
		handler = new Handler();
		// Must run before the findViewById calls below, which resolve their ids by name through
		// Utils.getResId.
		setContentView(Utils.getResId("cute_pass_edit", "layout"));
		
		reInputMode = false;
		
		// 数字取得
		for (int i=0;i<10;i++){
			ImageButton button = (ImageButton) findViewById(Utils.getResId("number_"+i, "id"));
			// Final copy so each listener keeps its own digit; for example, button number_7
			// appends "7".
			final int temp = i;
			button.setOnClickListener(new ImageButton.OnClickListener(){
					@Override
					public void onClick(View v) {
						inputPasswordButton(Integer.toString(temp));
					}
				});
		}

		// backspace
		ImageButton deleteButton = (ImageButton) findViewById(Utils.getResId("number_back", "id"));
		deleteButton.setOnClickListener(new ImageButton.OnClickListener(){
				@Override
				public void onClick(View v) {
					deleteLastChar();
				}
			});

		// arrow
		ImageView header_arrow = (ImageView) findViewById(Utils.getResId("header_arrow", "id"));
		header_arrow.setOnClickListener(new ImageView.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Finishes without calling setResult, so the caller gets the default cancelled
					// result, not 1.
					finish();
				}
			});
		
		// Starts on the first-entry texts with no hearts shown.
		updateNotice(false);
		updateIndicate();
    }
	
	@Override
	public void onPause(){
		super.onPause();
		// onCreate sets this shared flag to true, so leaving the screen ends it unless the flag is
		// cleared elsewhere first.
		if (Utils.forceFinish) finish();
	}
	
	/**
	 * retryMode shows text1_2 and text2_2 and hides text1 and text2; false does the reverse.
	 */
	public void updateNotice(boolean retryMode){
		ImageView title1 = (ImageView) findViewById(Utils.getResId("text1", "id"));
		ImageView title2 = (ImageView) findViewById(Utils.getResId("text1_2", "id"));
		ImageView text1 = (ImageView) findViewById(Utils.getResId("text2", "id"));
		ImageView text2 = (ImageView) findViewById(Utils.getResId("text2_2", "id"));
		if (retryMode){
			title1.setVisibility(View.GONE);
			title2.setVisibility(View.VISIBLE);
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.VISIBLE);
		}else{
			title1.setVisibility(View.VISIBLE);
			title2.setVisibility(View.GONE);
			text1.setVisibility(View.VISIBLE);
			text2.setVisibility(View.GONE);
		}
	}
	
	public void inputPasswordButton(String s){
		if (inputLock) return;
		// Digits are added only below length four; when the fourth arrives, the check below acts
		// on the full entry.
		if (inputPassword.length()<4) {
			inputPassword += s;
			updateIndicate();
		}
		if (inputPassword.length()==4){
			if (!reInputMode){
				updateIndicate();
				// Locking keeps the fourth heart visible for 300 ms before the round resets.
				inputLock = true;
				final Timer timer = new Timer();
				timer.schedule(new TimerTask(){
						@Override
						public void run() {
							// The Timer runs once, so it is cancelled to end its background
							// thread.
							timer.cancel();
							// View changes must run on the main thread, so they are posted through
							// the handler, not done on the Timer thread.
							handler.post(new Runnable(){
									@Override
									public void run() {
										// Copied before inputPassword is cleared; reversing these
										// two lines would store an empty string.
										newPassword = inputPassword;
										inputPassword="";
										updateIndicate();
										updateNotice(true);
										reInputMode = true;
										inputLock = false;
									}
								});
						}
					}, 300);				
			}else{
				// For example, first 1234 then 1234 saves the code; first 1234 then 1243 calls
				// missPassword and keeps newPassword, so only the confirmation is retried.
				if (inputPassword.equals(newPassword)){
					// OK
					Utils.setPref(context, "passwordEnabled"+widgetId, true, Consts.DEFAULTKEY);
					Utils.setPref(context, "password"+widgetId, newPassword, Consts.DEFAULTKEY);
					// Result code 1 tells the caller the code was saved.
					setResult(1);
					finish();
				}else{
					// NG
					missPassword();
				}
			}
		}
	}

	/**
	 * Uses the same lock-and-timer pattern as the first entry; after 300 ms it shows a toast and
	 * clears the digits, and stays in reInputMode.
	 */
	public void missPassword(){
		updateIndicate();
		inputLock = true;
		final Timer timer = new Timer();
		timer.schedule(new TimerTask(){
				@Override
				public void run(){
					timer.cancel();
					handler.post(new Runnable(){
							@Override
							public void run() {
								Utils.toaster(context, context.getString(Utils.getResId("password_error", "string")));

								inputPassword="";
								updateIndicate();
								inputLock = false;
							}
						});
				}
			}, 300);
	}
	
	/**
	 * Ignored while locked, and does nothing when no digits are entered.
	 */
	public void deleteLastChar(){
		if (inputLock) return;
		if (inputPassword.length()>0) {
			inputPassword=inputPassword.substring(0,inputPassword.length()-1);
			updateIndicate();
		}
	}
	/**
	 * Heart i+1 is shown while i is below the entry length; with two digits, pass_1 and pass_2 are
	 * shown and pass_3 and pass_4 are hidden.
	 */
	public void updateIndicate(){
		for(int i=0;i<4;i++){
			ImageView passMark = (ImageView) findViewById(Utils.getResId("pass_"+(i+1)+"_heart", "id"));
			if (i<inputPassword.length()) passMark.setVisibility(View.VISIBLE);
			else passMark.setVisibility(View.GONE);
		}
	}
    
}
