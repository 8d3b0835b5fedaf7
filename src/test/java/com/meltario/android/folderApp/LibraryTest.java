/*
 * Exercises library helpers: widget grid geometry and bitmap rendering, folder layout builders,
 * the folder item table, logging and date helpers, provider collection and app lookup. Each test
 * first uses AppTestBase helpers to install fake launcher activities or to insert folder rows for
 * one widget id. It then calls a helper and checks the result, the prefs or the Robolectric log.
 * AppTestBase resets the static state before every test, so rows and ids set here do not carry
 * over.
 */
package com.meltario.android.folderApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltario.sweetstyle.folder_cute_master.AppTestBase;

import java.util.ArrayList;
import java.util.Calendar;

import net.evlevo.android.utils.ApplicationListManager;
import net.evlevo.android.utils.CategoryProviderCollector;
import net.evlevo.android.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

public class LibraryTest extends AppTestBase {

	private int id(String name) {
		return Utils.getResId(name, "id");
	}

	private int drawable(String name) {
		return Utils.getResId(name, "drawable");
	}

	/**
	 * Installs one launcher activity and one folder row for widgetId, then reads the rows back;
	 * the cast relies on selectByWidgetId returning an ArrayList at run time.
	 */
	private ArrayList<Database.FolderItem> oneApp(int widgetId) throws Exception {
		install("com.example.alpha", "com.example.alpha.Main", MAIN, LAUNCHER);
		addItem(widgetId, "com.example.alpha", "com.example.alpha.Main", "");
		return (ArrayList<Database.FolderItem>) Database.FolderItem.selectByWidgetId(widgetId);
	}

	@Test
	public void gridBoundsPlaceCellsAndRefuseIndexesPastTheGrid() {
		// The expected rects fit origin plus column or row times (side + 8). Reading cell 5 as
		// column 2, row 1 gives 35 + 2×(31+8) = 113 and 15 + 1×(31+8) = 54, with side 31. The
		// second case gives 37 + 1×(48+9) = 94, with side 48.
		assertEquals(new Rect(113, 54, 144, 85), WidgetRenderer.getGridBound(5, 3, 3, 8, 31, 35, 15));
		assertEquals(new Rect(94, 74, 142, 122), WidgetRenderer.getGridBound(3, 2, 2, 9, 48, 37, 17));
		// Index 9 with 3 and 3, and index 4 with 2 and 2, must throw, while 5 and 3 above are
		// accepted.
		assertThrows(IllegalArgumentException.class, () -> WidgetRenderer.getGridBound(9, 3, 3, 8, 31, 35, 15));
		assertThrows(IllegalArgumentException.class, () -> WidgetRenderer.getGridBound(4, 2, 2, 9, 48, 37, 17));
	}

