/*
 * Exercises the four-digit password screens through their on-screen keypad, with the paid edition
 * set before each test. type taps one number button per character, and hearts counts how many of
 * the four heart views are visible, which shows how far entry has got. Setting a password asks for
 * it twice and stores it only when both entries match. Entering a password compares it with the
 * stored value and returns result code 1 on a match. A mismatch keeps all four hearts until the
 * timers run, then shows the error toast and clears them.
 */
package com.meltario.sweetstyle.folder_cute_master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import java.util.Locale;

import net.evlevo.android.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PasswordActivityTest extends AppTestBase {

	@Before
	public void paid() {
		MainActivity.paymentedState = MainActivity.PRODUCT_TYPE_PAYMENTED;
	}

	private void type(Activity a, String digits) {
		for (char c : digits.toCharArray()) click(a, "number_" + c);
	}

	private int hearts(Activity a) {
		int n = 0;
		for (int i = 1; i <= 4; i++) if (view(a, "pass_" + i + "_heart").getVisibility() == View.VISIBLE) n++;
		return n;
	}

	private String error() {
		return app.getString(Utils.getResId("password_error", "string"));
	}

	@Test
	public void settingTakesTheSameFourDigitsTwice() throws Exception {
		PasswordSettingActivity a = start(PasswordSettingActivity.class, 4);
		assertEquals(View.VISIBLE, view(a, "text1").getVisibility());
		// Typing 12 and then deleting leaves one heart, so 234 completes 1234 as the first entry.
		type(a, "12");
		click(a, "number_back");
		assertEquals(1, hearts(a));
		type(a, "234");
		// The screen moves to the confirm prompt text1_2 only after its timer fires, which also
		// clears the hearts.
		waitTimers();
		assertEquals(0, hearts(a));
		assertEquals(View.VISIBLE, view(a, "text1_2").getVisibility());
		assertEquals(View.GONE, view(a, "text1").getVisibility());

		type(a, "1239");
		assertEquals(4, hearts(a));
		waitTimers();
		assertEquals(error(), ShadowToast.getTextOfLatestToast());
		assertEquals(0, hearts(a));
		assertFalse(a.isFinishing());

		// A matching second entry finishes at once, without waiting on timers, and saves password4
		// and passwordEnabled4.
		type(a, "1234");
		assertEquals(1, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
		assertEquals("1234", Utils.getPref(app, "password4", "", "DEFALUT"));
		assertTrue(Utils.getPref(app, "passwordEnabled4", false, "DEFALUT"));
	}

	@Test
	public void settingKeepsFourDigitsIgnoresDeleteOnEmptyAndCloses() {
		PasswordSettingActivity a = start(PasswordSettingActivity.class, 4);
		click(a, "number_back");
		assertEquals(0, hearts(a));
		// Only four digits are taken; the fifth tap is ignored.
		type(a, "98765");
		assertEquals(4, hearts(a));
		PasswordSettingActivity b = start(PasswordSettingActivity.class, 4);
		click(b, "header_arrow");
		assertTrue(b.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
	}

	@Test
	public void enteringTheStoredPasswordOpensTheFolder() throws Exception {
		Locale.setDefault(Locale.ENGLISH);
		Utils.setPref(app, "password3", "2580", "DEFALUT");
		Utils.setPref(app, "passwordEnabled3", true, "DEFALUT");
		PasswordInputActivity a = start(PasswordInputActivity.class, 3);
		type(a, "1111");
		// The extra 2 is dropped once four digits are in, so 1111 is the value checked, and it
		// fails.
		type(a, "2");
		assertEquals(4, hearts(a));
		waitTimers();
		assertEquals(error(), ShadowToast.getTextOfLatestToast());
		assertEquals(0, hearts(a));
		type(a, "2580");
		assertEquals(1, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());

		// With passwordEnabled3 set, the folder opens the password screen first and shows its grid
		// once result 1 comes back.
		FolderActivity folder = start(FolderActivity.class, 3);
		shadowOf(folder).receiveResult(shadowOf(folder).getNextStartedActivityForResult().intent, 1, null);
		assertTrue(view(folder, "iconGrid") != null);

		PasswordInputActivity b = start(PasswordInputActivity.class, 3);
		click(b, "header_arrow");
		assertTrue(b.isFinishing());
	}
}
