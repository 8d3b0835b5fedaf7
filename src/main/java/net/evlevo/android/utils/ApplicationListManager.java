/*
 * Reads launcher activity data from the PackageManager into AppListData records.
 * getInstalledApplicationData lists every launcher activity that is not already registered.
 * installedDataPack holds two parallel arrays: index 0 has package names and index 1 has class
 * names at the same positions. getAppData builds one record for a given package and activity
 * class.
 */
package net.evlevo.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ApplicationListManager {
	/**
	 * An activity is skipped only when both its package and its class match the same index j; the
	 * loop follows installedDataPack[0].length, so installedDataPack[1] must be at least that
	 * long. Every activity is compared with every registered entry.
	 */
	public static ArrayList<AppListData> getInstalledApplicationData(Context c, String[][] installedDataPack){
		ArrayList<AppListData> appListDatas = new ArrayList<AppListData>();
		// MAIN plus LAUNCHER matches launcher-visible activities, so an app with two such
		// activities gives two entries, and the label comes from the activity.
		final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
 		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	
		PackageManager pm = c.getPackageManager();		
		List<ResolveInfo> rList = pm.queryIntentActivities(mainIntent, 0);
		for (int i = 0; i < rList.size(); i++) {
			ResolveInfo info = rList.get(i);
			
			// 登録済みのアプリ名は除外する
			boolean duplicate = false;
			for (int j=0;j<installedDataPack[0].length;j++){
				if (installedDataPack[0][j].equals(info.activityInfo.packageName) &&
					installedDataPack[1][j].equals(info.activityInfo.name)) {
					duplicate = true;
					break;
				}
			}
			if (duplicate) continue;
			
			AppListData appListData = new AppListData();
			appListData.setAppName(info.loadLabel(pm).toString());
			appListData.setIconDrawable(info.activityInfo.loadIcon(pm));
			appListData.setPackageName(info.activityInfo.packageName);
			appListData.setClassName(info.activityInfo.name);
			appListDatas.add(appListData);
		}
		return appListDatas;
	}
	/**
	 * Plain holder with setters and getters, filled by both methods here.
	 */
	public static class AppListData{
		private String appName;
		private Drawable iconDrawable;
		private String packageName;
		private String className;
		public void setIconDrawable(Drawable iconDrawable){
			this.iconDrawable = iconDrawable;
		}
		public Drawable getIconDrawable(){
			return this.iconDrawable;
		}
		
		public void setAppName(String appName){
			this.appName = appName;
		}
		public String getAppName(){
			return this.appName;
		}
		
		public void setPackageName(String packageName){
			this.packageName = packageName;
		}
		public String getPackageName(){
			return this.packageName;
		}
		
		public void setClassName(String className){
			this.className = className;
		}
		public String getClassName(){
			return this.className;
		}
	}

	/** 任意のactivityのアイコンやラベルを取得する */
	public static AppListData getAppData(Context c, String packageName, String className){
		// The label is the application's, not the activity's, while the icon is the activity's. A
		// missing package or activity becomes an IllegalArgumentException that names it.
		AppListData appListData = new AppListData();
		PackageManager pm = c.getPackageManager();
		ApplicationInfo appInfo = null;
		// 名前を取得
		try {
			appInfo = pm.getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalArgumentException("パッケージ「"+packageName+"」が見つかりませんでした。"+e.toString());
		}
		appListData.setAppName(pm.getApplicationLabel(appInfo).toString());
		
		Intent appInfoIntent = new Intent();
		appInfoIntent.setClassName(packageName, className);
		try {
			appListData.setIconDrawable(pm.getActivityIcon(appInfoIntent));
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalArgumentException("アクティビティ「"+packageName+"/"+className+"」が見つかりませんでした。"+e.toString());
		}
		appListData.setPackageName(packageName);
		appListData.setClassName(className);
		return appListData;
	}
}