	/** Whether the 2x2 grid's first cell, outside the 3x3 grid's first cell, holds an icon. */
	private boolean twoByTwoIcon(Bitmap b) {
		// The corner pixel (5, 5) stands in for the background, so a different colour at (75, 55)
		// means something was drawn there.
		return b.getPixel(75, 55) != b.getPixel(5, 5);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void otherStylesRenderTheirWidgetsByTheStoredMode() throws Exception {
		ArrayList<Database.FolderItem> items = oneApp(21);
		int back = drawable("cute_widget_1_background");
		// These origins and the 9, 8, 48 and 31 passed below match the grid bound test. By that
		// geometry (75, 55) lies inside the 2x2 first cell but outside the 3x3 one, and (50, 30)
		// lies inside both.
		Point at2x2 = new Point(37, 17), at3x3 = new Point(35, 15);
		assertFalse(twoByTwoIcon(WidgetRenderer.renderAIPhoneFolderWidget(app, items, 180, 180, "AI", back, 21)));
		// The AIPhone renderer reads mode2x2_<id>, while the Alpaca and Tegaki renderers below
		// read widgetMode_<id>; at 1 both draw the 2x2 grid.
		Utils.setPref(app, "mode2x2_21", 1);
		assertTrue(twoByTwoIcon(WidgetRenderer.renderAIPhoneFolderWidget(app, items, 180, 180, "AI", back, 21)));

		Utils.setPref(app, "widgetMode_21", 1);
		assertTrue(twoByTwoIcon(WidgetRenderer.renderAlpacaFolderWidget(app, items, 180, 180, "Alpaca", back, 21, 9, 8, 48, 31, at2x2, at3x3)));
		Utils.setPref(app, "widgetMode_21", 2);
		// Mode 2 leaves (50, 30) at the background colour, so no icon is drawn in either grid.
		Bitmap hidden = WidgetRenderer.renderTegakiFolderWidget(app, items, 180, 180, "Tegaki", back, 21, 9, 8, 48, 31, at2x2, at3x3);
		assertEquals(hidden.getPixel(5, 5), hidden.getPixel(50, 30));
		Utils.setPref(app, "widgetMode_21", 0);
		// Mode 0 draws the 3x3 icon at (50, 30) but nothing at (75, 55).
		Bitmap nine = WidgetRenderer.renderTegakiFolderWidget(app, items, 180, 180, "Tegaki", back, 21, 9, 8, 48, 31, at2x2, at3x3);
		assertNotEquals(nine.getPixel(5, 5), nine.getPixel(50, 30));
		assertFalse(twoByTwoIcon(nine));
	}

	@Test
	public void folderBuildersForOtherStylesFillTheGivenLayout() throws Exception {
		oneApp(22);
		// Each builder below takes its folder title from title<id>.
		Utils.setPref(app, "title22", "Shared");
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		int layout = Utils.getResId("folder_cute_free", "layout");
		int back = drawable("cute_widget_2_background");

		LinearLayout ai = FolderRenderer.getFolderLayoutForAIPhoneFolder(a, 22, 2, "AI", id("no_item_image"), id("allBackground"),
				id("banner"), id("iconGrid"), id("no_item_image"), id("button_folder"), id("button_install"), id("folderTitle"),
				layout, back, back, back, null, null, null, null);
		TextView title = (TextView) ai.findViewById(id("folderTitle"));
		assertEquals("Shared", title.getText().toString());
		// With one item stored, the AIPhone layout draws the title in black and hides the
		// empty-folder image.
		assertEquals(Color.BLACK, title.getCurrentTextColor());
		assertEquals(View.GONE, ai.findViewById(id("no_item_image")).getVisibility());

		LinearLayout yellow = FolderRenderer.getFolderLayoutForAlpacaFolder(a, 22, "Alpaca",
				FolderUtils.DESIGNTYPE_ALPACA_FOLDER_COLOR_YELLOW, FolderUtils.DESIGNTYPE_ALPACA_FOLDER_BACK_STRIPE, layout,
				id("button_install"), id("no_item_image"), back, id("button_folder"), id("allBackground"), id("iconGrid"), id("folderTitle"),
				null, null, null, null);
		// The yellow design puts the given background drawable into the no_item_image view,
		// checked through the resource id Robolectric records for it.
		assertEquals(back, shadowOf(((ImageView) yellow.findViewById(id("no_item_image"))).getDrawable()).getCreatedFromResId());
		// 99 is not a known back design, so the builder refuses it with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> FolderRenderer.getFolderLayoutForAlpacaFolder(a, 22, "Alpaca",
				FolderUtils.DESIGNTYPE_ALPACA_FOLDER_COLOR_PINK, 99, layout, id("button_install"), id("no_item_image"), back,
				id("button_folder"), id("allBackground"), id("iconGrid"), id("folderTitle"), null, null, null, null));
		// Green looks up the alpaca app's own header views, which this app doesn't have.
		assertThrows(NullPointerException.class, () -> FolderRenderer.getFolderLayoutForAlpacaFolder(a, 22, "Alpaca",
				FolderUtils.DESIGNTYPE_ALPACA_FOLDER_COLOR_GREEN, FolderUtils.DESIGNTYPE_ALPACA_FOLDER_BACK_DOT, layout,
				id("button_install"), id("no_item_image"), back, id("button_folder"), id("allBackground"), id("iconGrid"), id("folderTitle"),
				null, null, null, null));

