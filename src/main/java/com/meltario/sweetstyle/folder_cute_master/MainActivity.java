/*
 * Help and introduction screen, plus static helpers that tell the free and paid builds apart by
 * package name. onCreate picks the paid or free help layout. It then wires footer buttons that
 * differ by build and by whether the device language is Japanese, and four banner icons that open
 * store pages. isPaymented caches the build type in static fields the first time it is asked, and
 * the other screens in this package call it to choose layouts, ads and the PIN lock.
 */
package com.meltario.sweetstyle.folder_cute_master;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.meltario.android.MeltarioUtils;

import java.util.Locale;

import net.evlevo.android.utils.Utils;

/**
 * ヘルプ・紹介表示用アクティビティ
 */

public class MainActivity extends Activity {
	/**
	 * An instance field, unlike the static context in the other activities; the click listeners
	 * created in onCreate read it.
	 */
	Context context;

	private static Resources res;

	// ** 無料版と有料版のフラグ **
	public static int paymentedState = MainActivity.PRODUCT_TYPE_UNDEFINED;
	/**
	 * The possible values of paymentedState, which starts at UNDEFINED and is set by
	 * updatePackageStatuses; isPaymented throws for any other value.
	 */
	public static final int PRODUCT_TYPE_UNDEFINED = -1;
	public static final int PRODUCT_TYPE_FREE = 0;
	public static final int PRODUCT_TYPE_PAYMENTED = 1;
	// ** パッケージ種別 **
	public static int packageType = MainActivity.PACKAGE_TYPE_UNDEFINED;
	public static final int PACKAGE_TYPE_UNDEFINED = -1;
	/**
	 * CUTE is the only type ever assigned, since both recognised package names map to it.
	 */
	public static final int PACKAGE_TYPE_CUTE = 0;

	public static final boolean LOCAL_DEBUG_LOG = true;


    // 無料版
	public static final String APP_FQDN_CUTE_FREE = "com.meltario.sweetstyle.folder_cute_free";
    // 有料版
    public static final String APP_FQDN_CUTE_PAYED = "com.meltario.sweetstyle.folder_cute_payed";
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
		// This first isPaymented call may resolve the build from the package name; the later call
		// below reuses the cached value.
		if (isPaymented(context)) {
			// 有料版のヘルプ画面
			setContentView(Utils.getResId("cute_paid_help", "layout"));
		} else {
			// 無料版のヘルプ画面
			setContentView(Utils.getResId("cute_free_help", "layout"));
		}
		
		
        // ロケール取得。ja,en,deなどの文字列であることに注意。
        boolean japanese = Locale.getDefault().getLanguage().equals("ja");

		Consts.DUMMY1 = Consts.DUMMY2 + Consts.DUMMY3;

