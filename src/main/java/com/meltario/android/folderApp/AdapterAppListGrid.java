/*
 * Feeds a grid view with one cell per entry of a list of application records, showing each entry's
 * icon and name. The list given to the constructor is held by reference, so remove and add change
 * the caller's list directly and getCount follows it. Cells are inflated once and then reused when
 * the grid hands back a recycled view.
 */
package com.meltario.android.folderApp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.evlevo.android.utils.ApplicationListManager;
import net.evlevo.android.utils.Utils;

public class AdapterAppListGrid extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<ApplicationListManager.AppListData> appList;
    /**
     * Padding in pixels applied to all four sides of every icon.
     */
    final int gridPadding = 16;
    public void remove(int num) {
        this.appList.remove(num);
    }

    public void add(ApplicationListManager.AppListData data) {
        this.appList.add(data);
    }


    public AdapterAppListGrid(Context context, ArrayList<ApplicationListManager.AppListData> datas)
    {
        this.context = context;
        this.appList = datas;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ApplicationListManager.AppListData item = appList.get(position);

        // Only a null convertView gets a fresh layout. A recycled cell keeps its views and has its
        // scale type, padding, image and text overwritten below, so nothing from an earlier
        // position stays visible.
        if (convertView == null) {
        convertView = layoutInflater.inflate(Utils.getResId("icon_grid_cell","layout"), null);
    }

        ImageView imageView = (ImageView)convertView.findViewById(Utils.getResId("image","id"));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setPadding(gridPadding, gridPadding, gridPadding, gridPadding);
        imageView.setImageDrawable(item.getIconDrawable());

        TextView textView = (TextView)convertView.findViewById(Utils.getResId("text","id"));

        textView.setText(item.getAppName());

        return convertView;
    }

}
