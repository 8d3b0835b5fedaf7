/*
 * Drives the screens that fill a folder widget: ChangeAppActivity, with a grid of apps to add and
 * a grid of apps already in the folder, and ActivityShortcutSelector, which stores shortcuts made
 * by other apps. Each test installs fake activities or seeds IconChangeHelper, then starts a
 * screen for widget 5. It taps grid items or buttons, then checks the folder rows in Database
 * against the lists the screen shows. The add-apps list is read from the private appListDatas
 * field.
 */
package com.meltario.sweetstyle.folder_cute_master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.meltario.android.folderApp.Database;
import com.meltario.android.folderApp.FolderUtils;
import com.meltario.android.folderApp.IconChangeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.evlevo.android.utils.ApplicationListManager;
import net.evlevo.android.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;

public class ChangeAppActivityTest extends AppTestBase {

	/** The package names the add-apps grid lists, in order. */
	private List<String> listed(ChangeAppActivity a) {
		// The result keeps the grid's order, so indexOf gives the position to tap.
		List<String> names = new ArrayList<String>();
		for (ApplicationListManager.AppListData d : appList(a)) names.add(d.getPackageName());
		return names;
	}

	@SuppressWarnings("unchecked")
	private ArrayList<ApplicationListManager.AppListData> appList(ChangeAppActivity a) {
		try {
			// Reading the field by name ties these tests to it; if it is missing, the tests fail
			// with an AssertionError rather than a reflection exception.
			java.lang.reflect.Field f = ChangeAppActivity.class.getDeclaredField("appListDatas");
			f.setAccessible(true);
			return (ArrayList<ApplicationListManager.AppListData>) f.get(a);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void addsAndRemovesAppsAndOpensShortcuts() throws Exception {
		install("com.example.alpha", "com.example.alpha.Main", MAIN, LAUNCHER);
		install("com.example.beta", "com.example.beta.Main", MAIN, LAUNCHER);
		// Alpha is already in folder 5, so of the two apps the add grid lists only beta.
		addItem(5, "com.example.alpha", "com.example.alpha.Main", "");

		ChangeAppActivity a = start(ChangeAppActivity.class, 5);
		List<String> before = listed(a);
		assertTrue(before.contains("com.example.beta"));
		assertFalse(before.contains("com.example.alpha"));

		GridView appGrid = (GridView) view(a, "appList");
		GridView folderGrid = (GridView) view(a, "installedList");
		// Adding beta writes a second row and takes beta out of the add grid.
		appGrid.performItemClick(null, before.indexOf("com.example.beta"), 0);
		assertEquals(2, Database.FolderItem.selectByWidgetId(5).size());
		assertFalse(listed(a).contains("com.example.beta"));
		assertEquals(2, folderGrid.getAdapter().getCount());

		// Position 0 of the folder grid is alpha, the first row; removing it puts alpha back in
		// the add grid.
		folderGrid.performItemClick(null, 0, 0);
		List<Database.FolderItem> left = Database.FolderItem.selectByWidgetId(5);
		assertEquals(1, left.size());
		assertEquals("com.example.beta", left.get(0).application_package_name);
		assertTrue(listed(a).contains("com.example.alpha"));
		assertEquals(1, folderGrid.getAdapter().getCount());

		click(a, "addShortCut");
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(ActivityShortcutSelector.class.getName(), pick.intent.getComponent().getClassName());
		// A result carrying toFolderBackMode true closes this screen as well.
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("toFolderBackMode", true));
		assertTrue(a.isFinishing());

		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// Binding widget 5 to the 1x1 provider gives ShadowAppWidgetManager a view to inspect for
		// the redraw.
		widgets.bindAppWidgetId(5, new ComponentName(app, WidgetProvider1x1.class));
		ActivityController<ChangeAppActivity> leaving = Robolectric.buildActivity(ChangeAppActivity.class,
				new Intent(app, ChangeAppActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5)).setup();
		click(leaving.get(), "back_button");
		assertTrue(leaving.get().isFinishing());
		// The widget image is checked after pause, once the screen has been left with the back
		// button.
		leaving.pause();
		ImageView drawn = (ImageView) widgets.getViewFor(5).findViewById(Utils.getResId("widgetImageView", "id"));
		assertTrue(drawn.getDrawable() != null);
	}

	@Test
	public void offersLoadedIconChangeShortcutsAndKeepsThemListed() {
		IconChangeHelper.ShortcutItem mail = new IconChangeHelper.ShortcutItem("com.example.mail", "com.example.mail.Main", "Mail", new ColorDrawable());
		IconChangeHelper.ShortcutItem camera = new IconChangeHelper.ShortcutItem("com.example.cam", "com.example.cam.Main", "Camera", new ColorDrawable());
		// Entries come from the map keyed by the icon package; mail is index 0 and camera index 1
		// in its list.
		IconChangeHelper.iconChangeItems.put("com.example.icons", new IconChangeHelper.IconChangeItem("com.example.icons", Arrays.asList(mail, camera)));

		ChangeAppActivity a = start(ChangeAppActivity.class, 5);
		List<String> names = listed(a);
		// All such entries share the marker package, so lastIndexOf picks the last one, camera.
		int at = names.lastIndexOf(FolderUtils.IS_SHORTCUT_WITH_ICONCHANGE);
		// The class name joins package, activity, index within the icon package's list and the
		// icon package, separated by apostrophes.
		assertEquals("com.example.cam'com.example.cam.Main'1'com.example.icons", appList(a).get(at).getClassName());
		assertEquals("Camera", appList(a).get(at).getAppName());

		((GridView) view(a, "appList")).performItemClick(null, at, 0);
		Database.FolderItem stored = Database.FolderItem.selectByWidgetId(5).get(0);
		assertEquals(FolderUtils.IS_SHORTCUT_WITH_ICONCHANGE, stored.application_package_name);
		assertEquals("com.example.cam'com.example.cam.Main'1'com.example.icons", stored.application_class_name);
		// The list keeps its size after the add, unlike the app case above, where the added app
		// leaves the grid.
		assertEquals(names.size(), listed(a).size());
	}

	@Test
	public void shortcutSelectorStoresACreatedShortcutAndDeletesOnTap() throws Exception {
		install("com.example.dial", "com.example.dial.MakeShortcut", Intent.ACTION_CREATE_SHORTCUT, null);
		// com.android.browser is not installed, so its bookmark button is hidden, while the
		// com.android.chrome one is shown.
		install("com.android.chrome", "com.android.chrome.Bookmark", Intent.ACTION_CREATE_SHORTCUT, null);

		ActivityController<ActivityShortcutSelector> controller = Robolectric.buildActivity(ActivityShortcutSelector.class,
				new Intent(app, ActivityShortcutSelector.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5)).setup();
		ActivityShortcutSelector a = controller.get();
		assertEquals(View.GONE, view(a, "Browser_bookmark").getVisibility());
		assertEquals(View.VISIBLE, view(a, "Chrome_bookmark").getVisibility());
		ListView list = (ListView) view(a, "shortcutList");
		Adapter adapter = list.getAdapter();
		assertEquals(3, adapter.getCount());
		// Three entries are listed, and dial is expected at position 1 or 2 depending on order, so
		// its position is taken from item 1.
		int dial = ((com.meltario.android.ShortcutListHelper.AppInfoItem) adapter.getItem(1)).getAppPackageName().equals("com.example.dial") ? 1 : 2;

		list.performItemClick(null, dial, 0);
		ShadowActivity.IntentForResult create = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CREATE_SHORTCUT, create.intent.getAction());
		assertEquals("com.example.dial.MakeShortcut", create.intent.getComponent().getClassName());

		// The result is delivered to a recreated activity, so the widget id must survive
		// recreation for the row to land in folder 5.
		a = controller.recreate().get();
		Intent call = new Intent(Intent.ACTION_CALL, android.net.Uri.parse("tel:123"));
		shadowOf(a).receiveResult(create.intent, Activity.RESULT_OK,
				new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Bob").putExtra(Intent.EXTRA_SHORTCUT_INTENT, call));
		Database.FolderItem stored = Database.FolderItem.selectByWidgetId(5).get(0);
		assertEquals(FolderUtils.IS_SHORTCUT_V2, stored.application_package_name);
		// Under the IS_SHORTCUT_V2 marker the row stores the creating package and activity plus
		// the returned intent as a URI, separated by apostrophes; the name comes from
		// EXTRA_SHORTCUT_NAME.
		assertEquals("com.example.dial'com.example.dial.MakeShortcut'" + call.toUri(0), stored.application_class_name);
		assertEquals("Call Bob", stored.shortcut_name);
		GridView grid = (GridView) view(a, "installedList");
		assertEquals(1, grid.getAdapter().getCount());

		// The text button for com.android.chrome starts that package's shortcut activity for a
		// result.
		view(a, "chrome_text").performClick();
		assertEquals("com.android.chrome.Bookmark", shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// Tapping a folder grid item deletes its row and shrinks the grid to 0.
		grid.performItemClick(null, 0, 0);
		assertEquals(0, Database.FolderItem.selectByWidgetId(5).size());
		assertEquals(0, grid.getAdapter().getCount());
	}
}
