/*
 * Starts MainActivity the way a launcher would and checks where each footer and banner tap leads.
 * The footer depends on language. Japanese shows the upgrade and survey links and no English
 * Facebook link. Other languages show the English footer without the upgrade link. The paid
 * edition adds a help mail link, switches app_id from 13 to 15, and points the wallpaper link at
 * the full page instead of the free one.
 */
package com.meltario.sweetstyle.folder_cute_master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

	private Activity launch() {
		// Resolving the launcher intent first proves that the manifest makes MainActivity the
		// launcher entry, and the same intent is then used to build it.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
		assertEquals(MainActivity.class.getName(), info.activityInfo.name);
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	@Test
	public void japaneseFooterOpensUpgradeSurveyAndPages() {
		language("ja");
		Activity a = launch();
		assertEquals(GradeUpActivity.class.getName(), clickOpens(a, "footer_upgrade").getComponent().getClassName());
		assertEquals(ActivityEnquete.class.getName(), clickOpens(a, "footer_enquete").getComponent().getClassName());
		assertEquals("http://sweetstyle.example/apps/?app_id=13", clickOpens(a, "footer_app").getDataString());
		assertEquals("http://sweetstyle.example/apps/free/?app_id=13", clickOpens(a, "footer_app2").getDataString());
		assertEquals("http://sweetstyle.example/wallpaper/free/", clickOpens(a, "footer_wallpaper").getDataString());
		assertNull(view(a, "footer_facebook_en"));
		assertEquals("market://details?id=com.meltario.sweetstyle.sweetLongBatteryPro", clickOpens(a, "icon_banner3").getDataString());
	}

	@Test
	public void otherLanguagesUseTheEnglishFooter() {
		// No language is set here, so this run stands for the non-Japanese case and gets the
		// English footer.
		Activity a = launch();
		assertEquals("http://www.facebook.com/ExamplePage", clickOpens(a, "footer_facebook_en").getDataString());
		assertEquals("http://sweetstyle.example/wallpaper/free/", clickOpens(a, "footer_wallpaper_en").getDataString());
		assertNull(view(a, "footer_upgrade"));
	}

	@Test
	public void paidHelpWiresMailAndSeries() {
		MainActivity.paymentedState = MainActivity.PRODUCT_TYPE_PAYMENTED;
		language("ja");
		Activity a = launch();
		click(a, "footer_mail");
		Intent mail = next();
		String appName = app.getString(net.evlevo.android.utils.Utils.getResId("app_name", "string"));
		// The subject is the app name URI-encoded, so a name with spaces or non-ASCII characters
		// still forms a valid mailto link.
		assertEquals("mailto:support@sweetstyle.example?subject=" + Uri.encode(appName), mail.getDataString());
		assertEquals("http://sweetstyle.example/series/lovely/", clickOpens(a, "footer_series").getDataString());
		assertEquals("http://sweetstyle.example/apps/?app_id=15", clickOpens(a, "footer_app").getDataString());
		assertEquals("market://details?id=com.meltario.sweetstyle.sweetIconChange_retroGirly_paid", clickOpens(a, "icon_banner1").getDataString());

		language("en");
		// A language change takes effect on a fresh launch; the paid English wallpaper link drops
		// the free path.
		click(launch(), "footer_wallpaper_en");
		assertEquals("http://sweetstyle.example/wallpaper/", next().getDataString());
	}
}
