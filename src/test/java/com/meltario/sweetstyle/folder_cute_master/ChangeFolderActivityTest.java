/*
 * Drives ChangeFolderActivity, which sets a widget's mode, design, title and password lock in the
 * free and paid editions. Taps are checked through the prefs they write, each suffixed with the
 * widget id. They are also checked through the _waku frame views that mark the current choice. In
 * the free edition, locked choices open GradeUpActivity instead. The edition comes from
 * MainActivity.paymentedState, which AppTestBase resets to undefined.
 */
package com.meltario.sweetstyle.folder_cute_master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import net.evlevo.android.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ChangeFolderActivityTest extends AppTestBase {

	private String string(String name) {
		return app.getString(Utils.getResId(name, "string"));
	}

	private int visibility(Activity a, String id) {
		return view(a, id).getVisibility();
	}

	@Test
	public void freeEditionSetsModeFirstDesignsAndTitleAndGatesTheRest() {
		language("ja");
		Intent intent = new Intent(app, ChangeFolderActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5);
		ActivityController<ChangeFolderActivity> controller = Robolectric.buildActivity(ChangeFolderActivity.class, intent).setup();
		ChangeFolderActivity a = controller.get();
		// With no stored mode, the folder_9 frame is the one marked.
		assertEquals(View.VISIBLE, visibility(a, "folder_9_waku"));

		click(a, "folder_4");
		// folder_4 stores mode 1 and folder_9 stores mode 0; the other frame is cleared, and a
		// toast names the 2x2 type.
		assertEquals(1, pref("widgetMode_5", 0));
		assertEquals(View.VISIBLE, visibility(a, "folder_4_waku"));
		assertEquals(View.GONE, visibility(a, "folder_9_waku"));
		assertEquals(string("type_select_2x2"), ShadowToast.getTextOfLatestToast());
		click(a, "folder_9");
		assertEquals(0, pref("widgetMode_5", 1));

		// In the free edition these choices are gated and open GradeUpActivity.
		assertEquals(GradeUpActivity.class.getName(), clickOpens(a, "folder_0").getComponent().getClassName());
		assertEquals(GradeUpActivity.class.getName(), clickOpens(a, "design_2").getComponent().getClassName());
		assertEquals(GradeUpActivity.class.getName(), clickOpens(a, "design_girly_32").getComponent().getClassName());

		click(a, "design_girly_1");
		assertFalse(Utils.getPref(app, "selectedDesignTypeIsCute5", true, "DEFALUT"));
		// Girly designs store a 0-based index, design_girly_1 giving 0, and mark the type as not
		// cute; plain designs set that flag to true.
		assertEquals(0, pref("selectedDesignIndex5", -1));
		assertEquals(View.VISIBLE, visibility(a, "design_girly_1_waku"));
		assertEquals(View.GONE, visibility(a, "design_1_waku"));
		click(a, "design_1");
		assertTrue(Utils.getPref(app, "selectedDesignTypeIsCute5", false, "DEFALUT"));
		assertEquals(View.VISIBLE, visibility(a, "design_1_waku"));

		assertEquals(ActivityEnquete.class.getName(), clickOpens(a, "footer_enquete").getComponent().getClassName());
		assertEquals("http://sweetstyle.example/apps/free/?app_id=13", clickOpens(a, "footer_app2").getDataString());
		assertEquals("market://details?id=com.meltario.sweetstyle.sweetIconChange_smileBox_paid", clickOpens(a, "icon_banner2").getDataString());

		((EditText) view(a, "title")).setText("Work");
		// The title is saved when the screen pauses, with a toast confirming it.
		controller.pause();
		assertEquals("Work", Utils.getPref(app, "title5", "", "DEFALUT"));
		assertEquals(string("save_title"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openedFromTheTitleItFocusesTheTitleAndBackCloses() {
		Intent intent = new Intent(app, ChangeFolderActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5)
				.putExtra("clickByTitleText", true);
		ChangeFolderActivity a = Robolectric.buildActivity(ChangeFolderActivity.class, intent).setup().get();
		// The title takes focus after the window focus change, which the test delivers by hand.
		a.onWindowFocusChanged(true);
		assertTrue(view(a, "title").hasFocus());
		// No language is set here, so the English footer link is the one shown.
		assertEquals("http://www.facebook.com/ExamplePage", clickOpens(a, "footer_facebook_en").getDataString());
		click(a, "back");
		assertTrue(a.isFinishing());
		ChangeFolderActivity b = start(ChangeFolderActivity.class, 5);
		// The header arrow closes the screen like the back button.
		click(b, "header_arrow");
		assertTrue(b.isFinishing());
	}

	@Test
	public void paidEditionHidesIconsPicksAnyDesignAndLocksWithAPassword() {
		MainActivity.paymentedState = MainActivity.PRODUCT_TYPE_PAYMENTED;
		ChangeFolderActivity a = start(ChangeFolderActivity.class, 8);
		ShadowActivity shadow = shadowOf(a);

		click(a, "folder_0");
		// In the paid edition folder_0 stores mode 2, the mode that hides icons in the renderer
		// tests.
		assertEquals(2, pref("widgetMode_8", 0));
		assertEquals(View.VISIBLE, visibility(a, "folder_0_waku"));
		assertEquals(View.GONE, visibility(a, "folder_9_waku"));

		click(a, "design_girly_7");
		// design_girly_7 stores 6 and design_33 stores 32, and choosing from either family clears
		// the frames of the other.
		assertEquals(6, pref("selectedDesignIndex8", 0));
		assertEquals(View.VISIBLE, visibility(a, "design_girly_7_waku"));
		assertEquals(View.GONE, visibility(a, "design_7_waku"));
		assertEquals(View.GONE, visibility(a, "design_girly_1_waku"));
		click(a, "design_33");
		assertEquals(32, pref("selectedDesignIndex8", 0));
		assertEquals(View.VISIBLE, visibility(a, "design_33_waku"));
		assertEquals(View.GONE, visibility(a, "design_girly_7_waku"));

		assertEquals(View.GONE, visibility(a, "passChange"));
		click(a, "passlock");
		ShadowActivity.IntentForResult set = shadow.getNextStartedActivityForResult();
		assertEquals(PasswordSettingActivity.class.getName(), set.intent.getComponent().getClassName());
		// The lock opens the password screen with request code 112; result code 1 checks the lock
		// and shows the change button.
		assertEquals(112, set.requestCode);
		shadow.receiveResult(set.intent, 1, null);
		ImageView lock = (ImageView) view(a, "passlock");
		assertEquals(Utils.getResId("cute_design_passlock_checked", "drawable"), shadowOf(lock.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, visibility(a, "passChange"));

		Utils.setPref(app, "passwordEnabled8", true, "DEFALUT");
		click(a, "passChange");
		// Cancelling a password change leaves the lock on and the button shown.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals(View.VISIBLE, visibility(a, "passChange"));
		// With a password enabled, tapping the lock turns it off directly and hides the change
		// button.
		click(a, "passlock");
		assertFalse(Utils.getPref(app, "passwordEnabled8", true, "DEFALUT"));
		assertEquals(View.GONE, visibility(a, "passChange"));

		click(a, "passlock");
		// A cancelled first setup keeps the unchecked lock image.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals(Utils.getResId("cute_design_passlock", "drawable"), shadowOf(lock.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void anUnknownModeIsRefusedAndTheFreeEditionResetsHiddenMode() {
		ChangeFolderActivity a = start(ChangeFolderActivity.class, 5);
		// 7 is not a known mode and is refused with IllegalStateException.
		assertThrows(IllegalStateException.class, () -> a.refreshWidgetModeSelector(7));

		Utils.setPref(app, "widgetMode_9", 2, "DEFALUT");
		// Mode 2 is reached only in the paid edition; the free edition resets the pref to 0 and
		// still refuses to start.
		assertThrows(IllegalStateException.class, () -> start(ChangeFolderActivity.class, 9));
		assertEquals(0, pref("widgetMode_9", 2));
	}
}
