package com.meltario.sweetstyle.folder_cute_master;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import com.meltario.android.folderApp.Database;
import com.meltario.android.folderApp.IconChangeHelper;

import java.lang.reflect.Field;
import java.util.Locale;

import net.evlevo.android.utils.Utils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The app keeps its state in statics, which outlive Robolectric's per-test Application: each test
 * starts them again from the new Application, as a fresh process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected Application app;
	protected static final String MAIN = Intent.ACTION_MAIN, LAUNCHER = Intent.CATEGORY_LAUNCHER;

	@Before
	public void freshProcess() throws Exception {
		app = RuntimeEnvironment.getApplication();
		setStatic(Utils.class, "myResource", null);
		Utils.initContext(app);
		Utils.PREFNAME = "DEFAULT";
		Utils.forceFinish = true;
		Utils.debugMode = Utils.logEnable = false;
		setStatic(Database.class, "mContext", null);
		setStatic(Database.class, "inited", false);
		Database.db = null;
		Database.dbHelper = null;
		Database.init(app);
		MainActivity.paymentedState = MainActivity.PRODUCT_TYPE_UNDEFINED;
		IconChangeHelper.iconChangeItems.clear();
		Locale.setDefault(Locale.ENGLISH);
	}

	/** Runs what follows in the given language: Java's locale and the resources' alike. */
	protected void language(String lang) {
		RuntimeEnvironment.setQualifiers(lang);
		Locale.setDefault(new Locale(lang));
	}

	static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Installs an activity that answers the given action (and category). */
	protected ComponentName install(String pkg, String cls, String action, String category) throws Exception {
		ComponentName cn = new ComponentName(pkg, cls);
		ShadowPackageManager spm = shadowOf(app.getPackageManager());
		spm.addActivityIfNotPresent(cn);
		IntentFilter filter = new IntentFilter(action);
		if (category != null) filter.addCategory(category);
		spm.addIntentFilterForActivity(cn, filter);
		return cn;
	}

	protected <T extends Activity> T start(Class<T> cls, Integer widgetId) {
		Intent intent = new Intent(app, cls);
		if (widgetId != null) intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected View view(Activity a, String id) {
		return a.findViewById(Utils.getResId(id, "id"));
	}

	protected void click(Activity a, String id) {
		view(a, id).performClick();
	}

	/** Taps the view and returns the intent that the tap started. */
	protected Intent clickOpens(Activity a, String id) {
		click(a, id);
		return next();
	}

	protected Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	protected Database.FolderItem addItem(int widgetId, String pkg, String cls, String name) {
		Database.FolderItem item = new Database.FolderItem();
		item.widgetId = widgetId;
		item.application_package_name = pkg;
		item.application_class_name = cls;
		item.shortcut_name = name;
		item.id = (int) item.insert();
		return item;
	}

	/** Lets a screen's 300 ms Timer fire and runs what it posts to the main thread. */
	protected void waitTimers() throws InterruptedException {
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected int pref(String key, int def) {
		return Utils.getPref(app, key, def, "DEFALUT");
	}
}
