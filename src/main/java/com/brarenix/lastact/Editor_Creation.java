/*
 * Builds the list of saved pictures once, in onCreate: the save folder is read, sorted by
 * last-modified time and turned into absolute paths, which the grid adapter and the click handler
 * both index by position. Ads are requested only when AppGlobals reports a network, and the ad
 * load callback is handed this activity. A tap shows an interstitial only if the field holds one
 * by then. Pictures saved later appear only when the screen is created again.
 */
package com.brarenix.lastact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import ui.restore.AppGlobals;
import ui.restore.CreationAdCallback;
import ui.restore.CreationAdLoadCallback;

/**
 * My Creations: the pictures saved in Pictures + sdcard_saved, newest first. A tap opens
 * Editor_Share with that picture, showing the interstitial first where one has loaded.
 */
public class Editor_Creation extends Activity {
    /**
     * Stays null until something assigns it; the grid's click handler checks for null before
     * showing.
     */
    public InterstitialAd interstitialAd;
    public final ArrayList<String> paths = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_creation);
        ((TextView) findViewById(R.id.txtHeader)).setText("My Creations");
        if (AppGlobals.isNetworkAvailable(getApplicationContext())) {
            InterstitialAd.load(this, getString(R.string.ads_interstial), new AdRequest(new AdRequest.Builder()), new CreationAdLoadCallback(this));
            Editor_Share.loadNativeAd(this, new CreationAdCallback(this));
        }
        // listFiles gives null when the folder doesn't exist or can't be read; then paths stays
        // empty and the grid shows no cells.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + getString(R.string.sdcard_saved)).listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File first, File second) {
                    // The arguments are swapped to put the newest first: files changed at 100 and
                    // 200 come out 200, then 100. Long.compare avoids the overflow that
                    // subtracting two long times and casting to int could bring.
                    return Long.compare(second.lastModified(), first.lastModified());
                }
            });
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        GridView albumGrid = findViewById(R.id.albums1);
        albumGrid.setAdapter(new CreationAdapter(this));
        albumGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Editor_Creation.this, Editor_Share.class);
                // position indexes paths directly, because the adapter built its cells from the
                // same list in the same order.
                intent.putExtra("path", paths.get(position));
                startActivity(intent);
                if (interstitialAd != null) {
                    interstitialAd.show(Editor_Creation.this);
                }
            }
        });
    }

    public class CreationAdapter extends BaseAdapter {
        public final LayoutInflater inflater;

        public CreationAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int index) {
            return paths.get(index);
        }

        @Override
        public long getItemId(int index) {
            // The position doubles as the id, since the list has no other key.
            return index;
        }

        @Override
        @SuppressLint("ViewHolder")
        public View getView(int index, View convertView, ViewGroup viewGroup) {
            View view = inflater.inflate(R.layout.item_grid, viewGroup, false);
            com.bumptech.glide.Glide.with(Editor_Creation.this).load(paths.get(index)).into((ImageView) view.findViewById(R.id.imgSaveView));
            return view;
        }
    }
}
