/*
 * Renders each home-screen widget as one bitmap and removes a widget's settings when the widget is
 * deleted. onUpdate initialises the Database and calls the static updateAllWidget, which other
 * code can also call after its own events. For each widget id registered under WidgetProvider1x1,
 * updateAllWidget builds RemoteViews whose image opens FolderActivity with that id. It loads the
 * folder items for the widget and picks a design from prefs. WidgetRenderer draws the bitmap, and
 * the result is pushed to the AppWidgetManager.
 */
package com.meltario.sweetstyle.folder_cute_master;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.RemoteViews;

import com.meltario.android.folderApp.Database;
import com.meltario.android.folderApp.FolderUtils;
import com.meltario.android.folderApp.IconChangeHelper;
import com.meltario.android.folderApp.WidgetRenderer;

import java.util.ArrayList;

import net.evlevo.android.utils.Utils;

/**
 * ウィジェットの基底クラス
 */
public class WidgetProviderBase extends AppWidgetProvider {
	
	/**
	 * Loaded on the first updateAllWidget call and reused after that.
	 */
	private static Resources res;
	
	/**
	 * AppWidgetProviderの親メソッド。ウィジェット更新時に動く
	 */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
						 int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		Utils.checkDebugable(context);
		Database.init(context);
		updateAllWidget(context);
    }
	/**
	 * AppWidgetProviderの親メソッド。ウイジェット削除時に動く
	 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds){
		super.onDeleted(context, appWidgetIds);
		// Sets the preference name to DEFAULTKEY, the same name this class passes to its own pref
		// calls, before widget settings are deleted.
		Utils.PREFNAME = Consts.DEFAULTKEY;
		// The Database must be initialised before deleteWidgetSetting runs.
		Database.init(context);
		// Each deleted id's settings are removed separately; an empty array does nothing.
		for(int appWidgetId : appWidgetIds){
			FolderUtils.deleteWidgetSetting(context, appWidgetId);
		}
	}
	
	/**
	 *  全ウィジェットを更新する
	 *  onUpdate呼び出し時、あるいは独自イベント後に呼ぶ
	 */
	public static void updateAllWidget(Context context){
		
		Database.init(context);
		
		if (res == null) res = Utils.getOtherPackageResources(context);
		// Icon-change items for the linkage categories are set up before any widget is rendered.
		IconChangeHelper.initIconChangeItems(context, Consts.ICONCHANGE_LINKAGE_CATEGORIES);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Only ids registered under WidgetProvider1x1 are updated, whichever provider triggered
        // the call.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider1x1.class));
        
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), Utils.getResId("widget_layout", "layout"));
			Intent clickIntent = new Intent(context, FolderActivity.class);
			clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			// FLAG_ACTIVITY_NEW_TASK is needed because the activity starts from outside any
			// existing activity.
			clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			clickIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			clickIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The widget id is the request code, so each widget keeps its own PendingIntent;
			// extras do not make PendingIntents distinct, so one shared request code with
			// FLAG_UPDATE_CURRENT would give every widget the last id.
			views.setOnClickPendingIntent(Utils.getResId("widgetImageView", "id"), PendingIntent.getActivity(context, appWidgetId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT));

			ArrayList<Database.FolderItem> folderItemList = (ArrayList<Database.FolderItem>) Database.FolderItem.selectByWidgetId(appWidgetId);

			// Both prefs are per widget. For widget 5, selectedDesignTypeIsCute5=false with
			// selectedDesignIndex5=2 selects designSet.get(2); with no prefs saved, it selects
			// designSetForCute.get(0).
			int selectedDesignIndex = Utils.getPref(context, "selectedDesignIndex"+appWidgetId, 0, Consts.DEFAULTKEY);
			DesignDef selectedDesign=null;

			boolean selectedDesignTypeIsCute = Utils.getPref(context, "selectedDesignTypeIsCute"+appWidgetId, true, Consts.DEFAULTKEY);
			if(selectedDesignTypeIsCute) selectedDesign = Consts.designSetForCute.get(selectedDesignIndex);
			else selectedDesign = Consts.designSet.get(selectedDesignIndex);

			// Every widget is drawn on the same fixed canvas size.
			int width = Consts.canvasWidth;
			int height = Consts.canvasHeight;

			int titleFontSize = 24;
			int titleMarginTop = 25;
			int shadowColor = 0;
			int titleColor =  Color.argb(255,  73, 73, 73);
			float shadowRadius = 0;
			float shadowDx = 0;
			float shadowDy = 0;

			// The title's size, position and colour, and its unused shadow, are the same for every
			// design. The margins, icon sizes and points come from the selected DesignDef.
			Bitmap widgetImage = WidgetRenderer.renderFolderWidget2(context, folderItemList, width, height
					, Utils.getPref(context, "title"+appWidgetId,context.getString(Utils.getResId("default_title", "string")), Consts.DEFAULTKEY)
					, selectedDesign.widgetBackground
					, appWidgetId
					, selectedDesign.margin2x2
					, selectedDesign.margin3x3
					, selectedDesign.iconSize2x2
					, selectedDesign.iconSize3x3
					, selectedDesign.point2x2
					, selectedDesign.point3x3
					, titleFontSize
					, titleMarginTop
					, titleColor
					, false
					, shadowRadius
					, shadowDx
					, shadowDy
					, shadowColor
					, Utils.getPref(context, "widgetMode_" + appWidgetId, FolderUtils.WIDGETMODE_DEFAULT, Consts.DEFAULTKEY)
			);

            // The rendered bitmap goes into the image view that carries the click intent.
            views.setImageViewBitmap(Utils.getResId("widgetImageView", "id"), widgetImage);
            // Replaces the widget's whole view with this RemoteViews.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
	}
}
