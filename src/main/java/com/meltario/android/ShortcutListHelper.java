/*
 * Finds the activities that answer ACTION_CREATE_SHORTCUT, shows them in a list, and records
 * whether the packages com.android.browser and com.android.chrome are among them. getShortcutList
 * builds AppInfoItem entries with label and icon already loaded. shortcutterInstallStateCheck
 * scans such a list and writes its findings into public static fields that other screens read.
 * AppInfoAdapter renders the same items row by row.
 */
package com.meltario.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.evlevo.android.utils.Utils;

/**
 * ショートカットを作成できるアプリの一覧と、標準ブラウザ・Chromeの有無
 */
public class ShortcutListHelper {

	/**
	 * Set by shortcutterInstallStateCheck; they stay false until it runs, and they are shared by
	 * the whole process.
	 */
	public static boolean installed_default_browser = false;
	public static boolean installed_chrome = false;
	public static AppInfoItem browserPackage;
	public static AppInfoItem chromePackage;
	public static Drawable browserIconDrawable;
	public static Drawable chromeIconDrawable;

	/** ACTION_CREATE_SHORTCUTに応えるアクティビティの一覧 */
	public static ArrayList<AppInfoItem> getShortcutList(Context context) {
		PackageManager pm = context.getPackageManager();
		ArrayList<AppInfoItem> list = new ArrayList<AppInfoItem>();
		// Flags 0 adds no match options; each label and icon is loaded here once per entry, so the
		// adapter needs no further package manager calls.
		for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0)) {
			list.add(new AppInfoItem(info.loadLabel(pm).toString(), info.activityInfo.packageName,
					info.activityInfo.name, info.loadIcon(pm)));
		}
		return list;
	}

	/** 一覧から標準ブラウザとChromeを探し、インストール状態を更新する */
	public static void shortcutterInstallStateCheck(ArrayList<AppInfoItem> list) {
		// Both flags are cleared first, so a list without either package reports it as missing; if
		// a package is listed twice, the later item ends up in the fields.
		installed_default_browser = false;
		installed_chrome = false;
		for (AppInfoItem item : list) {
			if (item.getAppPackageName().equals("com.android.browser")) {
				installed_default_browser = true;
				browserPackage = item;
				browserIconDrawable = item.getIcon();
			} else if (item.getAppPackageName().equals("com.android.chrome")) {
				installed_chrome = true;
				chromePackage = item;
				chromeIconDrawable = item.getIcon();
			}
		}
	}

	/**
	 * ショートカット作成アクティビティの情報
	 */
	public static class AppInfoItem {
		private String appName;
		private String appPackageName;
		private String activityName;
		private Drawable icon;

		public AppInfoItem(String appName, String appPackageName, String activityName, Drawable icon) {
			this.appName = appName;
			this.appPackageName = appPackageName;
			this.activityName = activityName;
			this.icon = icon;
		}

		public String getAppName() {
			return appName;
		}

		public String getAppPackageName() {
			return appPackageName;
		}

		public String getActivityName() {
			return activityName;
		}

		public Drawable getIcon() {
			return icon;
		}
	}

	/**
	 * 一覧の各行にアイコン、名前、パッケージ名を表示する
	 */
	public static class AppInfoAdapter extends ArrayAdapter<AppInfoItem> {

		public AppInfoAdapter(Context context, ArrayList<AppInfoItem> items) {
			// Resource 0 is passed because getView below inflates its own row layout instead of
			// using ArrayAdapter's resource.
			super(context, 0, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as is and only its three views are refilled; a new row is
			// inflated without a parent.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(Utils.getResId("shortcut_list_item", "layout"), null);
			}
			AppInfoItem item = getItem(position);
			((ImageView) convertView.findViewById(Utils.getResId("appinfo_icon", "id"))).setImageDrawable(item.getIcon());
			((TextView) convertView.findViewById(Utils.getResId("appinfo_name", "id"))).setText(item.getAppName());
			((TextView) convertView.findViewById(Utils.getResId("appinfo_packagename", "id"))).setText(item.getAppPackageName());
			return convertView;
		}
	}
}
