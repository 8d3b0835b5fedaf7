/*
 * Drives FolderActivity under Robolectric using the shared AppTestBase helpers. Items, titles and
 * flags are written to the database and preferences before the activity starts. The test then
 * reads the grid and follows the intents and toasts that each tap produces. One test covers the
 * free, unlocked flow from display to each outgoing screen, one covers the empty and id-less
 * cases, and one covers the paid, password-locked start, where the result codes from the password
 * and settings screens decide whether the folder stays open.
 */
package com.meltario.sweetstyle.folder_cute_master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.meltario.android.folderApp.Database;
import com.meltario.android.folderApp.FolderUtils;

import net.evlevo.android.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class FolderActivityTest extends AppTestBase {

	@Test
	public void showsItemsLaunchesDropsAGoneAppAndOpensTheOtherScreens() throws Exception {
		install("com.example.alpha", "com.example.alpha.Main", MAIN, LAUNCHER);
		addItem(5, "com.example.alpha", "com.example.alpha.Main", "Alpha");
		// This package is never installed, so it plays the removed app: the grid still shows three
		// cells, but after start only two rows for widget 5 remain in the database.
		addItem(5, "com.example.gone", "com.example.gone.Main", "");
		install("com.example.dial", "com.example.dial.MakeShortcut", Intent.ACTION_CREATE_SHORTCUT, null);
		Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:123"));
		// The stored value joins the shortcut-creating package, its class and the call intent's
		// URI with apostrophes, and tapping that cell later starts an intent carrying tel:123.
		addItem(5, FolderUtils.IS_SHORTCUT_V2, "com.example.dial'com.example.dial.MakeShortcut'" + call.toUri(0), "Call");
		// Sets the folder title for widget 5 under the same DEFALUT name that every pref call in
		// these tests passes, so the title view reads Mine.
		Utils.setPref(app, "title5", "Mine", "DEFALUT");

		FolderActivity a = start(FolderActivity.class, 5);
		ShadowActivity shadow = shadowOf(a);
		GridView grid = (GridView) view(a, "iconGrid");
		assertEquals(3, grid.getChildCount());
		assertEquals("Alpha", ((TextView) grid.getChildAt(0).findViewById(Utils.getResId("text", "id"))).getText().toString());
		assertEquals(View.GONE, view(a, "no_item_image").getVisibility());
		assertEquals(2, Database.FolderItem.selectByWidgetId(5).size());
		assertEquals(View.GONE, view(a, "ad_webview").getVisibility());

		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent launched = next();
		assertEquals("com.example.alpha.Main", launched.getComponent().getClassName());
		assertEquals(Intent.ACTION_MAIN, launched.getAction());
		grid.performItemClick(grid.getChildAt(2), 2, 0);
		assertEquals("tel:123", next().getDataString());
		// With activity checking on, an intent that nothing resolves fails to start, so both the
		// missing app and the tel: call fall back to the same toast.
		shadowOf(app).checkActivities(true);
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		assertEquals("アンインストールされています。", ShadowToast.getTextOfLatestToast());
		// Cleared so the second toast check cannot pass on the first toast's text.
		ShadowToast.reset();
		grid.performItemClick(grid.getChildAt(2), 2, 0);
		assertEquals("アンインストールされています。", ShadowToast.getTextOfLatestToast());
		shadowOf(app).checkActivities(false);

		click(a, "button_folder");
		ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
		assertEquals(ChangeFolderActivity.class.getName(), settings.intent.getComponent().getClassName());
		assertEquals(110, settings.requestCode);
		assertEquals(5, settings.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

		TextView title = (TextView) view(a, "folderTitle");
		assertEquals("Mine", title.getText().toString().trim());
		((Spanned) title.getText()).getSpans(0, 4, ClickableSpan.class)[0].onClick(title);
		assertTrue(shadow.getNextStartedActivityForResult().intent.getBooleanExtra("clickByTitleText", false));

		assertEquals(GradeUpActivity.class.getName(), clickOpens(a, "upgrade").getComponent().getClassName());

		click(a, "button_install");
		assertEquals(app.getString(Utils.getResId("loading", "string")), ShadowToast.getTextOfLatestToast());
		// The add-apps screen starts only after the loading toast and a pending timer, so the
		// timers must run before the started intent can be read.
		waitTimers();
		ShadowActivity.IntentForResult addApps = shadow.getNextStartedActivityForResult();
		assertEquals(ChangeAppActivity.class.getName(), addApps.intent.getComponent().getClassName());
		assertEquals(5, addApps.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

		click(a, "allBackground");
		assertTrue(a.isFinishing());
	}

	@Test
	public void anEmptyFolderShowsItsImageAndNoWidgetIdIsRefused() {
		FolderActivity a = start(FolderActivity.class, 6);
		assertEquals(View.VISIBLE, view(a, "no_item_image").getVisibility());
		// An intent with no widget id extra makes setup throw IllegalArgumentException.
		assertThrows(IllegalArgumentException.class,
				() -> Robolectric.buildActivity(FolderActivity.class, new Intent(app, FolderActivity.class)).setup());
	}

	@Test
	public void aPaidLockedFolderAsksForThePasswordFirst() {
		MainActivity.paymentedState = MainActivity.PRODUCT_TYPE_PAYMENTED;
		Utils.setPref(app, "passwordEnabled7", true, "DEFALUT");

		FolderActivity a = start(FolderActivity.class, 7);
		ShadowActivity.IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(PasswordInputActivity.class.getName(), ask.intent.getComponent().getClassName());
		assertEquals(111, ask.requestCode);
		// The grid is not in the layout until the password screen answers with result 1.
		assertEquals(null, view(a, "iconGrid"));
		shadowOf(a).receiveResult(ask.intent, 1, null);
		assertNotNull(view(a, "iconGrid"));
		assertFalse(a.isFinishing());
		click(a, "button_folder");
		// RESULT_CANCELED is 0, the same code that closes the folder below; here it answers the
		// settings request, so the folder stays open, while the same 0 on the password request
		// finishes it.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertNotNull(view(a, "iconGrid"));
		assertFalse(a.isFinishing());

		FolderActivity back = start(FolderActivity.class, 7);
		shadowOf(back).receiveResult(shadowOf(back).getNextStartedActivityForResult().intent, 0, null);
		assertTrue(back.isFinishing());
	}
}