		// Four footers result from build and language. Paid Japanese wires wallpaper, bug report,
		// app list and series buttons. Non-Japanese, paid or free, wires a wallpaper button and a
		// social page link on the _en views. Free Japanese wires wallpaper, two app list buttons,
		// upgrade and survey.
		if (isPaymented(context)) {
			// 有料版のウェブクラップフッター
			if(japanese){
				// 壁紙ボタン
				MeltarioUtils.setWallpaperButtonBySweetStyle(context,
						findViewById(Utils.getResId("footer_wallpaper", "id")));
				// バグレポートボタン
				MeltarioUtils.setBugreportButton(context, findViewById(Utils.getResId("footer_mail", "id")), context.getString(Utils.getResId("app_name", "string")));
				// アプリ一覧ボタン
				MeltarioUtils.setSweetStyleAppPageButton(context,
						findViewById(Utils.getResId("footer_app", "id")), Consts.APP_ID_PAID);
				// シリーズボタン
				MeltarioUtils.setSeriesButtonBySweetStyle(context, "lovely",
						findViewById(Utils.getResId("footer_series", "id")));
				
			}else{
				// 壁紙ボタン
				MeltarioUtils.setWallpaperButtonBySweetStyle(context,
						findViewById(Utils.getResId("footer_wallpaper_en", "id")));
				// Facebookボタン
				findViewById(Utils.getResId("footer_facebook_en", "id")).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View onclickView) {
						Utils.openUrlByBrowser(context, "http://www.facebook.com/ExamplePage");
					}
				});
			}
		} else {
			
			if(japanese){
				// 無料版のウェブクラップフッター
				MeltarioUtils.setFreeWallpaperButtonBySweetStyle(context,
						findViewById(Utils.getResId("footer_wallpaper", "id")));
				// アプリ一覧ページ
				MeltarioUtils.setSweetStyleAppPageButton(context,
						findViewById(Utils.getResId("footer_app", "id")), Consts.APP_ID_FREE);
				// 無料版のアプリ一覧ページ
				MeltarioUtils.setSweetStyleAppPageButtonFree(context,
						findViewById(Utils.getResId("footer_app2", "id")), Consts.APP_ID_FREE);

				ImageView footer_upgrade = (ImageView) findViewById(Utils
						.getResId("footer_upgrade", "id"));
				// Opens GradeUpActivity, which throws in the paid build; this branch runs only in
				// the free build.
				footer_upgrade.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, GradeUpActivity.class);
						startActivity(intent);
					}
				});

				ImageView footer_enquete = (ImageView) findViewById(Utils
						.getResId("footer_enquete", "id"));
				footer_enquete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
				    	Intent intent = new Intent(context, ActivityEnquete.class);
				    	startActivity(intent);
					}
				});
				
			}else{
				// 無料版のウェブクラップフッター
				MeltarioUtils.setFreeWallpaperButtonBySweetStyle(context,
						findViewById(Utils.getResId("footer_wallpaper_en", "id")));
				// Facebookボタン
				findViewById(Utils.getResId("footer_facebook_en", "id")).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View onclickView) {
						Utils.openUrlByBrowser(context, "http://www.facebook.com/ExamplePage");
					}
				});
				
			}

		}

		// Each banner opens a store listing with an ACTION_VIEW intent on a market: URI;
		// startActivity throws ActivityNotFoundException if no installed app handles that scheme.
		ImageView icon_banner1 = (ImageView) findViewById(Utils.getResId(
				"icon_banner1", "id"));
		icon_banner1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri uri = Uri
						.parse("market://details?id=com.meltario.sweetstyle.sweetIconChange_retroGirly_paid");
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
			}
		});

		ImageView icon_banner2 = (ImageView) findViewById(Utils.getResId(
				"icon_banner2", "id"));
		icon_banner2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri
						.parse("market://details?id=com.meltario.sweetstyle.sweetIconChange_smileBox_paid");
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
			}
		});

		ImageView icon_banner3 = (ImageView) findViewById(Utils.getResId(
				"icon_banner3", "id"));
		icon_banner3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri
						.parse("market://details?id=com.meltario.sweetstyle.sweetLongBatteryPro");
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
			}
		});

		ImageView icon_banner4 = (ImageView) findViewById(Utils.getResId(
				"icon_banner4", "id"));
		icon_banner4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri
						.parse("market://details?id=com.meltario.sweetstyle.girlyMemo_payed");
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
			}
		});

	}

	/**
	 * 中断
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Finished on every pause, so the help screen never stays in the back stack.
		finish();
	}

	/**
	 * アップグレード画面を開く
	 * 
	 * @param context
	 */
	public static void openPaidVersion(Context context) {
		// GradeUpActivity's upgrade button calls this just before it finishes.
		Utils.openGooglePlayByBrowser(context, MainActivity.APP_FQDN_CUTE_PAYED);
	}
	
	/**
	 * ツイートボタンのセット
	 */
	public static void setTweetButton(final Context context, View v) {
		// ツイートボタン
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View onclickView) {
				if (isPaymented(context)) {// 有料版
					String url = "http://twitter.com/intent/tweet?hashtags=SWEET_Style&text=Android%e3%82%a2%e3%83%97%e3%83%aa%e3%80%8c%e3%82%ad%e3%83%a5%e3%83%bc%e3%83%88%ef%bc%86%e3%82%ac%e3%83%bc%e3%83%aa%e3%83%bc%e3%83%95%e3%82%a9%e3%83%ab%e3%83%80%20%2agirls%2a%e3%80%8d%e3%80%80https%3a%2f%2fplay%2egoogle%2ecom%2fstore%2fapps%2fdetails%3fid%3dcom%2ewebclap%2esweetstyle%2efolder_cute_payed";
					Utils.openUrlByBrowser(context, url);
				} else {// 無料版
					String url = "http://twitter.com/intent/tweet?hashtags=SWEET_Style&text=Android%e3%82%a2%e3%83%97%e3%83%aa%e3%80%8c%e3%82%ad%e3%83%a5%e3%83%bc%e3%83%88%ef%bc%86%e3%82%ac%e3%83%bc%e3%83%aa%e3%83%bc%e3%83%95%e3%82%a9%e3%83%ab%e3%83%80%20%2agirls%2a%20free%e3%80%8d%e3%80%80https%3a%2f%2fplay%2egoogle%2ecom%2fstore%2fapps%2fdetails%3fid%3dcom%2ewebclap%2esweetstyle%2efolder_cute_free";
					Utils.openUrlByBrowser(context, url);
				}
				// The two share URLs differ only by build. The cast requires callers to pass an
				// Activity as the context, or the click throws ClassCastException.
				Activity activity = (Activity) context;
				activity.finish();
			}
		});
	}

	/**
	 * 有料版かどうか
	 * @return
	 */
	public static boolean isPaymented(Context context) {

		// Resolves the build lazily. Example: in the free package the first call finds UNDEFINED,
		// updatePackageStatuses sets 0, and it returns false; later calls hit PRODUCT_TYPE_FREE
		// directly without reading the package name. The field is public, so any value other than
		// -1, 0 or 1 reaches the default branch and throws.
		switch (MainActivity.paymentedState) {
		case PRODUCT_TYPE_PAYMENTED:
			return true;
		case PRODUCT_TYPE_FREE:
			return false;
		case PRODUCT_TYPE_UNDEFINED:
			// 未定義ならパッケージ名から判別する
			updatePackageStatuses(context);
			if (MainActivity.paymentedState == MainActivity.PRODUCT_TYPE_PAYMENTED) {
				return true;
			} else {
				return false;
			}
		default:
			throw new IllegalStateException("[error] undefined paymentedState : " + MainActivity.paymentedState);
		}
	}


	/**
	 * アプリのパッケージ名をもとにstaticフィールドを更新する
	 * @param context パッケージ名の取得に使うコンテキスト。
	 */
	public static void updatePackageStatuses(Context context) {
		// Needs an exact match with one of the two package names; any other package throws instead
		// of defaulting to free.
		String packageName = context.getPackageName();
		if (packageName.equals(MainActivity.APP_FQDN_CUTE_PAYED)) {
			// 有料版として処理
			paymentedState = MainActivity.PRODUCT_TYPE_PAYMENTED;
			packageType = PACKAGE_TYPE_CUTE;
		} else if (packageName.equals(MainActivity.APP_FQDN_CUTE_FREE)) {
			// 無料版として処理
			paymentedState = MainActivity.PRODUCT_TYPE_FREE;
			packageType = PACKAGE_TYPE_CUTE;
		} else {
			throw new IllegalStateException("[error] undefined package : "
					+ packageName);
		}
	}
}
