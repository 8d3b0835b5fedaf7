package net.evlevo.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class CategoryProviderCollector {
	
	/**
	 * When true, flog traces each step.
	 */
	private static boolean LOCAL_DEBUG_LOG = true;
	
	/** 複数のカテゴリから、ひとつにまとまったcursorリストを返す。 */
	public static ArrayList<Result> collectCursor(Context c, String[] categories, String authUriKeyword){
		// Results are joined in the order of the category array; an app found under two categories
		// is queried once for each, giving two Results.
		ArrayList<Result> temp = new ArrayList<Result>();
		if(LOCAL_DEBUG_LOG) Utils.flog("　【CPCデバッグ0】複数処理来ました。categories.size="+categories.length);
		for(String category : categories){
			if(LOCAL_DEBUG_LOG) Utils.flog("　【CPCデバッグ0】ループ確認：category="+category);
			temp.addAll(CategoryProviderCollector.collectCursor(c, category, authUriKeyword));
		}
		return temp;
	}
	
	/** カテゴリを指定して、authorityUriを逆引きし、自動的にCursorを取得する */
	public static ArrayList<Result> collectCursor(Context c, String category, String authUriKeyword){
		ArrayList<Result> results = new ArrayList<Result>();
		
		PackageManager pm = c.getPackageManager();
		final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
 		mainIntent.addCategory(category);

		// ｶﾃｺﾞﾘｰにマッチするactivity情報のリストを得る
		List<ResolveInfo> appInfoes = pm.queryIntentActivities(mainIntent, 0);

		ArrayList<AuthorityInfo> authorityInfoList = new ArrayList<AuthorityInfo>();
		
		// アプリ情報リストから、authorityURIを所得する
		for(ResolveInfo appInfo : appInfoes){
			// A context for the other package, so its resources can be read.
			Context otherContext = Utils.getOtherPackageContextByPackageName(c, appInfo.activityInfo.packageName);
			int authorityStringId;
			try{
				// An IllegalStateException from this lookup skips the app; apps without the
				// resource add no entry.
				authorityStringId = Utils.otherR(otherContext, "string", authUriKeyword);
			}catch(IllegalStateException e){
				if(LOCAL_DEBUG_LOG) Utils.flog("　【CPCデバッグ1】exception"+e.toString());
				continue;
			}
			String authorityString = otherContext.getString(authorityStringId);
			
			if(LOCAL_DEBUG_LOG) Utils.flog("　【CPCデバッグ1】authorityString="+authorityString+"/"+appInfo.activityInfo.packageName);
			
			// One entry per matching activity, so a package with several matching activities is
			// queried several times.
			authorityInfoList.add(new AuthorityInfo(authorityString, appInfo.activityInfo.packageName));
		}

		// authorityURIリストから、各authorityのCursorを取得する
		for(AuthorityInfo auth : authorityInfoList){
			Intent intent = new Intent();
			Uri uri = Uri.parse("content://"+auth.authName);
			intent.setData(uri);
			if(LOCAL_DEBUG_LOG) Utils.flog("　【CPCデバッグ2】auth.authName="+auth.authName+"：：：/ base intent="+intent.getData().toString());

			// A null projection, selection and sort order ask for all columns and rows in the
			// provider's default order.
			Cursor stickerCursor = c.getContentResolver().query(intent.getData(), null, null, null, null);
			// Providers that return a null cursor are left out, so every Result holds a non-null
			// cursor.
			if(stickerCursor != null){
				results.add(new Result(stickerCursor, auth.packageName));
			}else{
				if(LOCAL_DEBUG_LOG) Utils.flog("　【CPCデバッグ3】cursor is null.");
			}
		}

		return results;
	}
	
	/**
	 * Pairs an authority read from an app's resources with that app's package name, between the
	 * two loops above.
	 */
	public static class AuthorityInfo{
		public String authName;
		public String packageName;
		public AuthorityInfo(String auth, String packageName){
			this.authName = auth;
			this.packageName = packageName;
		}
	}
	
	/**
	 * An open cursor and the package whose provider produced it.
	 */
	public static class Result{
		public Cursor cursor;
		public String packageName;
		public Result(Cursor cursor, String packageName){
			this.cursor = cursor;
			this.packageName = packageName;
		}
	}
}
