/*
 * Shows one widget's folder as a full-screen layout that FolderRenderer builds from preferences
 * keyed by the widget id, with a PIN screen in front of it in the paid version when the lock is
 * on. onCreate either opens PasswordInputActivity or builds the layout at once. onActivityResult
 * rebuilds it through updateFolder when the PIN screen or the folder and app pickers return. The
 * shared Utils.forceFinish flag ties these steps together: each button that opens another screen
 * clears it so that onPause keeps this activity alive, and the return paths set it again, so any
 * other pause, such as pressing Home, finishes the folder.
 */
package com.meltario.sweetstyle.folder_cute_master;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meltario.android.AdHelper;
import com.meltario.android.folderApp.Database;
import com.meltario.android.folderApp.FolderRenderer;
import com.meltario.android.folderApp.FolderUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import net.evlevo.android.utils.Utils;

/**
 * フォルダ表示用アクティビティ
 */

public class FolderActivity extends Activity {
    /**
     * Static and reassigned on every onCreate, so it points at the newest instance; the click
     * listeners and updateFolder read it through here.
     */
    private static Context context;
    private static Resources res;
    private static int selectedDesignIndex = -1;
    private ArrayList<Database.FolderItem> installedItems;

    /**
     * Stays -1 only until onCreate, which throws unless the launching intent carries a widget id,
     * so the methods that run after it see a real id.
     */
    int widgetId = -1;
    /**
     * Read from the passwordEnabled preference; the free version never shows the PIN screen even
     * when this is true, but onActivityResult still branches on it.
     */
    boolean isPasswordGuarded = true;

    boolean adErrored = false;

    /**
     * 生成
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // タイトルバー非表示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        // Loaded once for the process; later instances skip the load because of the null check.
        if( res == null ){ res = Utils.getOtherPackageResources(context); }
        Database.init(context);
        Utils.forceFinish = true; // 中断時にfinish()してよい

        // 引数からwidgetIdを取得
        Bundle extras = getIntent().getExtras();
        // A missing id stops creation with an exception instead of falling back, because every
        // preference key below appends the id.
        if (extras != null && extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
        } else {
            throw new IllegalArgumentException("widgetIdが指定されていません！");
        }

        // 有料版で、かつフォルダがパスワードガードされていたらパスワード入力
        isPasswordGuarded = Utils.getPref(context, "passwordEnabled" + widgetId, false, Consts.DEFAULTKEY);
        if (MainActivity.isPaymented(context) && isPasswordGuarded) {
            // Cleared before launching because the PIN screen pauses this activity, and onPause
            // would otherwise finish it before the result arrives. No content view is set until a
            // result comes back.
            Utils.forceFinish = false; // 中断時にfinish()されないように
            // パスワード入力アクティビティへ
            Intent intent = new Intent(context, PasswordInputActivity.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            // PasswordInputActivity sets result code 1 only on a correct entry.
            startActivityForResult(intent, Consts.REQUEST_TO_PASSWORD_ACTIVITY);
        }else{
            updateFolder();
        }

        Utils.log("onCreate来ました。 : id=" + widgetId);
    }

    /**
     * 復帰時
     */
    @Override
    protected void onResume() {
        super.onResume();
        Utils.log("onResume来ました。");
    }

    /**
     * パスワードアクティビティからの返答
     */
    @Override
    protected void onActivityResult(int requestCode, int resultValue, Intent data) {
        super.onActivityResult(requestCode, resultValue, data);
        // When locked, only a passed password (result 1) or a return from the folder or app
        // screens rebuilds the layout. Anything else, such as backing out of the password
        // screen, closes the folder unseen. Unlocked folders rebuild on any result.
        if (isPasswordGuarded) {
            // パスワードアクティビティからの返答
            if (requestCode == Consts.REQUEST_TO_PASSWORD_ACTIVITY && resultValue == 1) {
                // パスが通った場合のみ先に進む
                Utils.forceFinish = true; // 中断時にfinish()してよい
                // Passing the PIN is the only way a locked folder gets its first layout.
                updateFolder();
            } else if(requestCode == Consts.REQUEST_TO_SETTING_ACTIVITY) {
                // 他のアクティビティから帰ってきた
                Utils.forceFinish = true; // 中断時にfinish()してよい
                // The folder picker and the app picker both use REQUEST_TO_SETTING_ACTIVITY, so a
                // return from either one lands here and rebuilds with whatever that screen saved.
                updateFolder();
            }else{
                // Example: backing out of the PIN screen with its arrow sets no result, so the
                // code is Activity.RESULT_CANCELED (0), not 1, and the folder closes.
                finish();
            }
        } else {
            // ロックがかかってない場合
            Utils.forceFinish = true; // 中断時にfinish()してよい
            updateFolder();
        }
    }

    /**
     * 中断
     */
    @Override
    public void onPause() {
        super.onPause();
        if (Utils.forceFinish) {
            finish();
        }
    }

