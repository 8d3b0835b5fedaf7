/*
 * Builds a static, package-keyed table of replacement shortcut icons read from the content
 * providers of installed packages that match a category. For each package, initIconChangeItems
 * reads the provider cursor and resolves each row's icon through that package's own resources. It
 * stores the rows, in order, as ShortcutItem objects inside one IconChangeItem. Widget rendering
 * looks icons up in this table by package and row position, so the table must be filled first.
 */
package com.meltario.android.folderApp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.evlevo.android.utils.CategoryProviderCollector;
import net.evlevo.android.utils.Utils;

/**
 * アイコンチェンジをするパッケージのアイテムの定義と取得
 */
public class IconChangeHelper {

	/**
	 * When true, logs the number of providers and every row that is read.
	 */
	private static boolean LOCAL_DEBUG_LOG = true; //アイコンチェンジ限定デバッグログ

	/**
	 * Shared with the widget renderer; a later initialization replaces a package's entry but never
	 * removes entries for packages that are no longer found.
	 */
	public static HashMap<String, IconChangeItem> iconChangeItems = new HashMap<String, IconChangeItem>(); //パッケージをキーにアイコン差し替えを管理

	/**
	 * 先頭のカテゴリでアイコンチェンジを初期化する
	 * @param context
	 * @param categories
	 */
	public static void initIconChangeItems(Context context, String[] categories) {
		// Only the first category is used; an empty array throws ArrayIndexOutOfBoundsException.
		initIconChangeItems(context, categories[0]);
	}
	/**
	 * アイコンチェンジ初期化<br>
	 *
	 * カテゴリに該当するContentProviderを持つパッケージのカーソルを集め、
	 * パッケージ毎に{@link IconChangeItem}を生成する
	 */
	public static void initIconChangeItems(Context context, String category) {
		//(1) アイコンショートカット用ContentProviderのカーソルをパッケージ毎に取得
		List<CategoryProviderCollector.Result> shortcutIconDatas = CategoryProviderCollector.collectCursor(context, category, "icon_shortcut_provider_authority");
		//[デバッグ]
		if(LOCAL_DEBUG_LOG){ Utils.flog("【ICHデバッグ中】パッケージ一覧レングス:" + shortcutIconDatas.size()); } //[デバッグ]

		//(2) パッケージ毎にカーソルからショートカットを読み込む
		for (CategoryProviderCollector.Result shortcutIconData:shortcutIconDatas) {

			List<ShortcutItem> shortcuts = new ArrayList<ShortcutItem>();
			// Column 1 holds a resource ID of the providing package, so it must be resolved
			// against that package's resources, not this app's.
			Context otherContext = Utils.getOtherPackageContextByPackageName(context, shortcutIconData.packageName);
			Resources res = otherContext.getResources();

			//(3) iconset本体読み込み
			while(shortcutIconData.cursor.moveToNext()) {

				// Row order becomes the list index that a folder item's stored shortcut number
				// refers to; columns 2 to 4 give the run package, run activity and display name.
				shortcuts.add(new ShortcutItem(
						shortcutIconData.cursor.getString(2),
						shortcutIconData.cursor.getString(3),
						shortcutIconData.cursor.getString(4),
						res.getDrawable(shortcutIconData.cursor.getInt(1))
						));

				//[デバッグ]
				if(LOCAL_DEBUG_LOG){ Utils.flog("【ICHデバッグ中】パッケージ:" + shortcutIconData.packageName + "/iconResID=" + shortcutIconData.cursor.getInt(1)
						+ " / DB=" + shortcutIconData.cursor.getString(2) + "/" + shortcutIconData.cursor.getString(3) + "/" + shortcutIconData.cursor.getString(4)); } //[デバッグ]

			}
			//cursorをclose
			shortcutIconData.cursor.close();

			//(4)パッケージ毎にアイコンセットをまとめたものを保持
			iconChangeItems.put(shortcutIconData.packageName, new IconChangeItem(shortcutIconData.packageName, shortcuts));

		}
	}


	/**
	 * ショートカットアイテムのコンテナクラス
	 */
	public static class ShortcutItem {
		public String runPackageName;
		public String runActivityName;
		public String name;
		public Drawable icon;

		public ShortcutItem (String _runPackageName, String _runActivityName, String _name, Drawable _icon) {
			runPackageName = _runPackageName;
			runActivityName = _runActivityName;
			name = _name;
			icon = _icon;
		}
	}

	/**
	 * パッケージ別のアイコンチェンジのセットのコンテナクラス
	 */
	public static class IconChangeItem {
		public String iconChangePackageName;
		public List<ShortcutItem> shortcuts;

		public IconChangeItem (String _packageName, List<ShortcutItem> _shortcuts){
			iconChangePackageName = _packageName;
			shortcuts = _shortcuts;
		}
	}



}
