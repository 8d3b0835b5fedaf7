/*
 * Runs the settings screen for one folder widget, found by the widget id that must arrive in the
 * launching intent's extras. onCreate picks a paid or free layout and reads the widget's saved
 * display mode, design and title from preferences keyed by that id. It then wires click listeners
 * that write new choices back, and most of them call WidgetProvider1x1.updateAllWidget so the
 * widgets redraw. The shared flag Utils.forceFinish ties the lifecycle together: it is set on
 * create and resume, cleared just before opening a child screen that should return here, and
 * onPause finishes the activity whenever it is still set. The title is saved only on pause, and
 * the password lock state is settled in onActivityResult.
 */
package com.meltario.sweetstyle.folder_cute_master;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.meltario.android.MeltarioUtils;
import com.meltario.android.folderApp.FolderUtils;

import java.util.Locale;

import net.evlevo.android.utils.Utils;

public class ChangeFolderActivity extends Activity {

	/**
	 * Resources fetched through Utils.getOtherPackageResources. The field is static, so it is
	 * loaded on the first create in the process and reused by later instances.
	 */
	private static Resources res = null;
	Context context;
	/**
	 * Widget id that keys every per-widget preference read or written here. onCreate either
	 * replaces the -1 or throws.
	 */
	int widgetId = -1;
	/**
	 * True when the intent extra says the screen was opened by tapping the widget title.
	 * onWindowFocusChanged then moves focus into the title field.
	 */
	boolean clickByTitleText = false;
	/**
	 * Current display mode, mirrored from preferences. The 2x2 and 3x3 handlers compare against
	 * it, so they only save and redraw when the mode really changes.
	 */
	int widgetMode = FolderUtils.WIDGETMODE_DEFAULT;
	boolean titleChanged = false;
	boolean passwordEnabled = false;
	String password = "";
	ImageView folder2x2selector;
	ImageView folder3x3selector;
	ImageView folderHiddenSelector;
	/**
	 * Title as last loaded or saved. saveTitleIfChanged compares the edit field against it.
	 */
	String title;
	private boolean sweetAdErrored = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first so that, unless a child screen clears it, leaving this screen finishes it in
		// onPause.
		Utils.forceFinish = true;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		if(res==null){
			res = Utils.getOtherPackageResources(context);
		}
		
