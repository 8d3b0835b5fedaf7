/*
 * Edits which apps and shortcuts a folder widget holds. onCreate requires a widget id and loads
 * the widget's stored rows into a removal grid. It fills an app grid with installed applications
 * from ApplicationListManager plus every shortcut listed by IconChangeHelper items. Tapping an
 * app-grid entry inserts a row and shows it in the removal grid. Tapping a stored item deletes its
 * row and, for ordinary apps, puts the app back in the app grid. A shortcut button opens
 * ActivityShortcutSelector, and after any result the stored rows are reloaded from the database.
 * Every onPause refreshes all widgets through WidgetProvider1x1, then finishes the screen if
 * Utils.forceFinish is set.
 */
package com.meltario.sweetstyle.folder_cute_master;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.meltario.android.folderApp.AdapterAppListGrid;
import com.meltario.android.folderApp.AdapterDeleteGridView;
import com.meltario.android.folderApp.Database;
import com.meltario.android.folderApp.Database.FolderItem;
import com.meltario.android.folderApp.FolderUtils;
import com.meltario.android.folderApp.IconChangeHelper;

import java.util.ArrayList;

import net.evlevo.android.utils.ApplicationListManager;
import net.evlevo.android.utils.Utils;

public class ChangeAppActivity extends Activity {
	Context context;
	int widgetId = -1;
	// リクエストコード定数定義
	static final int REQUEST_PICK_SHORTCUT = 100;
	// リソース
	private static Resources res;
	
	// アプリリスト用の変数
	private ArrayList<ApplicationListManager.AppListData> appListDatas;
	private AdapterAppListGrid appListAdapter;
	private AdapterDeleteGridView adapterDeleteGridView;
	private ArrayList<Database.FolderItem> installedItems;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set on every create, so by default leaving the screen ends it. Only the shortcut button
		// clears the flag, and the selector sets it again after storing a shortcut.
		Utils.forceFinish = true;	// 特定条件以外はfinishさせる
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		if ( res == null ) res = Utils.getOtherPackageResources(context);
		// Runs before the FolderItem queries below that read the widget's rows.
		Database.init(context);
		
		// レイアウトを設定
		setContentView(Utils.getResId("add_app", "layout"));
		
		// -------------------------------------------------------------------------
		// インテントからウィジェットidを取得
		// -------------------------------------------------------------------------
		{
			Bundle extras = getIntent().getExtras();
			if (extras == null
					|| !extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
				// No widget id means onCreate stops here with an exception.
				throw new IllegalArgumentException("widgetIdが指定されていません！");
			}
			widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
		}
		// -------------------------------------------------------------------------
		
		// -------------------------------------------------------------------------
		// データベースから登録されたアイテムを取得してプールリストに追加
		// -------------------------------------------------------------------------
		installedItems = (ArrayList<FolderItem>) Database.FolderItem.selectByWidgetId(widgetId);
		// -------------------------------------------------------------------------
		
		// -------------------------------------------------------------------------
		// DBにあるアイテム、インストールされているアプリの数、二つの数を比較して追加データの一覧を作成
		// -------------------------------------------------------------------------
		appListDatas = ApplicationListManager.getInstalledApplicationData(context,
				Database.FolderItem.getInstalledDataPack(widgetId));
		// アイコンチェンジのショートカットも一覧に加える（パッケージ名'クラス名'ショートカット番号'アイコンチェンジのパッケージ名）
		for (IconChangeHelper.IconChangeItem iconChangeItem : IconChangeHelper.iconChangeItems.values()) {
			for (int i = 0; i < iconChangeItem.shortcuts.size(); i++) {
				IconChangeHelper.ShortcutItem shortcut = iconChangeItem.shortcuts.get(i);
				ApplicationListManager.AppListData data = new ApplicationListManager.AppListData();
				data.setPackageName(FolderUtils.IS_SHORTCUT_WITH_ICONCHANGE);
				// For example, runPackageName "p", runActivityName "a", shortcut index 1 and
				// icon-change package "q" give "p'a'1'q". Here i is the shortcut's position in its
				// item's list.
				data.setClassName(shortcut.runPackageName + "'" + shortcut.runActivityName + "'" + i + "'" + iconChangeItem.iconChangePackageName);
				data.setAppName(shortcut.name);
				data.setIconDrawable(shortcut.icon);
				// These entries are added after the installed applications returned above.
				appListDatas.add(data);
			}
		}
		
		// -------------------------------------------------------------------------
		// インストールアプリリストの表示をする。
		// -------------------------------------------------------------------------
		GridView iconGridView = (GridView) findViewById(Utils.getResId("appList", "id"));
		// The click handler reads appListDatas by grid position, so this adapter and that list
		// must keep the same order.
		appListAdapter = new AdapterAppListGrid(context, appListDatas);
		iconGridView.setAdapter(appListAdapter);
		iconGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				// アイテムの配置や表示状態を決め、DBにも登録
				ApplicationListManager.AppListData selectedAppData = appListDatas.get(pos);
				
				// DBのデータを更新
				FolderItem newFolderItem = new FolderItem();
				
				// 基本情報
				newFolderItem.widgetId = widgetId;
				
