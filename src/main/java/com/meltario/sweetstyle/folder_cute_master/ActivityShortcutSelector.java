/*
 * Lets the user add launcher shortcuts to a folder widget and remove items already in it. onCreate
 * requires a widget id. It builds a list of shortcut-providing apps from ShortcutListHelper,
 * headed by optional rows for default-browser and Chrome bookmarks, and a grid of the widget's
 * stored Database.FolderItem rows. Picking a provider sends it an
 * android.intent.action.CREATE_SHORTCUT intent. The returned shortcut is stored as a new row whose
 * class name packs the provider package, the provider activity and the shortcut intent URI.
 * Utils.forceFinish is cleared before the provider opens and set again once a shortcut is stored,
 * so onPause does not end this screen while the provider is in front.
 */
package com.meltario.sweetstyle.folder_cute_master;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltario.android.ShortcutListHelper;
import com.meltario.android.ShortcutListHelper.AppInfoAdapter;
import com.meltario.android.ShortcutListHelper.AppInfoItem;
import com.meltario.android.folderApp.AdapterDeleteGridView;
import com.meltario.android.folderApp.Database;
import com.meltario.android.folderApp.FolderUtils;

import java.util.ArrayList;
import java.util.Locale;

import net.evlevo.android.utils.Utils;

public class ActivityShortcutSelector extends Activity {
	Context context;
	// 編集対象のウィジェットid
	int widgetId = -1;
	// リクエストコード定数定義
	static final int REQUEST_CREATE_SHORTCUT = 101;
	// ショートカット用リスト
	ArrayList<AppInfoItem> shortcutList;
	/**
	 * The provider picked most recently. completeAddShortcut reads its package and activity when
	 * the result arrives, so onSaveInstanceState keeps them across recreation.
	 */
	AppInfoItem selectedShortcut;
	// アイコンクリアーターゲットレイアウト
	ArrayList<Database.FolderItem> installedItems;
	/**
	 * Wraps installedItems for the removal grid. Rows added by completeAddShortcut and rows
	 * removed by a tap both go through this adapter.
	 */
	AdapterDeleteGridView deleteTargetAdapter;
	// リソース
	private static Resources res;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		context = this;

		// res is static, so the resources lookup runs only once per process.
		if ( res == null ) res = Utils.getOtherPackageResources(context);
		
		// Because of this default, any exit other than the back button reports RESULT_CANCELED to
		// the caller.
		setResult(RESULT_CANCELED, null);// デフォルトの戻り値をセット(一応)