		Bundle b = getIntent().getExtras();
		// The widget id is mandatory because every preference key is built from it, so creation
		// stops with an exception when it is absent.
		if(b != null && b.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID) ){
			widgetId = b.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
		}else{
			throw new IllegalArgumentException("widgetIdが指定されていません！");
		}
		if (b != null && b.containsKey("clickByTitleText") && b.getBoolean("clickByTitleText")) {
			clickByTitleText = true;
		}else{
			clickByTitleText = false;
		}
		// Paid and free layouts hold different view sets. Every later findViewById resolves ids by
		// name against whichever layout is chosen here.
		if(MainActivity.isPaymented(context)){
			setContentView(Utils.getResId("cute_paid_design","layout"));
		}else{
			setContentView(Utils.getResId("cute_free_design","layout"));
		}
		
		// Keys end in the widget id, so each placed widget keeps its own design and mode. A new
		// widget starts at index 0 and the default mode.
		int selectedDesignIndex = Utils.getPref(context, "selectedDesignIndex"+widgetId, 0, Consts.DEFAULTKEY);
		widgetMode = Utils.getPref(context, "widgetMode_"+widgetId, FolderUtils.WIDGETMODE_DEFAULT, Consts.DEFAULTKEY);
		
		// initSelectors only touches the design marks, so it does not need the mode selector
		// fields assigned below.
		initSelectors(selectedDesignIndex);
		folder2x2selector = (ImageView) findViewById(Utils.getResId("folder_4_waku", "id"));

		// ウィジェット表示モード: 0 = 3x3, 1 = 2x2, 2 = 非表示
		ImageView folder2x2button = (ImageView) findViewById(Utils.getResId("folder_4","id"));
		folder2x2button.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View onclickView) {
				if(widgetMode != FolderUtils.WIDGETMODE_2x2){
					widgetMode = FolderUtils.WIDGETMODE_2x2;
					Utils.setPref(context, "widgetMode_"+widgetId, FolderUtils.WIDGETMODE_2x2, Consts.DEFAULTKEY);
					refreshWidgetModeSelector(widgetMode);
					Utils.toaster(context, context.getString(Utils.getResId("type_select_2x2","string")));
					WidgetProvider1x1.updateAllWidget(context);
				}
				
			}
		});
		folder3x3selector = (ImageView) findViewById(Utils.getResId("folder_9_waku", "id"));

		ImageView folder3x3button = (ImageView) findViewById(Utils.getResId("folder_9","id"));
		folder3x3button.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View onclickView) {
				if(widgetMode != FolderUtils.WIDGETMODE_3x3){
					widgetMode = FolderUtils.WIDGETMODE_3x3;
					Utils.setPref(context, "widgetMode_"+widgetId, FolderUtils.WIDGETMODE_3x3, Consts.DEFAULTKEY);
					refreshWidgetModeSelector(widgetMode);
					Utils.toaster(context, context.getString(Utils.getResId("type_select_3x3","string")));
					WidgetProvider1x1.updateAllWidget(context);
				}
				
			}
		});
		
		// Hidden mode is a paid feature. In the free build the same button opens the upgrade
		// screen instead of saving a mode.
		ImageView folderHidden = (ImageView) findViewById(Utils.getResId("folder_0","id"));
		if(MainActivity.isPaymented(context)){
			folderHidden.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View onclickView) {
					// Unlike the 2x2 and 3x3 handlers, this one saves, redraws and toasts even
					// when hidden mode is already active.
					Utils.setPref(context, "widgetMode_"+widgetId, FolderUtils.WIDGETMODE_HIDDEN, Consts.DEFAULTKEY);
					widgetMode = FolderUtils.WIDGETMODE_HIDDEN;
					refreshWidgetModeSelector(widgetMode);
					WidgetProvider1x1.updateAllWidget(context);
					Utils.toaster(context, context.getString(Utils.getResId("type_select_0","string")));
				}
			});
		}else{
			folderHidden.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View onclickView) {
					openGradeUpActivity();
				}
			});
		}
		folderHiddenSelector = (ImageView) findViewById(Utils.getResId("folder_0_waku", "id"));
		
		// Runs after the selector fields are assigned, since refreshWidgetModeSelector uses them.
		// The hidden selector is only used on the paid path.
		refreshWidgetModeSelector(widgetMode);
		// Cuteデザインのボタン群へクリックリスナーを登録
		int max =40;
		// Buttons design_1 to design_40 map to indexes 0 to 39. The free build unlocks only index
		// 0; every other button opens the upgrade screen.
		for (int i = 0; i<max; ++i ){
			// Copied into a final local so each listener captures its own index rather than the
			// loop variable.
			final int temp = i;
			ImageView designSelector = (ImageView)findViewById(Utils.getResId("design_" + (i + 1), "id"));
			if(!MainActivity.isPaymented(context) && i>0){
				designSelector.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View onclickView) {
						openGradeUpActivity();
					}
				});
			}else{
				designSelector.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View onclickView) {
						Utils.setPref(context, "selectedDesignIndex"+widgetId, temp, Consts.DEFAULTKEY);
						// Cute and girly designs share the one index preference, and this flag
						// says which set the index belongs to. For example, index 4 with true
						// means design_5.
						Utils.setPref(context, "selectedDesignTypeIsCute"+widgetId, true, Consts.DEFAULTKEY);
						Utils.toaster(context, context.getString(Utils.getResId("design_select","string")));
						initSelectors(temp);
						WidgetProvider1x1.updateAllWidget(context);
					}
				});
			}
		}
		
		// GirlyDesignのボタン群へクリックリスナーを登録
		max = 32;
		for (int i = 0; i < max; ++i) {
			final int temp = i;
			// Girly buttons design_girly_1 to design_girly_32 map to indexes 0 to 31, with the
			// same free-build rule as the cute set.
			ImageView designSelector = (ImageView) findViewById(Utils.getResId("design_girly_" + (i + 1), "id"));
			if(!MainActivity.isPaymented(context) && i>0){
				designSelector.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View onclickView) {
						openGradeUpActivity();
					}
				});
			}else{
				designSelector.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View onclickView) {
						Utils.setPref(context, "selectedDesignIndex"+widgetId, temp, Consts.DEFAULTKEY);
						// Picking girly design 5 stores index 4 with the flag false, so
						// initSelectors then shows only design_girly_5_waku.
						Utils.setPref(context, "selectedDesignTypeIsCute"+widgetId, false, Consts.DEFAULTKEY);
						Utils.toaster(context, context.getString(Utils.getResId("design_select","string")));
						initSelectors(temp);
						WidgetProvider1x1.updateAllWidget(context);
					}
				});
			}
		}

		// Loads the saved title, or the localized default title when none was saved. It fills the
		// field and becomes the baseline for saveTitleIfChanged.
		title = Utils.getPref(context, "title" + widgetId, context.getString(Utils.getResId("default_title","string")),
				Consts.DEFAULTKEY);
		EditText titleText = (EditText) findViewById(Utils.getResId("title","id"));
		titleText.setText(title);

		ImageView header_arrow = (ImageView) findViewById(Utils.getResId("header_arrow","id"));
		header_arrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		ImageButton back_button = (ImageButton) findViewById(Utils.getResId("back","id"));
		back_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//フッタのボタン群
		boolean isJa = false;
		// Japanese locales and all other locales bind different footer view ids, so each branch
		// below wires only its own id set.
		if (Locale.getDefault().getLanguage().equals("ja")) {
			isJa = true;
		}
		if(MainActivity.isPaymented(context)){
			// Password state is only read and shown in the paid build; the free layout gets no
			// lock handlers.
			passwordEnabled = Utils.getPref(context, "passwordEnabled"+widgetId, false, Consts.DEFAULTKEY);
			password = Utils.getPref(context, "password"+widgetId, "", Consts.DEFAULTKEY);
			ImageView passwordEnable = (ImageView) findViewById(Utils.getResId(
					"passlock", "id"));
			passwordEnable.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View onclickView) {
					// A tap turns the state around. Turning it on only opens the setting screen,
					// and onActivityResult decides the final state. Turning it off is saved at once.
					passwordEnabled = !passwordEnabled;
					if(passwordEnabled){
						// Cleared so that pausing for the setting screen does not finish this one.
						// onActivityResult or onResume sets it again afterwards.
						Utils.forceFinish = false;
						Intent intent = new Intent(context, PasswordSettingActivity.class);
						intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
						startActivityForResult(intent, Consts.REQUEST_TO_PASSWORD_SETTING_ACTIVITY);
					}else{
						passwordEnabled = false;
						Utils.setPref(context,"passwordEnabled"+widgetId, passwordEnabled, Consts.DEFAULTKEY);
						passwordStateViewChange(passwordEnabled);
					}
					
				}
			});
			ImageView passwordChangeButton = (ImageView) findViewById(Utils.getResId("passChange", "id"));
			passwordChangeButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View onclickView) {
					// Keeps this screen alive while the setting screen runs. The lock flag itself
					// only changes if onActivityResult receives result 1 or reloads the stored
					// value.
					Utils.forceFinish = false;
					Intent intent = new Intent(context, PasswordSettingActivity.class);
					intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
					startActivityForResult(intent, Consts.REQUEST_TO_PASSWORD_SETTING_ACTIVITY);
				}
			});
			passwordStateViewChange(passwordEnabled);
			
			if (isJa) {
				MeltarioUtils.setWallpaperButtonBySweetStyle(context,
					findViewById(Utils.getResId("footer_wallpaper","id")));
				MeltarioUtils.setBugreportButton(context,
					findViewById(Utils.getResId("footer_mail","id")),context.getString(Utils.getResId("app_name","string")));
				MeltarioUtils.setSweetStyleAppPageButton(context,
					findViewById(Utils.getResId("footer_app","id")),Consts.APP_ID_PAID);
				MeltarioUtils.setSeriesButtonBySweetStyle(context,
					"lovely",
					findViewById(Utils.getResId("footer_series","id")));
			} else {
				MeltarioUtils.setWallpaperButtonBySweetStyle(context,
					findViewById(Utils.getResId("footer_wallpaper_en","id")));
				findViewById(Utils.getResId("footer_facebook_en", "id"))
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View onclickView) {
								Utils.openUrlByBrowser(
										context,
										"http://www.facebook.com/ExamplePage");
							}
						});
			}
		}else{
			if (isJa) {
				MeltarioUtils.setFreeWallpaperButtonBySweetStyle(context,
					findViewById(Utils.getResId("footer_wallpaper","id")));
				MeltarioUtils.setSweetStyleAppPageButton(context,findViewById(Utils.getResId("footer_app","id")),Consts.APP_ID_FREE );
				MeltarioUtils.setSweetStyleAppPageButtonFree(context,findViewById(Utils.getResId("footer_app2","id")),Consts.APP_ID_FREE);
				ImageView footer_upgrade = (ImageView) findViewById(Utils.getResId(
				"footer_upgrade", "id"));
				footer_upgrade.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View arg0) {
						openGradeUpActivity();
					}
				});
				
				ImageView footer_enquete = (ImageView) findViewById(Utils.getResId(
						"footer_enquete", "id"));
				// Opening the survey screen leaves forceFinish set, so onPause finishes this
				// screen as the survey starts.
				footer_enquete.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, ActivityEnquete.class);
						intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
						startActivity(intent);
					}
				});
			} else {
				MeltarioUtils.setFreeWallpaperButtonBySweetStyle(context,
					findViewById(Utils.getResId("footer_wallpaper_en","id")));
				findViewById(Utils.getResId("footer_facebook_en", "id"))
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View onclickView) {
								Utils.openUrlByBrowser(
										context,
										"http://www.facebook.com/ExamplePage");
							}
						});
			}
			
		}
		
		// Each banner opens a store listing through ACTION_VIEW. forceFinish stays set, so this
		// screen finishes when the store takes over.
		ImageView icon_banner1 = (ImageView) findViewById(Utils.getResId("icon_banner1", "id"));
		icon_banner1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Uri uri = Uri.parse("market://details?id=com.meltario.sweetstyle.sweetIconChange_retroGirly_paid");
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
			}
		});
		
		ImageView icon_banner2 = (ImageView) findViewById(Utils.getResId("icon_banner2", "id"));
		icon_banner2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Uri uri = Uri.parse("market://details?id=com.meltario.sweetstyle.sweetIconChange_smileBox_paid");
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
			}
		});
		
		ImageView icon_banner3 = (ImageView) findViewById(Utils.getResId("icon_banner3", "id"));
		icon_banner3.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Uri uri = Uri.parse("market://details?id=com.meltario.sweetstyle.sweetLongBatteryPro");
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
			}
		});
		
		ImageView icon_banner4 = (ImageView) findViewById(Utils.getResId("icon_banner4", "id"));
		icon_banner4.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Uri uri = Uri.parse("market://details?id=com.meltario.sweetstyle.girlyMemo_payed");
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
			}
		});
		
	}
	/**
	 * Shows the checked or unchecked lock image, and shows the change-password button only while
	 * locked. It looks the views up on each call, so it works the same from onCreate and from
	 * onActivityResult.
	 */
	public void passwordStateViewChange(boolean enabled) {
		ImageView passwordEnable = (ImageView) findViewById(Utils.getResId(
				"passlock", "id"));
		ImageView passwordChangeButton = (ImageView) findViewById(Utils.getResId(
						"passChange", "id"));

		if (enabled) {
			passwordEnable.setImageResource(Utils.getResId(
					"cute_design_passlock_checked", "drawable"));
			passwordChangeButton.setVisibility(View.VISIBLE);
		} else {
			passwordEnable.setImageResource(Utils.getResId(
					"cute_design_passlock", "drawable"));
			passwordChangeButton.setVisibility(View.GONE);
		}
	}
	// デザイン選択の設定内容に従い、セレクタの表示を更新します
	public void initSelectors(int selectedDesignIndex) {
		// In the free build only the first mark of each set can be shown, chosen by the type flag
		// alone. The index argument is not used on this path.
		if(!MainActivity.isPaymented(context)){
			ImageView cuteSelected = (ImageView) findViewById(Utils.getResId("design_1_waku","id"));
			ImageView girlySelected = (ImageView) findViewById(Utils.getResId("design_girly_1_waku","id"));
			if(Utils.getPref(context, "selectedDesignTypeIsCute"+widgetId,true, Consts.DEFAULTKEY)){
				cuteSelected.setVisibility(View.VISIBLE);
				girlySelected.setVisibility(View.GONE);
			}else{
				cuteSelected.setVisibility(View.GONE);
				girlySelected.setVisibility(View.VISIBLE);
			}
		}else{
			int max = 40;
			for (int i = 0; i < max; ++i) {
				ImageView designSelectorMark = (ImageView) findViewById(Utils
						.getResId("design_" + (i + 1) + "_waku", "id"));
				// A missing mark view is skipped instead of stopping the loop.
				if(designSelectorMark == null){ continue; }
				
				// A mark is shown only when both the index and the type flag match. Across both
				// loops, at most one mark is visible.
				if (i == selectedDesignIndex && Utils.getPref(context, "selectedDesignTypeIsCute"+widgetId,true, Consts.DEFAULTKEY)) {
					designSelectorMark.setVisibility(View.VISIBLE);
				} else {
					designSelectorMark.setVisibility(View.GONE);
				}
			}
	
			max = 32;
			for (int i = 0; i < max; ++i) {
				ImageView designSelectorMark = (ImageView) findViewById(Utils
						.getResId("design_girly_" + (i + 1) + "_waku", "id"));
				if(designSelectorMark == null){ continue; }
				
				if (i == selectedDesignIndex && !Utils.getPref(context, "selectedDesignTypeIsCute"+widgetId,true, Consts.DEFAULTKEY)) {
					designSelectorMark.setVisibility(View.VISIBLE);
				} else {
					designSelectorMark.setVisibility(View.GONE);
				}
			}
		}
	}


	
	/**
	 * Clears forceFinish first so that leaving for the upgrade screen does not finish this one.
	 */
	public void openGradeUpActivity(){
		Utils.forceFinish = false;
		Intent intent = new Intent(context, GradeUpActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Shows the mark of the given mode and hides the others. The hidden mode mark is only touched
	 * when the paid build is active.
	 */
	public void refreshWidgetModeSelector(int _widgetMode){
		switch (_widgetMode) {
			case FolderUtils.WIDGETMODE_2x2:
				folder2x2selector.setVisibility(View.VISIBLE);
				folder3x3selector.setVisibility(View.GONE);
				if (MainActivity.isPaymented(context)) {
					folderHiddenSelector.setVisibility(View.GONE);
				}
				break;
			case FolderUtils.WIDGETMODE_3x3:
				folder2x2selector.setVisibility(View.GONE);
				folder3x3selector.setVisibility(View.VISIBLE);
				if (MainActivity.isPaymented(context)) {
					folderHiddenSelector.setVisibility(View.GONE);
				}
				break;
			case FolderUtils.WIDGETMODE_HIDDEN:
				folder2x2selector.setVisibility(View.GONE);
				folder3x3selector.setVisibility(View.GONE);
				// Hidden mode is reachable only through the paid listener. If the free build meets
				// it, the pref is reset to the default before throwing, so the next open starts in
				// a valid mode.
				if(!MainActivity.isPaymented(context)){
					Utils.setPref(context, "widgetMode_" + widgetId, FolderUtils.WIDGETMODE_DEFAULT, Consts.DEFAULTKEY);
					throw new IllegalStateException(
						"無料版でhiddenセレクタが設定されてしまいました。テストのため、強制的にデフォルト値に戻しました。");
				}
				folderHiddenSelector.setVisibility(View.VISIBLE);
				break;
			// Any value other than the three modes ends the call with an exception, whether it
			// comes from onCreate or from a click.
			default:
				// 1x1ウィジェットモード指定が不正なので例外をスロー。
				throw new IllegalStateException(
						"ウィジェット表示モードが不適切です。" + widgetMode);
		}
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// Back from a child screen, leaving this one closes it again.
		Utils.forceFinish = true;
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// Saving comes before the finish check, so a title edit is kept whether the screen closes
		// or only pauses.
		saveTitleIfChanged();
		// A set flag means no child screen was opened on purpose, for example the user went home,
		// so the screen closes.
		if(Utils.forceFinish){
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// The lock view is refreshed for any result, but the state only changes for the password
		// setting request.
		if(MainActivity.isPaymented(context)){
			// A result code of 1 means a password was set. Any other result, including cancel,
			// keeps the stored lock state. Either way forceFinish is turned back on.
			if(requestCode == Consts.REQUEST_TO_PASSWORD_SETTING_ACTIVITY && resultCode == 1){
				Utils.forceFinish = true;
				passwordEnabled = true;
			}else if(requestCode == Consts.REQUEST_TO_PASSWORD_SETTING_ACTIVITY && resultCode != 1){
				Utils.forceFinish = true;
				passwordEnabled = Utils.getPref(context, "passwordEnabled"+widgetId, false, Consts.DEFAULTKEY);
			}
			// Runs for every result while paid, so the lock view matches passwordEnabled after
			// returning.
			passwordStateViewChange(passwordEnabled);
		}
		
	}
	
	public void saveTitleIfChanged(){
		EditText titleText = (EditText) findViewById(Utils.getResId("title","id"));
		String editedTitle = titleText.getText().toString();

		// タイトルが変更された場合のみ、設定を保存し、ウィジェットを更新する。
		if (!title.equals(editedTitle)) {
			Utils.setPref(context, "title" + widgetId, editedTitle, Consts.DEFAULTKEY);
			Utils.toaster(context, context.getString(Utils.getResId("save_title","string")));
			WidgetProvider1x1.updateAllWidget(context);
			// Moving the baseline stops the same edit from being saved again on a later pause.
			title = editedTitle;
		}
		
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		// Runs whenever focus returns, not only at first show, so a screen opened from the title
		// grabs focus again each time.
		if(hasFocus){
			if(clickByTitleText){
				EditText titleText = (EditText) findViewById(Utils.getResId("title","id"));
				titleText.setFocusable(true);
				titleText.setFocusableInTouchMode(true);
				titleText.setEnabled(true);
				titleText.requestFocus(); // タイトルにフォーカスを合わせる
				// Puts the cursor after the last character, for example at position 6 for a
				// six-character title.
				titleText.setSelection(titleText.getText().length());
			}else{
				// Without a title tap the field is only made focusable; no focus is requested.
				EditText titleText = (EditText) findViewById(Utils.getResId("title","id"));
				titleText.setFocusable(true);
				titleText.setFocusableInTouchMode(true);
			}
			
		}
	}

}
