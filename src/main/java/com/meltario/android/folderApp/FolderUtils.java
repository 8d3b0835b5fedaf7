/*
 * Holds the constants shared by the folder code (widget modes, design type numbers and the marker
 * strings stored as a package name to flag shortcut entries), plus deleteWidgetSetting, which
 * wipes one widget's saved settings and items. Design numbers overlap across style groups:
 * DESIGNTYPE_DIALOG and DESIGNTYPE_GIRLY_RIBBON are both 2, and WIDGETMODE_DEFAULT equals
 * WIDGETMODE_3x3. A number therefore only has meaning alongside the style it belongs to.
 */
package com.meltario.android.folderApp;

import android.content.Context;
import android.content.SharedPreferences;

import net.evlevo.android.utils.Utils;

/**
 * フォルダウィジェットに関連する数値情報をまとめておく
 */
public class FolderUtils {

	// WidgetMode
	public final static int
	 	WIDGETMODE_DEFAULT = 0
		,WIDGETMODE_3x3 = 0
		,WIDGETMODE_2x2 = 1
		,WIDGETMODE_HIDDEN = 2
		;

	// 特別なアプリパッケージ
	public final static String
		 IS_SHORTCUT = "__IS_SHORTCUT__"
		,IS_SHORTCUT_V2 = "__IS_SHORTCUT_V2__"
		,IS_SHORTCUT_WITH_ICONCHANGE = "__IS_SHORTCUT_WITH_ICONCHANGE__"
		;

	// CuteStyle
	public final static int
		 DESIGNTYPE_CUTE_A = 0
		,DESIGNTYPE_CUTE_B = 1
		,DESIGNTYPE_CUTE_C = 2
		;

	// HappyStyle
	public final static int
		 DESIGNTYPE_HAPPY_A = 10
		,DESIGNTYPE_HAPPY_B = 11
		,DESIGNTYPE_HAPPY_C = 12
		,DESIGNTYPE_HAPPY_D = 13
		,DESIGNTYPE_HAPPY_E = 14
		;

	// DialogStyle
	public final static int
		 DESIGNTYPE_DIALOG = 2
		,DESIGNTYPE_DIALOG_SWEET_CUTE = 3
		,DESIGNTYPE_DIALOG_SWEET_GIRLY = 4
		;

	// GirlyStyle
	public final static int
	 	 DESIGNTYPE_GIRLY_OSYARE_1 = 1
		,DESIGNTYPE_GIRLY_RIBBON = 2
		,DESIGNTYPE_GIRLY_OSYARE_2 = 3
		,DESIGNTYPE_GIRLY_LACE = 4
		,DESIGNTYPE_GIRLY_FLOWER = 5
		,DESIGNTYPE_GIRLY_FRAME = 6
		,DESIGNTYPE_GIRLY_PEARL = 7
		,DESIGNTYPE_GIRLY_STETCH_1 = 9
		;

	// LovelyStyle
	public final static int
		  DESIGNTYPE_LOVELY_A = 1
		 ,DESIGNTYPE_LOVELY_B = 2
		 ,DESIGNTYPE_LOVELY_C = 3
		 ,DESIGNTYPE_LOVELY_D = 4
		 ,DESIGNTYPE_LOVELY_E = 5
		 ,DESIGNTYPE_LOVELY_F = 6
		 ;

	// アルパカフェイス
	public final static int
	 	 DESIGNTYPE_ALPACA_FACE = 1
		,DESIGNTYPE_ALPACA_RIGHTBOTTOM = 2
		,DESIGNTYPE_ALPACA_TOP_RIBBON = 3
		,DESIGNTYPE_ALPACA_FAMILY = 4
		,DESIGNTYPE_ALPACA_FOOT_RIBBON = 5
		;
	// アルパカフォルダの色と背景
	public final static int
	 	 DESIGNTYPE_ALPACA_FOLDER_COLOR_PINK = 10
	 	,DESIGNTYPE_ALPACA_FOLDER_COLOR_GREEN = 11
	 	,DESIGNTYPE_ALPACA_FOLDER_COLOR_PURPLE = 12
	 	,DESIGNTYPE_ALPACA_FOLDER_COLOR_YELLOW = 13
		,DESIGNTYPE_ALPACA_FOLDER_BACK_DOT = 20
		,DESIGNTYPE_ALPACA_FOLDER_BACK_CHECK = 21
		,DESIGNTYPE_ALPACA_FOLDER_BACK_STRIPE = 22
		,DESIGNTYPE_ALPACA_FOLDER_BACK_REVERCE_DOT = 23
		;

	// AIフォン
	public final static int
	 	DESIGNTYPE_AI_PHONE = 1
		;

	/**
	 * Every listed design value is 0 or greater, so -1 cannot collide with any of them.
	 */
	public final static int DESIGNTYPE_UNDEFINED = -1;


	/**
	 * Removes the six per-widget preference keys and then the widget's folder rows; for id 5 these
	 * include "title5" and "mode2x2_5". The "title" key is the one FolderRenderer reads for the
	 * folder title. commit writes the removals synchronously before the database delete runs.
	 */
	public static void deleteWidgetSetting(Context context, final int appWidgetId){
		SharedPreferences pref = context.getSharedPreferences(Utils.PREFNAME, Context.MODE_PRIVATE);

		pref.edit()
			.remove("selectedDesignIndex"+appWidgetId)
			.remove("title"+appWidgetId)
			.remove("mode2x2_"+appWidgetId)
			.remove("widgetMode_"+appWidgetId)
			.remove("password"+appWidgetId)
			.remove("passwordEnabled"+appWidgetId)
		.commit();

		Database.FolderItem.deleteByWidgetId(appWidgetId);
	}

}