		// A one-element array lets the lambda below record the click, since a captured local must
		// be effectively final.
		boolean[] upgraded = {false};
		LinearLayout tegaki = FolderRenderer.getFolderLayoutForSimpleTegaki(a, 22, "Tegaki", Color.RED, false, id("adSet2"),
				2, 13, 3, id("upgrade"), id("banner"), id("ad_webview"), id("no_item_image"), layout, id("iconGrid"), id("no_item_image"),
				id("folderTitle"), id("button_folder"), id("button_install"), null, null, v -> upgraded[0] = true, null, null);
		assertEquals("Shared", ((TextView) tegaki.findViewById(id("folderTitle"))).getText().toString());
		// With these arguments both ad views end up hidden.
		assertEquals(View.GONE, tegaki.findViewById(id("adSet2")).getVisibility());
		assertEquals(View.GONE, tegaki.findViewById(id("ad_webview")).getVisibility());
		// The banner opens the simple style app list page with the 13 passed above as app_id, the
		// same target setSimpleStyleAppPageButton builds.
		tegaki.findViewById(id("banner")).performClick();
		assertEquals("http://simplestyle.example/apps/?app_id=13", next().getDataString());
		tegaki.findViewById(id("upgrade")).performClick();
		assertTrue(upgraded[0]);
		// Tapping the background finishes the hosting activity.
		tegaki.findViewById(id("allBackground")).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void databaseItemsAreStoredReadUpdatedAndDeleted() {
		// update on a freshly constructed item throws IllegalStateException instead of writing a
		// row.
		assertThrows(IllegalStateException.class, () -> new Database.FolderItem().update());
		Database.FolderItem item = addItem(31, "com.example.alpha", "com.example.alpha.Main", "Alpha");
		addItem(32, "com.example.beta", "com.example.beta.Main", "");

		// The id constructor loads the stored row; update then returns the number of rows changed,
		// 1 here.
		Database.FolderItem loaded = new Database.FolderItem(item.id);
		assertEquals(31, loaded.widgetId);
		assertEquals("com.example.alpha.Main", loaded.application_class_name);
		loaded.shortcut_name = "Renamed";
		assertEquals(1, loaded.update());
		assertEquals("Renamed", Database.FolderItem.selectById(item.id).shortcut_name);
		assertEquals(2, Database.FolderItem.selectAll().size());
		// The pack is indexed first by field, with package names in row 0 and class names in row
		// 1, then by item.
		String[][] pack = Database.FolderItem.getInstalledDataPack(31);
		assertEquals("com.example.alpha", pack[0][0]);
		assertEquals("com.example.alpha.Main", pack[1][0]);

		assertEquals(1, Database.FolderItem.delete(item.id));
		assertNull(Database.FolderItem.selectById(item.id));
		// forceReInstall empties the table for both widget ids.
		Database.forceReInstall();
		assertEquals(0, Database.FolderItem.selectAll().size());
	}

	@Test
	public void utilsDumpQuotedTablesRefuseMissingAssetsAndSplitTheDate() {
		// AppTestBase starts both flags false, and they must be on for the dump to reach the log.
		Utils.debugMode = true;
		Utils.logEnable = true;
		// Doubling the quote inside a quoted identifier gives a table named odd "name; the row
		// only shows up if the dump can read that table.
		Database.getDB().execSQL("CREATE TABLE \"odd \"\"name\" (v text)");
		Database.getDB().execSQL("INSERT INTO \"odd \"\"name\" VALUES ('x')");
		Utils.DumpDatabaseToLog(Database.getDB());
		boolean dumped = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Utils.logCatTag)) {
			// Each row is logged as [column:value], so the single row shows as [v:x].
			dumped |= item.msg.contains("[v:x]");
		}
		assertTrue(dumped);

		assertThrows(IllegalArgumentException.class, () -> Utils.getTypefaceByZipResource(app, "fonts/missing.zip"));

		Calendar now = Calendar.getInstance();
		Utils.DateChars chars = Utils.getDateChars();
		// Calendar.MONTH counts from 0, so December (11) becomes 12, split into month10 1 and
		// month 2.
		assertEquals(now.get(Calendar.MONTH) + 1, chars.month10 * 10 + chars.month);
		assertEquals(now.get(Calendar.DAY_OF_MONTH), chars.date10 * 10 + chars.date);
		// Calendar numbers Sunday 1 to Saturday 7, so adding 5 modulo 7 maps Monday (2) to 0 and
		// Sunday (1) to 6.
		assertEquals((now.get(Calendar.DAY_OF_WEEK) + 5) % 7, chars.week);
	}

	@Test
	public void providerCollectorSkipsAppsThatPublishNoAuthority() throws Exception {
		// The activity carries the category but publishes no provider authority for the collector
		// to read.
		install("com.example.icons", "com.example.icons.Main", MAIN, "com.meltario.ICON_SHORTCUT_READABLE_SWEET");
		String[] categories = {"com.meltario.ICON_SHORTCUT_READABLE_SWEET", "com.meltario.ICON_SHORTCUT_READABLE"};
		// The app is skipped rather than failing the call, and the log records an exception naming
		// its package.
		assertEquals(0, CategoryProviderCollector.collectCursor(app, categories, "icon_shortcut_provider_authority").size());
		boolean skipped = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Utils.logCatTag)) {
			skipped |= item.msg.contains("exception") && item.msg.contains("com.example.icons");
		}
		assertTrue(skipped);
	}

	@Test
	public void appDataRefusesAnUnknownPackage() {
		// A package that is not installed is refused with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> ApplicationListManager.getAppData(app, "com.example.none", "com.example.none.Main"));
	}
}
