/*
 * Wires footer and banner views so that a tap opens a fixed page, an app list page for a given app
 * id, or a mail draft. Every public method builds its target string and passes it to
 * setPageButton. setPageButton stores that string in a listener that calls Utils.openUrlByBrowser
 * on each tap. Calling another setter on the same view replaces the earlier listener.
 */
package com.meltario.android;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import net.evlevo.android.utils.Utils;

/**
 * フッターやバナーのボタンに、各ページを開く処理を設定する
 */
public class MeltarioUtils {

	static final String SITE = "http://sweetstyle.example/";

	/** 壁紙ページ */
	public static void setWallpaperButtonBySweetStyle(Context context, View v) {
		setPageButton(context, v, SITE + "wallpaper/");
	}

	/** 無料版の壁紙ページ */
	public static void setFreeWallpaperButtonBySweetStyle(Context context, View v) {
		setPageButton(context, v, SITE + "wallpaper/free/");
	}

	/** アプリ一覧ページ */
	public static void setSweetStyleAppPageButton(Context context, View v, int appId) {
		// appId is appended in decimal, so 13 gives apps/?app_id=13 under SITE.
		setPageButton(context, v, SITE + "apps/?app_id=" + appId);
	}

	/** 無料アプリ一覧ページ */
	public static void setSweetStyleAppPageButtonFree(Context context, View v, int appId) {
		setPageButton(context, v, SITE + "apps/free/?app_id=" + appId);
	}

	/** シンプルスタイルのアプリ一覧ページ */
	public static void setSimpleStyleAppPageButton(Context context, View v, int appId) {
		setPageButton(context, v, "http://simplestyle.example/apps/?app_id=" + appId);
	}

	/** シリーズページ */
	public static void setSeriesButtonBySweetStyle(Context context, String series, View v) {
		setPageButton(context, v, SITE + "series/" + series + "/");
	}

	/** Facebookページ */
	public static void setSweetAndAnimalFacebookPageButton(Context context, View v) {
		setPageButton(context, v, SITE + "facebook/");
	}

	/** 不具合報告メール（件名はアプリ名） */
	public static void setBugreportButton(Context context, View v, String appName) {
		// Uri.encode percent-encodes the app name so spaces and symbols stay inside the subject
		// value; for example My App becomes My%20App.
		setPageButton(context, v, "mailto:support@sweetstyle.example?subject=" + Uri.encode(appName));
	}

	/**
	 * context and url are final so the anonymous listener can capture them, and the context stays
	 * referenced for as long as the view keeps the listener.
	 */
	private static void setPageButton(final Context context, View v, final String url) {
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View onclickView) {
				Utils.openUrlByBrowser(context, url);
			}
		});
	}
}
