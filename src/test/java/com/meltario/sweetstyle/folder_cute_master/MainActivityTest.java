package com.meltario.sweetstyle.folder_cute_master;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

	private Activity launch() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
		assertEquals(MainActivity.class.getName(), info.activityInfo.name);
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	@Test
	public void japaneseFooterOpensUpgradeSurveyAndPages() {
		Locale.setDefault(Locale.JAPANESE);
		Activity a = launch();
		click(a, "footer_upgrade");
		assertEquals(GradeUpActivity.class.getName(), next().getComponent().getClassName());
		click(a, "footer_enquete");
		assertEquals(ActivityEnquete.class.getName(), next().getComponent().getClassName());
		click(a, "footer_app");
		assertEquals("http://sweetstyle.example/apps/?app_id=13", next().getDataString());
		click(a, "footer_app2");
		assertEquals("http://sweetstyle.example/apps/free/?app_id=13", next().getDataString());
		click(a, "footer_wallpaper");
		assertEquals("http://sweetstyle.example/wallpaper/free/", next().getDataString());
		click(a, "icon_banner3");
		assertEquals("market://details?id=com.meltario.sweetstyle.sweetLongBatteryPro", next().getDataString());
	}

	@Test
	public void otherLanguagesUseTheEnglishFooter() {
		Activity a = launch();
		click(a, "footer_facebook_en");
		assertEquals("http://www.facebook.com/ExamplePage", next().getDataString());
		click(a, "footer_wallpaper_en");
		assertEquals("http://sweetstyle.example/wallpaper/free/", next().getDataString());
		click(a, "footer_upgrade");
		assertEquals(null, next());
	}

	@Test
	public void paidHelpWiresMailAndSeries() {
		MainActivity.paymentedState = MainActivity.PRODUCT_TYPE_PAYMENTED;
		Locale.setDefault(Locale.JAPANESE);
		Activity a = launch();
		click(a, "footer_mail");
		Intent mail = next();
		String appName = app.getString(net.evlevo.android.utils.Utils.getResId("app_name", "string"));
		assertEquals("mailto:support@sweetstyle.example?subject=" + Uri.encode(appName), mail.getDataString());
		click(a, "footer_series");
		assertEquals("http://sweetstyle.example/series/lovely/", next().getDataString());
		click(a, "footer_app");
		assertEquals("http://sweetstyle.example/apps/?app_id=15", next().getDataString());
		click(a, "icon_banner1");
		assertEquals("market://details?id=com.meltario.sweetstyle.sweetIconChange_retroGirly_paid", next().getDataString());

		Locale.setDefault(Locale.ENGLISH);
		click(launch(), "footer_wallpaper_en");
		assertEquals("http://sweetstyle.example/wallpaper/", next().getDataString());
	}
}
