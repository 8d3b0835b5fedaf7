/*
 * Shows a link page for one widget and reports back to the caller whether it should leave the
 * folder flow too. onCreate requires a widget id extra and inflates a layout found by name through
 * Utils.getResId. The back button returns RESULT_OK with "toFolderBackMode" true. The previous
 * button finishes with the default RESULT_CANCELED. Each of four store buttons opens a Google Play
 * listing in the browser and finishes. Which promotional and ad views get wired depends on
 * MainActivity.isPaymented. onPause ends the screen when the shared static flag Utils.forceFinish
 * is set.
 */
package com.meltario.sweetstyle.folder_cute_master;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

import com.meltario.android.AdHelper;
import com.meltario.android.MeltarioUtils;

import net.evlevo.android.utils.Utils;

public class ActivityIconChangeLinkage extends Activity {

	Context context;
	int widgetId = -1;// ウィジェットid
	private boolean sweetAdErrored = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// タイトルバーを非表示に
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.context = this;

		Utils.getOtherPackageResources(context);
		
		// Every exit except the back button leaves this RESULT_CANCELED in place for the caller.
		setResult(RESULT_CANCELED, null);// デフォルトの戻り値をセット(一応)

		{// インテントからウィジェットidを取得
			Bundle extras = getIntent().getExtras();
			if (extras == null || !extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
				// A missing widget id aborts onCreate with this exception, so the screen never
				// runs without one.
				throw new IllegalArgumentException("widgetIdが指定されていません！");
			}
			widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
		}

		// Views are looked up by resource name at run time through Utils.getResId, so these names
		// must exist in the layout that is loaded.
		setContentView(Utils.getResId("cute_iconchange_linkage", "layout"));

		
		final ImageView back_button = (ImageView) findViewById(Utils
				.getResId("back_button", "id"));
		back_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View onclickView) {
				Bundle bundle = new Bundle();
				// "toFolderBackMode" is the same key ChangeAppActivity reads in onActivityResult,
				// where a true value makes that screen finish as well.
				bundle.putBoolean("toFolderBackMode", true);
				Intent data = new Intent();
				data.putExtras(bundle);
				ActivityIconChangeLinkage.this.setResult(
						Activity.RESULT_OK, data);
				
				ActivityIconChangeLinkage.this.finish();
			}
		});
		
		final ImageView befor_button = (ImageView) findViewById(Utils
				.getResId("befor_button", "id"));
		befor_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View onclickView) {
				// Finishes without calling setResult, so the caller receives the RESULT_CANCELED
				// set earlier and no "toFolderBackMode" flag.
				ActivityIconChangeLinkage.this.finish();
			}
		});	
		
		// スウィートアイコンチェンジ(ハッピー有料ボタン)
		final ImageView sweet_iconchange_happybox_paid_link = (ImageView) findViewById(Utils
				.getResId("sweet_iconchange_happybox_paid_link", "id"));
		sweet_iconchange_happybox_paid_link.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View onclickView) {
				// The four store buttons follow one pattern, differing only in view id and package
				// name: open the listing, then close this screen.
				Utils.openGooglePlayByBrowser(context, "com.meltario.sweetstyle.sweetIconChange_paid");
				ActivityIconChangeLinkage.this.finish();
			}
		});
		
		// スウィートアイコンチェンジ(ハッピー無料ボタン)
		final ImageView sweet_iconchange_happybox_free_link = (ImageView) findViewById(Utils
				.getResId("sweet_iconchange_happybox_free_link", "id"));
		sweet_iconchange_happybox_free_link.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View onclickView) {
				Utils.openGooglePlayByBrowser(context, "com.meltario.sweetstyle.sweetIconChange_free");
				ActivityIconChangeLinkage.this.finish();
			}
		});
		
		// スウィートアイコンチェンジ(ラブリー有料ボタン)
		final ImageView sweet_iconchange_loverybox_paid_link = (ImageView) findViewById(Utils
				.getResId("sweet_iconchange_loverybox_paid_link", "id"));
		sweet_iconchange_loverybox_paid_link.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View onclickView) {
				Utils.openGooglePlayByBrowser(context, "com.meltario.sweetstyle.sweetIconChange_lovely_paid");
				ActivityIconChangeLinkage.this.finish();
			}
		});
		
		// スウィートアイコンチェンジ(ラブリー無料ボタン)
		final ImageView sweet_iconchange_loverybox_free_link = (ImageView) findViewById(Utils
				.getResId("sweet_iconchange_loverybox_free_link", "id"));
		sweet_iconchange_loverybox_free_link.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View onclickView) {
				Utils.openGooglePlayByBrowser(context, "com.meltario.sweetstyle.sweetIconChange_lovely_free");
				ActivityIconChangeLinkage.this.finish();
			}
		});
		
		// The paid branch wires the wallpaper, bug report, banner and footer buttons with
		// Consts.APP_ID_PAID. Otherwise the ad WebView and the footer are set up with
		// Consts.APP_ID_FREE.
		if (MainActivity.isPaymented(context)) {
			// 背景壁紙ボタン
			MeltarioUtils.setWallpaperButtonBySweetStyle(context, findViewById(Utils
					.getResId("wallpaper", "id")));
			
			// バグレポートボタン
			MeltarioUtils.setBugreportButton(context, findViewById(Utils
					.getResId("help_mail", "id")), context.getString(Utils
							.getResId("app_name", "string")));
			
			// スウィートスタイルアプリページリンクボタン(バナー)
			MeltarioUtils.setSweetStyleAppPageButton(context, findViewById(Utils
					.getResId("banner", "id")), Consts.APP_ID_PAID);

			// スウィートスタイルアプリページリンクボタン(フッター)
			MeltarioUtils.setSweetStyleAppPageButton(context, findViewById(Utils
					.getResId("footer", "id")), Consts.APP_ID_PAID);

		} else {
			// スウィートスタイルアプリページリンクボタン(ADMOB)
			MeltarioUtils.setSweetStyleAppPageButton(context, findViewById(Utils
					.getResId("admobAlt", "id")), Consts.APP_ID_FREE);
			
			WebView adView = (WebView)findViewById(Utils.getResId("ad_webview", "id"));
			ImageView alternativeAdView = (ImageView)findViewById(Utils.getResId("admobAlt", "id"));
			// The admobAlt view is used twice: as an app-page button and as the alternative view
			// handed to the ad renderer along with the ad WebView.
			AdHelper.meltarioAdRenderer(context, adView,
					alternativeAdView, 2, Consts.APP_ID_FREE, 3);
			
			// スウィートスタイルアプリページリンクボタン(フッター)
			MeltarioUtils.setSweetStyleAppPageButton(context, findViewById(Utils
					.getResId("footer", "id")), Consts.APP_ID_FREE);
			
		}
		
		// フェイスブックページボタン
		MeltarioUtils.setSweetAndAnimalFacebookPageButton(context, findViewById(Utils
				.getResId("facebook", "id")));

		// ツイッターボタン
		MainActivity.setTweetButton(context, findViewById(Utils
				.getResId("twitter", "id")));

	}

	@Override
	public void onPause() {
		super.onPause();

		// Utils.forceFinish is static and shared with the other folder screens. When it is true,
		// leaving this screen ends it instead of leaving it on the back stack.
		if (Utils.forceFinish) {
			this.finish();
		}
	}

}