    /**
     * レイアウトを構築する
     */
    private void updateFolder(){
        // **表示デザインの選択
        // 選択されたデザインのインデックスを取得
        int designSetIndex = Utils.getPref(context, "selectedDesignIndex" + widgetId, 0, Consts.DEFAULTKEY);
        DesignDef selectedDesign;
        // キュート用デザインか通常デザインか
        boolean isCute = Utils.getPref(context, "selectedDesignTypeIsCute" + widgetId, true, Consts.DEFAULTKEY);
        if (isCute) {
            selectedDesign = Consts.designSetForCute.get(designSetIndex);
        } else {
            // 通常のデザインより選択
            selectedDesign = Consts.designSet.get(designSetIndex);
        }

        // The DesignDef is the object held in the shared list, so this assignment changes that
        // list entry for the rest of the process. Example: a girly design gets folder_girly_free,
        // and any design type other than sweet cute or sweet girly throws.
        if (!MainActivity.isPaymented(context)) {
            // 無料版
            switch (selectedDesign.designType) {
                case FolderUtils.DESIGNTYPE_DIALOG_SWEET_CUTE:
                    selectedDesign.folderLayout = Utils.getResId("folder_cute_free", "layout");
                    break;
                case FolderUtils.DESIGNTYPE_DIALOG_SWEET_GIRLY:
                    selectedDesign.folderLayout = Utils.getResId("folder_girly_free", "layout");
                    break;
                default:
                    throw new IllegalStateException("未定義のデザインタイプが渡されました。" + selectedDesign.designType);
            }
        }

        // フォルダを取得する
        LinearLayout preLayout = FolderRenderer.getFolderLayoutV02(context, widgetId,
                Utils.getPref(context, "title" + widgetId, context.getString(Utils.getResId("default_title", "string")), Consts.DEFAULTKEY),
                selectedDesign.titleColor,
                0, Color.BLACK,
                MainActivity.isPaymented(context), Utils.getResId(
                "upgrade", "id"),
                selectedDesign.folderLayout, Utils.getResId(
                "iconGrid", "id"), Utils
                .getResId("no_item_image", "id"),
                Utils.getResId("folderTitle", "id"), Utils
                .getResId("button_folder", "id"), Utils
                .getResId("button_install", "id"), "allBackground",
                // フォルダの変更
                new View.OnClickListener() {
                    // Each handler passed to the renderer clears forceFinish before it opens a
                    // screen, so the folder stays open underneath; the pickers report back through
                    // onActivityResult.
                    @Override
                    public void onClick(View onclickView) {
                        Utils.forceFinish = false; // 中断時にfinish()されないように
                        // フォルダ選択アクティビティへ
                        Intent intent = new Intent(getApplicationContext(),
                                ChangeFolderActivity.class);
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId );
                        startActivityForResult(intent, Consts.REQUEST_TO_SETTING_ACTIVITY);
                    }
                },
                // アプリを追加
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.forceFinish = false; // 中断時にfinish()されないように
                        // The toast shows at once, and the app picker opens 300 ms later through a
                        // one-shot Timer.
                        Utils.toaster(context,context.getString(Utils.getResId("loading", "string")));

                        // 0.3秒後にアプリ選択アクティビティへ
                        Timer timer = new Timer();
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                // run executes on the Timer's own thread; cancelling here ends
                                // that thread after its single task.
                                timer.cancel();
                                Intent intent = new Intent(getApplicationContext(),
                                        ChangeAppActivity.class);
                                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId );
                                startActivityForResult(intent, Consts.REQUEST_TO_SETTING_ACTIVITY);
                            }
                        };
                        timer.schedule(task, 300);
                    }
                },
                // アップグレードをクリック
                new View.OnClickListener() {
                    @Override
                    public void onClick(View onclickView) {
                        Utils.forceFinish = false; // 中断時にfinish()されないように
                        Intent intent = new Intent(context, GradeUpActivity.class);
                        // Started without asking for a result, so returning from the upgrade
                        // screen does not rebuild the layout.
                        startActivity(intent);
                    }
                },
                // タイトルをクリック
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Utils.forceFinish = false; // 中断時にfinish()されないように
                        // フォルダ選択アクティビティへ
                        Intent intent = new Intent(getApplicationContext(),
                                ChangeFolderActivity.class);
                        // Same picker as the folder button, with an extra flag telling
                        // ChangeFolderActivity that the title text was tapped.
                        intent.putExtra("clickByTitleText", true);
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId );
                        startActivityForResult(intent, Consts.REQUEST_TO_SETTING_ACTIVITY);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Keeps the paint's link colour but turns off the underline that a
                        // ClickableSpan draws by default.
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                },
                // ウィジェットの更新
                new Runnable() {

                    @Override
                    public void run() {
                        WidgetProvider1x1.updateAllWidget(context);
                    }
                });

        // 無料版では広告の表示
        if (!MainActivity.isPaymented(context)) {
            // Free version only: adSet2 is hidden, and AdHelper fills the web view with "ja" when
            // the device language is Japanese and "en" for any other. Example: a German device
            // reports "de" and gets "en".
            int id = Utils.getResId("adSet2", "id");
            RelativeLayout adSet2 = (RelativeLayout) preLayout.findViewById(id);
            adSet2.setVisibility(View.GONE);
            ImageView banner = (ImageView) preLayout.findViewById(Utils.getResId("banner", "id"));
            // バナーの表示
            boolean isJapanese = false;
            if (Locale.getDefault().getLanguage().equals("ja")) {
                isJapanese = true;
            }

            WebView adView = (WebView) preLayout.findViewById(Utils.getResId(
                    "ad_webview", "id"));
            if (isJapanese) {
                AdHelper.meltarioAdRenderer_fourColumnIcons2(context,
                        adView,
                        Consts.APP_ID_FREE,
                        "fdfbfc",
                        "sweet",
                        // 言語指定
                        "ja");
            } else {
                AdHelper.meltarioAdRenderer_fourColumnIcons2(context,
                        adView,
                        Consts.APP_ID_FREE,
                        "fdfbfc",
                        "sweet",
                        // 言語指定
                        "en");
            }
        }

        // Runs again on each rebuild, so the new layout replaces the old one.
        setContentView(preLayout);
    }
}
