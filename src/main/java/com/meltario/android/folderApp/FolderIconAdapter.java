/*
 * Feeds the folder's own grid, resolving each stored record to an icon and label and pruning
 * records whose target can no longer be found. getView chooses a branch by the record's package
 * name: the older shortcut marker, a V2 shortcut, an icon-changed shortcut, or a plain app. A
 * branch that fails sets notFound. That shows the uninstalled icon, deletes the record from the
 * database and runs uninstallCallback. The in-memory item list is held by reference and is not
 * changed by that deletion.
 */
package com.meltario.android.folderApp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.evlevo.android.utils.Utils;

public class FolderIconAdapter extends BaseAdapter {
    /**
     * Gates the exception log in the icon-changed branch.
     */
    private static boolean LOCAL_DEBUG_LOG = true;
    public Context context;
    private PackageManager packageManager;
    private LayoutInflater layoutInflater;
    private ArrayList<Database.FolderItem> items;
    final int gridPadding = 16;
    /**
     * Default white; both constructors overwrite it with the caller's colour.
     */
    int textColor = 0xffffffff;
    Runnable uninstallCallback;

    /**
     * コンストラクタ
     *
     * @param _uninstallCallback インストールが発見されなかったアプリが存在した場合に呼ばれる。
     */
    public FolderIconAdapter(Context c, ArrayList<Database.FolderItem> items, int textColor, Runnable _uninstallCallback) {
        this.context = c;
        packageManager = c.getPackageManager();

        this.items = items;
        this.textColor = textColor;
        uninstallCallback = _uninstallCallback;

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * コンストラクタ
     */
    public FolderIconAdapter(Context c, ArrayList<Database.FolderItem> items, int textColor) {
        this.context = c;
        packageManager = c.getPackageManager();

        this.items = items;
        this.textColor = textColor;
        // A no-op callback lets getView run the callback without a null check when the caller
        // needs no notice of removed records.
        uninstallCallback = new Runnable() {
            @Override
            public void run() {
            }
        };

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Database.FolderItem item = items.get(position);

        String packageName = item.application_package_name;
        String className = item.application_class_name;

        if (convertView == null) {
            convertView = layoutInflater.inflate(Utils.getResId("icon_grid_folder", "layout"), null);
        }

        ImageView imageView = (ImageView) convertView.findViewById(Utils.getResId("image", "id"));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setPadding(gridPadding, gridPadding, gridPadding, gridPadding);

        TextView textView = (TextView) convertView.findViewById(Utils.getResId("text", "id"));

        textView.setTextColor(textColor);

        boolean notFound = false;

        // Records with the older shortcut marker are never resolved. They always take the
        // not-found path and are deleted the first time they are displayed.
        if (packageName.equals(FolderUtils.IS_SHORTCUT)) {
            /* アンインストール済みのショートカットは反応しないようにする。*/
            notFound = true;
        } else if (packageName.equals(FolderUtils.IS_SHORTCUT_V2)) {
            /* v2の新ショートカットなので、package, className分解して、独自処理 */

            String[] splitted = className.split("'");

            try {
                // Only checks that the target package is installed. A missing package throws
                // NameNotFoundException and marks the record not found.
                packageManager.getApplicationInfo(splitted[0], 0);


                Intent i = new Intent();
                i.setClassName(splitted[0], splitted[1]);
                Drawable d = packageManager.getActivityIcon(i);
                imageView.setImageDrawable(d);
                textView.setText(item.shortcut_name);
            } catch (final PackageManager.NameNotFoundException e) {
                notFound = true;
            }

        } else if (packageName.equals(FolderUtils.IS_SHORTCUT_WITH_ICONCHANGE)) {
            /* iconChangeHelper(アプリアイコン変更機能,アイコンパック機能利用アプリ)のショートカット */

            String[] splitted = className.split("'");

            // Unlike the other branches, this catches every Exception. A class-name field with too
            // few parts, an unparsable index, or an index beyond the shortcut list all count as
            // not found.
            try {
                Intent i = new Intent();
                i.setClassName(splitted[0], splitted[1]);

                // アイコンデータを自作のメモリーから取ってくる。
                // まず、IconChangeHelperオブジェクトをpackageNameからmapで取得。
                String iconChangePackageName = splitted[3];
                // The key is part 3 of the apostrophe-separated field and the index is part 2. A
                // key missing from the in-memory map counts as not found here, whereas the delete
                // grid falls back to the activity icon.
                if (IconChangeHelper.iconChangeItems.containsKey(iconChangePackageName)) {
                    int shortcutIndex = Integer.parseInt(splitted[2]);
                    IconChangeHelper.ShortcutItem shortcutItem = IconChangeHelper.iconChangeItems.get(iconChangePackageName).shortcuts.get(shortcutIndex);
                    imageView.setImageDrawable(shortcutItem.icon);
                    textView.setText(shortcutItem.name);
                } else {
                    notFound = true;
                }

            } catch (Exception ex) {
                if (LOCAL_DEBUG_LOG) {
                    Utils.flog("【FolderIconAdapter : 例外発生】" + ex.toString());
                }
                notFound = true;
            }
        } else {
            /* パッケージがインストールされているかチェック */
            try {
                final ApplicationInfo ai = packageManager.getApplicationInfo(packageName, 0);

                Intent i = new Intent();
                i.setClassName(packageName, className);

                Drawable d = packageManager.getActivityIcon(i);
                imageView.setImageDrawable(d);

                // An empty shortcut_name marks a plain app, so the label comes from
                // ApplicationInfo instead.
                if (!item.shortcut_name.equals("")) {
                    textView.setText(item.shortcut_name);
                } else {
                    textView.setText(packageManager.getApplicationLabel(ai));
                }
            } catch (final PackageManager.NameNotFoundException e) {
                notFound = true;
            }
        }

        // getView can run several times for one position. Each run on a missing record calls
        // delete again, which then removes 0 rows, and runs the callback again.
        if (notFound) {
            imageView.setImageResource(Utils.getResId("ic_uninstalled", "drawable"));
            textView.setText("");

            // DBから自動削除する。
            Database.FolderItem.delete(items.get(position).id);

            // インストールが発見されなかったことをコールバックで通知する。
            uninstallCallback.run();
        }

        return convertView;
    }


}