				// 固有情報
				newFolderItem.application_package_name = selectedAppData.getPackageName();
				newFolderItem.application_class_name = selectedAppData.getClassName();
				
				// Apps and icon-change shortcuts alike store their display name as shortcut_name.
				newFolderItem.shortcut_name = selectedAppData.getAppName();
				
				// DBに登録
				newFolderItem.id = (int)newFolderItem.insert();
				
				// インストール済みリストに登録
				if (selectedAppData.getPackageName().equals(
						FolderUtils.IS_SHORTCUT_WITH_ICONCHANGE) ) {
					// アイコンチェンジ用リンクはアプリ一覧に残す
				} else {
					// An ordinary app leaves the app grid once added, so it is not offered again
					// while it is in the folder. Icon-change entries stay and can be added more
					// than once.
					appListAdapter.remove(pos);
					appListAdapter.notifyDataSetChanged();
				}
				// adapterDeleteGridView is assigned later in onCreate. This handler only runs on a
				// click, after onCreate has finished.
				adapterDeleteGridView.add(newFolderItem);
				adapterDeleteGridView.notifyDataSetChanged();
			}
		});
		// -------------------------------------------------------------------------
		
		// -------------------------------------------------------------------------
		// アプリ削除領域の設定
		// -------------------------------------------------------------------------
		GridView installedGridView = (GridView) findViewById(Utils.getResId("installedList", "id"));
		adapterDeleteGridView = new AdapterDeleteGridView(context,
				installedItems);
		installedGridView.setAdapter(adapterDeleteGridView);
		installedGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				// 自分が選択したアイテムを取得
				FolderItem selectedItem = installedItems.get(pos);
				// インストールリストから削除
				adapterDeleteGridView.remove(pos);
				// The stored package name decides below whether the entry goes back to the app
				// grid.
				adapterDeleteGridView.notifyDataSetChanged();
				
				// アプリのフォルダー登録リストにもどす
				if (selectedItem.application_package_name.equals(
						FolderUtils.IS_SHORTCUT_V2) ||
						selectedItem.application_package_name.equals(
								FolderUtils.IS_SHORTCUT_WITH_ICONCHANGE)) {
					// ショートカットの場合はアプリ一覧に存在しないので戻さない
				} else {
					// The app entry is rebuilt from the stored package and class names and
					// appended to the app grid.
					appListAdapter.add(ApplicationListManager.getAppData(context,
							selectedItem.application_package_name,
							selectedItem.application_class_name));
					appListAdapter.notifyDataSetChanged();
				}
				
				// データベースから削除
				Database.FolderItem.delete(selectedItem.id);
			}
		});
		// -------------------------------------------------------------------------
		
		// -------------------------------------------------------------------------
		// 戻るボタンの設定
		// -------------------------------------------------------------------------
		ImageButton back_button = (ImageButton) findViewById(Utils.getResId("back_button", "id"));
		back_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves this screen directly; onPause still refreshes the widgets.
				ChangeAppActivity.this.finish();
			}
		});
		// -------------------------------------------------------------------------
		
		// -------------------------------------------------------------------------
		// ショートカット追加ボタンの処理
		// -------------------------------------------------------------------------
		ImageView addShortCut = (ImageView) findViewById(Utils.getResId("addShortCut", "id"));
		addShortCut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 画面遷移時にonPauseでfinishしないようにする
				Utils.forceFinish = false;
				
				// The selector gets the same widget id. It stores and deletes rows in the database
				// directly, which is why rows are reloaded in onActivityResult.
				Intent intent = new Intent(context, ActivityShortcutSelector.class);
				intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
				// The selector answers with RESULT_OK only from its back button, which always
				// attaches the "toFolderBackMode" extra read below.
				startActivityForResult(intent, REQUEST_PICK_SHORTCUT);
			}
		});
		// -------------------------------------------------------------------------
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case REQUEST_PICK_SHORTCUT:// ショートカット画面から抜けてきた場合(もどるボタンを押された場合がある)
				// Only the selector's back button produces RESULT_OK with a true
				// "toFolderBackMode"; this screen then finishes too. Other exits arrive as
				// RESULT_CANCELED and skip this branch.
				Bundle extras = data.getExtras();
				boolean toFolderBackMode =  extras.getBoolean("toFolderBackMode", false);
				if(toFolderBackMode) {
					// アプリリスト画面に戻す場合はfinishさせる
					this.finish();
				}
				break;
			}
			break;
		}
		
		// 表示を更新
		installedItems = (ArrayList<FolderItem>) Database.FolderItem.selectByWidgetId(widgetId);
		// Reloaded after every result, cancelled ones included, because the selector may have
		// changed rows. Reassigning installedItems also keeps the removal handler indexing the
		// fresh list.
		adapterDeleteGridView.setItems(installedItems);
		adapterDeleteGridView.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		// The widget refresh below runs on every pause, including the move to the selector, so
		// folder changes show on the widgets right away.
		super.onPause();
		
		// ウィジェットアップデート.(アプリの入れ替え等を感知してウィジェット自体を更新)
		WidgetProvider1x1.updateAllWidget(context);
		
		// When the shortcut button has cleared the flag, this screen stays alive to receive the
		// selector's result.
		if (Utils.forceFinish) {
			this.finish();
		}
	}
}
