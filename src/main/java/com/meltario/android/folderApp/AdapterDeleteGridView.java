/*
 * Feeds a grid of stored folder records, drawing each cell's icon and label from the package
 * manager or, for icon-changed shortcuts, from the in-memory IconChangeHelper map. A record's
 * package name decides how its class-name field is read. For the two shortcut markers the field
 * holds apostrophe-separated parts; otherwise it is the activity class. A record whose package or
 * activity cannot be resolved falls back to the launcher icon and a dash. The list is held by
 * reference and can be swapped with setItems.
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

public class AdapterDeleteGridView extends BaseAdapter {

    private Context context;
    private PackageManager packageManager;
    private LayoutInflater layoutInflater;
    private ArrayList<Database.FolderItem> appList;
    /**
     * Icon padding in pixels, half the value the other two grid adapters use.
     */
    final int gridPadding = 8;
    public void remove(int num) {
        this.appList.remove(num);
    }

    public void add(Database.FolderItem data) {
        this.appList.add(data);
    }


    public AdapterDeleteGridView(Context context, ArrayList<Database.FolderItem> datas)
    {
        this.context = context;
        // The list is stored through setItems, so construction and later replacement share one
        // path, and getCount reads whichever list was set last.
        setItems(datas);
        packageManager = context.getPackageManager();
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return appList.size();
    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setItems(ArrayList<Database.FolderItem> datas)
    {
        this.appList = datas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Database.FolderItem item = appList.get(position);

        if (convertView == null) {
            convertView = layoutInflater.inflate(Utils.getResId("icon_grid_delete_cell", "layout"), null);
        }

        ImageView imageView = (ImageView)convertView.findViewById(Utils.getResId("image","id"));
        TextView textView = (TextView)convertView.findViewById(Utils.getResId("text","id"));

        try {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(gridPadding, gridPadding, gridPadding, gridPadding);

            Intent i = new Intent();
            // For a V2 shortcut the class-name field is split on apostrophes. Part 0 is the target
            // package and part 1 the activity class, so "p'C" gives package p and class C.
            if (item.application_package_name.equals(FolderUtils.IS_SHORTCUT_V2)) {
                // ショートカットアプリ
                String[] splitted = item.application_class_name.split("'");
                i.setClassName(splitted[0], splitted[1]);
                Drawable d = packageManager.getActivityIcon(i);
                imageView.setImageDrawable(d);
            } else if (item.application_package_name.equals(FolderUtils.IS_SHORTCUT_WITH_ICONCHANGE)) {
                // アイコン変更ショートカットアプリの場合

                // アイコンを変更しない場合と同じように起動intentを設定する
                String[] splitted = item.application_class_name.split("'");
                i.setClassName(splitted[0], splitted[1]);
                // アイコンデータを自作のメモリーから取ってくる。
                // まず、IconChangeHelperオブジェクトをpackageNameからmapで取得。
                String iconChangePackageName = splitted[3];
                // Parts 2 and 3 add the shortcut index and the key into
                // IconChangeHelper.iconChangeItems. "p'C'2'q" looks up shortcut 2 of entry q; when
                // q is absent, the activity's own icon is used instead.
                int shortcutIndex = Integer.parseInt(splitted[2]);
                if (IconChangeHelper.iconChangeItems.containsKey(iconChangePackageName))
                {
                    IconChangeHelper.ShortcutItem shortcutItem = IconChangeHelper.iconChangeItems.get(iconChangePackageName).shortcuts.get(shortcutIndex);
                    imageView.setImageDrawable( shortcutItem.icon );
                } else {
                    Drawable d = packageManager.getActivityIcon(i);
                    imageView.setImageDrawable(d);
                }
            } else {
                // Plain records store package and class directly. If the activity is gone,
                // getActivityIcon throws NameNotFoundException, which sends the cell to the
                // fallback below.
                i.setClassName(item.application_package_name,item.application_class_name);
                Drawable d = packageManager.getActivityIcon(i);
                imageView.setImageDrawable(d);
            }

            // A non-empty shortcut_name takes priority over the app label. The label is queried
            // only for the empty string, which is what plain-app records carry.
            if (item.shortcut_name != null) {
                if (!item.shortcut_name.equals("")) {
                    textView.setText(item.shortcut_name);
                } else {
                    // 通常アプリの場合はそもそもshortcut_nameはblankが入っている為、アプリ名取得メソッドから取得してくる。
                    final ApplicationInfo ai = packageManager.getApplicationInfo(item.application_package_name, 0);
                    textView.setText(packageManager.getApplicationLabel(ai));
                }
            } else {
                Utils.flog("shortcut_nameがnullです。");
            }
        } catch (final PackageManager.NameNotFoundException e) {
            imageView.setImageResource(Utils.getResId("ic_launcher", "drawable"));
            textView.setText("-");
        }

        return convertView;
    }

}
