package moreapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brarenix.lastact.MoreAppsLists;

import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.R;

import java.util.ArrayList;

/**
 * The exit overlay's more-apps grid: one icon a cell. A tap hands the store link of the package at
 * the same index (MoreAppsLists.packageNames) to the handler.
 */
public class AdsListAdapter extends BaseAdapter {
    public final Activity activity;
    public final int layoutResId;
    public final ArrayList<String> icons;
    public final StoreLinkHandler handler;

    public AdsListAdapter(Activity activity, int layoutResId, ArrayList<String> icons, StoreLinkHandler handler) {
        this.activity = activity;
        this.layoutResId = layoutResId;
        this.icons = icons;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes if the icon list is reordered.
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is never reused: every call inflates a fresh cell, and the ViewHolder lint
        // suppression above covers this.
        View view = LayoutInflater.from(activity).inflate(layoutResId, parent, false);
        ImageView icon = view.findViewById(R.id.imgAdsIcon);
        // Glide loads the icon asynchronously and ties the request to the activity's lifecycle.
        com.bumptech.glide.Glide.with(activity).load(icons.get(position)).into(icon);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.openStoreLink("market://details?id=" + MoreAppsLists.packageNames.get(position));
            }
        });
        return view;
    }
}
