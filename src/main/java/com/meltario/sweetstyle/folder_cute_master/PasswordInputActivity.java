/*
 * Four-digit PIN pad for a locked folder widget. Digit buttons append to inputPassword, the delete
 * button removes the last digit, and the heart indicators show how many digits are entered. When
 * the fourth digit arrives, the input is compared with the password stored for this widget id. A
 * match returns result 1 and closes; a mismatch blocks input for 300 ms and then clears the entry
 * with an error toast.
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

/**
 * パスワード入力用アクティビティ
 */

public class PasswordInputActivity extends Activity {
	private static Context context;
	private static Resources res;
	private static int selectedDesignIndex = -1;

	/**
	 * Created in onCreate on the main thread, so runnables posted from the Timer thread run there
	 * and can change views.
	 */
	Handler handler;
	int widgetId = -1;
	String password;
	String inputPassword = "";
	/**
	 * True only during the 300 ms after a wrong PIN; digit and delete presses are dropped while it
	 * is set.
	 */
	boolean inputLock = false;

	/**
	 * 生成
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// タイトルバー非表示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		if( res == null ){ res = Utils.getOtherPackageResources(context); }
		Utils.forceFinish = true; // 中断時にfinish()してよい
		inputLock = false;
		handler = new Handler();

		// 引数からwidgetIdを取得
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
			widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
		} else {
			throw new IllegalArgumentException("widgetIdが指定されていません！");
		}

		// パスワード画面を設定
		setContentView(Utils.getResId("cute_pass_enter", "layout"));

		// Stored per widget under "password" plus the widget id.
		password = Utils.getPref( context, "password" + widgetId, "", Consts.DEFAULTKEY );

		// 番号ボタンを設定
		for (int i = 0; i < 10; i++) {
			ImageButton button = (ImageButton) findViewById(Utils.getResId("number_" + i, "id"));
			final int temp = i;
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View onclickView) {
					inputPasswordButton(Integer.toString(temp));
				}
			});
		}
		// 削除ボタン
		ImageButton deleteButton = (ImageButton) findViewById(Utils.getResId("number_back", "id"));
		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View onclickView) {
				deleteLastChar();
			}
		});

		// ヘッダーの矢印ボタン
		ImageView header_arrow = (ImageView) findViewById(Utils.getResId("header_arrow", "id"));
		header_arrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View onclickView) {
				// Closing here sets no result, so FolderActivity receives RESULT_CANCELED and
				// treats the PIN as not passed.
				finish();
			}
		});
		updateIndicate();

	}



	/**
	 * 中断
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (Utils.forceFinish) {
			finish();
		}
	}

	public void inputPasswordButton(String digit) {
		if (this.inputLock) {
			return;
		}
		// Digits after the fourth are ignored, and the check below runs as soon as the length
		// reaches exactly 4.
		if (inputPassword.length() < 4) {
			inputPassword += digit;
			updateIndicate();
		}
		// 4桁揃えば判定する
		if (inputPassword.length() == 4) {
			if (inputPassword.equals(password)) {
				// Result code 1 is what FolderActivity checks for.
				setResult(1);
				finish();
			} else {
				// 失敗したら一旦表示を戻す
				updateIndicate();
				// ロックする。
				inputLock = true;
				// The toast, reset and unlock are posted through the handler because TimerTask.run
				// executes on the Timer's thread, and views must be changed on the main thread.
				Timer timer = new Timer();
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						timer.cancel();
						handler.post(new Runnable() {
							@Override
							public void run() {
								Utils.toaster(context, context.getString(Utils.getResId("password_error", "string")));
								inputPassword = "";
								updateIndicate();
								// アンロック
								inputLock = false;
							}
						});
					}
				};
				timer.schedule(task, 300);
			}
		}
	}

	public void deleteLastChar() {
		if (this.inputLock) {
			return;
		}
		if (inputPassword.length() > 0) {
			inputPassword = inputPassword.substring(0, inputPassword.length() - 1);
			updateIndicate();
		}
	}

	public void updateIndicate(){
		// 数だけインジケータを更新
		for(int i = 0; i < 4 ; i++){
			// Example: with "37" entered, pass_1_heart and pass_2_heart are visible and
			// pass_3_heart and pass_4_heart are gone.
			ImageView passMark = (ImageView) findViewById(Utils.getResId("pass_" + (i + 1) + "_heart", "id"));
			if(i < inputPassword.length()){
				passMark.setVisibility(View.VISIBLE);
			}else{
				passMark.setVisibility(View.GONE);
			}
		}
	}
}
