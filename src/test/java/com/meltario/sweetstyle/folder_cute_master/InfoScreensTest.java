/*
 * Checks the side screens reached from the folder and the main screen: the upgrade page, the
 * survey WebView and the icon-change link page. It also checks that widget-bound screens refuse to
 * start without a widget id. Each test runs the free edition first and then sets
 * MainActivity.paymentedState to paid to see what changes, such as app_id in URLs going from 13 to
 * 15.
 */
package com.meltario.sweetstyle.folder_cute_master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class InfoScreensTest extends AppTestBase {

	/**
	 * Store page prefix to which a package name is appended.
	 */
	private static final String PLAY = "http://play.google.com/store/apps/details?id=";

	@Test
	public void upgradeOpensThePaidStorePageAndBackCloses() {
		GradeUpActivity a = start(GradeUpActivity.class, null);
		assertEquals(PLAY + MainActivity.APP_FQDN_CUTE_PAYED, clickOpens(a, "upgrade").getDataString());
		assertTrue(a.isFinishing());
		GradeUpActivity b = start(GradeUpActivity.class, null);
		click(b, "back");
		assertTrue(b.isFinishing());

		MainActivity.paymentedState = MainActivity.PRODUCT_TYPE_PAYMENTED;
		// In the paid edition the upgrade screen refuses to start and throws
		// IllegalStateException.
		assertThrows(IllegalStateException.class, () -> start(GradeUpActivity.class, null));
	}

	/**
	 * The survey screen's content view holds the WebView as its first child; its shadow exposes
	 * the last loaded URL and the installed WebViewClient.
	 */
	private ShadowWebView survey(Activity a) {
		return shadowOf((WebView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
	}

	@Test
	public void surveyLoadsTheEditionsPageAndReturnsWhereItCameFrom() {
		ActivityEnquete a = start(ActivityEnquete.class, null);
		ShadowWebView web = survey(a);
		assertEquals("https://survey.example/enquete/?app_id=13", web.getLastLoadedUrl());
		// A link followed inside the page is handed out as a viewing intent, and passing null for
		// the view works, so the client goes by the URL alone.
		web.getWebViewClient().shouldOverrideUrlLoading(null, "http://survey.example/thanks");
		assertEquals("http://survey.example/thanks", next().getDataString());
		// Back with no widget id returns to MainActivity, whereas js_close with widget 6 opens
		// ChangeFolderActivity for that id and finishes.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

		ActivityEnquete b = start(ActivityEnquete.class, 6);
		b.js_close();
		Intent settings = next();
		assertEquals(ChangeFolderActivity.class.getName(), settings.getComponent().getClassName());
		assertEquals(6, settings.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		assertTrue(b.isFinishing());

		MainActivity.paymentedState = MainActivity.PRODUCT_TYPE_PAYMENTED;
		assertEquals("https://survey.example/enquete/?app_id=15", survey(start(ActivityEnquete.class, null)).getLastLoadedUrl());
	}

	@Test
	public void iconChangeLinksOpenTheirStorePagesAndBackReturnsToTheFolder() {
		ActivityIconChangeLinkage a = start(ActivityIconChangeLinkage.class, 5);
		// In the free edition the ad renderer hides the ad WebView and shows the admobAlt image,
		// which links to the other-apps page.
		assertEquals(View.GONE, view(a, "ad_webview").getVisibility());
		assertEquals(View.VISIBLE, view(a, "admobAlt").getVisibility());
		assertEquals("http://sweetstyle.example/apps/?app_id=13", clickOpens(a, "admobAlt").getDataString());
		assertEquals("http://sweetstyle.example/facebook/", clickOpens(a, "facebook").getDataString());
		assertEquals(PLAY + "com.meltario.sweetstyle.sweetIconChange_lovely_free", clickOpens(a, "sweet_iconchange_loverybox_free_link").getDataString());
		// Each outside link finishes the screen, so a new instance is started before the next
		// group of clicks.
		assertTrue(a.isFinishing());

		ActivityIconChangeLinkage b = start(ActivityIconChangeLinkage.class, 5);
		assertTrue(clickOpens(b, "twitter").getDataString().startsWith("http://twitter.com/intent/tweet?"));
		assertTrue(b.isFinishing());

		ActivityIconChangeLinkage c = start(ActivityIconChangeLinkage.class, 5);
		click(c, "back_button");
		// back_button returns RESULT_OK with toFolderBackMode set, which lets the caller tell it
		// apart from befor_button, which cancels.
		assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
		assertTrue(shadowOf(c).getResultIntent().getBooleanExtra("toFolderBackMode", false));
		ActivityIconChangeLinkage d = start(ActivityIconChangeLinkage.class, 5);
		click(d, "befor_button");
		assertEquals(Activity.RESULT_CANCELED, shadowOf(d).getResultCode());
		assertTrue(d.isFinishing());

		MainActivity.paymentedState = MainActivity.PRODUCT_TYPE_PAYMENTED;
		ActivityIconChangeLinkage paid = start(ActivityIconChangeLinkage.class, 5);
		assertEquals("http://sweetstyle.example/apps/?app_id=15", clickOpens(paid, "banner").getDataString());
		assertEquals("http://sweetstyle.example/wallpaper/", clickOpens(paid, "wallpaper").getDataString());
		assertTrue(clickOpens(paid, "help_mail").getDataString().startsWith("mailto:"));
	}

	@Test
	public void otherScreensRefuseToOpenWithoutAWidgetId() {
		for (Class<? extends Activity> c : java.util.Arrays.asList(ChangeFolderActivity.class, ChangeAppActivity.class,
				ActivityShortcutSelector.class, ActivityIconChangeLinkage.class, PasswordInputActivity.class, PasswordSettingActivity.class)) {
			// The class name is the assertion message, so a failure names the screen that started
			// without throwing.
			assertThrows(c.getSimpleName(), IllegalArgumentException.class, () -> Robolectric.buildActivity(c, new Intent(app, c)).setup());
		}
	}
}