		{// インテントからウィジェットidを取得
			Bundle extras = getIntent().getExtras();
			if (extras == null || !extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)) {// 予期しない場合は例外
				throw new IllegalArgumentException("widgetIdが指定されていません！");
			}
			widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
		}
		// 画面が作り直された場合は、選択中のショートカットを復元
		if (savedInstanceState != null && savedInstanceState.containsKey("selectedShortcut")) {
			String[] saved = savedInstanceState.getStringArray("selectedShortcut");
			// Only package (index 0) and activity (index 1) are restored; the other constructor
			// arguments are null. This order must match the array written in onSaveInstanceState.
			selectedShortcut = new AppInfoItem(null, saved[0], saved[1], null);
		}

		// レイアウトを設定
		LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mainView = layoutInflater.inflate(Utils.getResId("shortcut_list", "layout"), null);
		setContentView(mainView);

		ListView listView = (ListView)mainView.findViewById(Utils.getResId("shortcutList", "id"));
		View headerView = layoutInflater.inflate(Utils.getResId("shortcut_list_header", "layout"), null);
		// The header occupies list position 0, which shifts every app row down by one; the item
		// click handler corrects for this.
		listView.addHeaderView(headerView);
		
		final ImageView back_button = (ImageView) headerView.findViewById(Utils
				.getResId("back_button", "id"));
		back_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View onclickView) {
				Bundle bundle = new Bundle();
				// RESULT_OK with "toFolderBackMode" true tells ChangeAppActivity.onActivityResult
				// to finish itself too, so both screens close.
				bundle.putBoolean("toFolderBackMode", true);
				Intent data = new Intent();
				data.putExtras(bundle);
				ActivityShortcutSelector.this.setResult(
						Activity.RESULT_OK, data);
				
				ActivityShortcutSelector.this.finish();
			}
		});
		
		final ImageView befor_button = (ImageView) headerView.findViewById(Utils
				.getResId("befor_button", "id"));
		befor_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View onclickView) {
				// Finishes with the default RESULT_CANCELED, so the caller only reloads its rows
				// and stays open.
				ActivityShortcutSelector.this.finish();
			}
		});	
		
		// ショートカットリストを取得
		shortcutList = ShortcutListHelper.getShortcutList(this);
		// Runs before the header is built. The header code then reads ShortcutListHelper's static
		// installed_* flags, icons and package items.
		ShortcutListHelper.shortcutterInstallStateCheck(shortcutList);
		
		Locale locale = Locale.getDefault();
		boolean isJapaneseLocale = false;
		// Only the language code "ja" keeps the layout's own bookmark labels. Any other locale
		// gets the two English labels set in code below.
		if (locale.getLanguage().equals("ja")) isJapaneseLocale = true;
		
		// 標準ブラウザ起動バーの処理
		if (ShortcutListHelper.installed_default_browser == false) {
			// チェックしてインストールされていないアプリの場合、バーを非表示
			LinearLayout Browser_bookmark = (LinearLayout) headerView
					.findViewById(Utils.getResId("Browser_bookmark", "id"));
			Browser_bookmark.setVisibility(View.GONE);
		} else {
			// 標準ブラウザ
			ImageView browser_icon = (ImageView) headerView.findViewById(Utils
					.getResId("browser_icon", "id"));
			browser_icon.setImageDrawable(ShortcutListHelper.browserIconDrawable);
			
			browser_icon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View onclickView) {
					// The icon and the label both call pickShortcut with the same browser item, so
					// either can be tapped.
					pickShortcut(ShortcutListHelper.browserPackage);
				}
			});
			
			TextView browser_text = (TextView) headerView
					.findViewById(Utils.getResId("browser_text", "id"));
			browser_text.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View onclickView) {
					pickShortcut(ShortcutListHelper.browserPackage);
				}
			});
			
			if (isJapaneseLocale == false) {
				browser_text.setText("Default Browser Bookmarks");
			}
		}
		
		// グーグルクローム起動バーの処理
		if (ShortcutListHelper.installed_chrome == false) {
			// チェックしてインストールされていないアプリの場合、バーを非表示
			LinearLayout Chrome_bookmark = (LinearLayout) headerView.findViewById(Utils
					.getResId("Chrome_bookmark", "id"));
			Chrome_bookmark.setVisibility(View.GONE);
		} else {
			// グーグルクローム
			ImageView chrome_icon = (ImageView) headerView.findViewById(Utils
					.getResId("chrome_icon", "id"));
			chrome_icon.setImageDrawable(ShortcutListHelper.chromeIconDrawable);
			
			chrome_icon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View onclickView) {
					pickShortcut(ShortcutListHelper.chromePackage);
				}
			});
			
			TextView chrome_text = (TextView) headerView.findViewById(Utils
					.getResId("chrome_text", "id"));
			chrome_text.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View onclickView) {
					pickShortcut(ShortcutListHelper.chromePackage);
				}
			});
			
			if (isJapaneseLocale == false) {
				chrome_text.setText("Google Chrome Bookmarks");
			}
		}
		
		// ブックマーク案内の処理
		if (ShortcutListHelper.installed_default_browser == false &&
				ShortcutListHelper.installed_chrome == false) {
			// どちらのブラウザもインストールされていない場合、案内を非表示
			ImageView bookmark_notice = (ImageView) headerView.findViewById(Utils
					.getResId("bookmark_notice", "id"));
			// The notice is hidden only when both bookmark rows are hidden; if either browser is
			// present, it stays visible.
			bookmark_notice.setVisibility(View.GONE);
		}
		
		// アプリ用リストを設定
		AppInfoAdapter adapter = new AppInfoAdapter(this, shortcutList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 先頭はヘッダー
				if (position < 1) return;
				// Subtracting one maps list positions onto shortcutList past the header; for
				// example, tapping position 3 picks shortcutList.get(2).
				pickShortcut(shortcutList.get(position - 1));
			}
		});
		
		// インストール済みアイテムリスト用データ取得
		installedItems = (ArrayList<Database.FolderItem>)Database.FolderItem.selectByWidgetId(widgetId);
		
		GridView installedGridView = (GridView)findViewById(Utils.getResId("installedList", "id"));
		deleteTargetAdapter = new AdapterDeleteGridView(context,
				installedItems);
		installedGridView.setAdapter(deleteTargetAdapter);
		installedGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				// 自分が選択したアイテムを取得
				Database.FolderItem selectedItem = installedItems.get(pos);
				// インストールリストから削除
				deleteTargetAdapter.remove(pos);
				// The item is read from installedItems before the adapter removal, so its id is
				// still at hand for the database delete that follows.
				deleteTargetAdapter.notifyDataSetChanged();
				
				// データベースから削除
				Database.FolderItem.delete(selectedItem.id);
			}
		});
	}

	// ショートカット画面へ飛ぶためのメソッド
	private void pickShortcut(ShortcutListHelper.AppInfoItem item) {
		// Stored before launching the provider, because the result only arrives later in
		// onActivityResult and completeAddShortcut needs this provider's names then.
		selectedShortcut = item;
		
		String packagename = item.getAppPackageName();
		String activityname = item.getActivityName();
		
		final Intent intent = new Intent("android.intent.action.CREATE_SHORTCUT");
		// An explicit component sends the create-shortcut request to this provider's activity
		// alone.
		intent.setClassName(packagename, activityname);
		Utils.forceFinish = false;	// 画面遷移時にonPauseでfinishしないようにする
		// The provider's answer comes back through onActivityResult tagged with
		// REQUEST_CREATE_SHORTCUT.
		startActivityForResult(intent, REQUEST_CREATE_SHORTCUT);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Nothing is saved until a provider has been picked. The array order, package then
		// activity, is what onCreate reads back.
		if (selectedShortcut != null) {
			outState.putStringArray("selectedShortcut", new String[] {
					selectedShortcut.getAppPackageName(), selectedShortcut.getActivityName() });
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Stays open while a provider is in front because pickShortcut cleared the flag;
		// completeAddShortcut sets it again.
		if (Utils.forceFinish) {
			this.finish();
		}
	}

	// 各種リクエストの処理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or failed shortcut creation stores nothing, and the flag stays cleared.
		if (resultCode != RESULT_OK)
			return;

		switch (requestCode) {
		case REQUEST_CREATE_SHORTCUT:
			completeAddShortcut(data);
			break;
		}
	}
	
	// ショートカットが選択された場合
	private void completeAddShortcut(Intent data) {
		// 選択ショートカット情報の取得
		final String name = data
				.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		// The shortcut's own launch intent. toUri(0) below turns it into text so it fits in one
		// database column.
		final Intent resultData = data
				.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		
		// DBのデータを更新
		Database.FolderItem newFolderItem = new Database.FolderItem();
		
		// 基本情報
		newFolderItem.widgetId = widgetId;
		
		// 固有情報
		newFolderItem.application_package_name = FolderUtils.IS_SHORTCUT_V2;
		// The fields are joined with a single quote. For example, provider "p", activity "a" and
		// intent URI "u" give "p'a'u". The IS_SHORTCUT_V2 marker in the package column is what
		// ChangeAppActivity checks to tell these rows from ordinary apps.
		newFolderItem.application_class_name = selectedShortcut.getAppPackageName() + "'" +
				selectedShortcut.getActivityName() + "'" + resultData.toUri(0);
		
		// ショートカット独自固有情報
		newFolderItem.shortcut_name = name;
		
		// DBに登録
		newFolderItem.id = (int)newFolderItem.insert();
		
		// 戻った後にfinishさせる
		Utils.forceFinish = true;
		
		// インストールリストに登録
		deleteTargetAdapter.add(newFolderItem);
		// The new row, carrying the id returned by insert, appears in the grid at once and can be
		// deleted there without reloading.
		deleteTargetAdapter.notifyDataSetChanged();
	}
}
