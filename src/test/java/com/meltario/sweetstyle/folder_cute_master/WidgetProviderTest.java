/*
 * Sends the update and deleted broadcasts straight to WidgetProvider1x1's onReceive and checks the
 * result through Robolectric's AppWidgetManager shadow. Two widgets, 11 and 12, are bound with
 * their own items and titles, and widget 12 also gets widgetMode_12 set to 1. After the update,
 * each widget holds a 180 by 180 image that opens FolderActivity for its own id. Deleting widget
 * 11 must clear its items and title while leaving widget 12 untouched.
 */
package com.meltario.sweetstyle.folder_cute_master;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.meltario.android.folderApp.Database;

import net.evlevo.android.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAppWidgetManager;

public class WidgetProviderTest extends AppTestBase {

	@Test
	public void drawsEachWidgetOpensItsFolderAndForgetsARemovedOne() throws Exception {
		install("com.example.alpha", "com.example.alpha.Main", MAIN, LAUNCHER);
		install("com.example.beta", "com.example.beta.Main", MAIN, LAUNCHER);
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		ComponentName provider = new ComponentName(app, WidgetProvider1x1.class);
		widgets.bindAppWidgetId(11, provider);
		widgets.bindAppWidgetId(12, provider);
		addItem(11, "com.example.alpha", "com.example.alpha.Main", "");
		addItem(12, "com.example.beta", "com.example.beta.Main", "");
		addItem(12, "com.example.alpha", "com.example.alpha.Main", "");
		Utils.setPref(app, "title11", "Tools", "DEFALUT");
		Utils.setPref(app, "title12", "Games", "DEFALUT");
		// Widget 12 uses mode 1, yet the size check below still expects 180 by 180 for it.
		Utils.setPref(app, "widgetMode_12", 1, "DEFALUT");

		Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {11, 12});
		new WidgetProvider1x1().onReceive(app, update);

		for (int id : new int[] {11, 12}) {
			ImageView image = (ImageView) widgets.getViewFor(id).findViewById(Utils.getResId("widgetImageView", "id"));
			Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
			assertEquals(180, bitmap.getWidth());
			assertEquals(180, bitmap.getHeight());
			// Tapping the drawn image starts FolderActivity for that widget's id.
			image.performClick();
			Intent opened = next();
			assertEquals(FolderActivity.class.getName(), opened.getComponent().getClassName());
			assertEquals(id, opened.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
			int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
			// Masking keeps only these three flags, so the intent may carry other flags as well.
			assertEquals(flags, opened.getFlags() & flags);
		}

		Intent deleted = new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 11);
		new WidgetProvider1x1().onReceive(app, deleted);
		assertEquals(0, Database.FolderItem.selectByWidgetId(11).size());
		assertEquals(2, Database.FolderItem.selectByWidgetId(12).size());
		// The default - comes back, which shows that the title pref for widget 11 was removed.
		assertEquals("-", Utils.getPref(app, "title11", "-", "DEFALUT"));
		assertEquals("Games", Utils.getPref(app, "title12", "-", "DEFALUT"));
	}
}
