/*
 * Reads the shared list in GlobalAppData.instance and queries MediaStore only when that list is
 * empty, so GlobalAppData.instance must already exist. The grid adapter and the click handler both
 * index that same list by position.
 */
package com.photo.gallery.pro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.R;

import java.util.ArrayList;

/**
 * Shows the device's pictures in a grid; a tap returns RESULT_OK with the picture's path under
 * "imgUrl".
 */
public class PhotoSelectionActivity extends Activity {
    public ArrayList<String> imagePaths;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_selection);
        // When the device has no pictures the list stays empty, so every opening queries again.
        if (GlobalAppData.instance.imagePaths.isEmpty()) {
            GlobalAppData.instance.onStoragePermissionGranted();
        }
        // The same list object, not a copy: a reload in GlobalAppData changes what this grid
        // reads.
        imagePaths = GlobalAppData.instance.imagePaths;

        GridView gridView = findViewById(R.id.grid_photos);
        gridView.setAdapter(new PhotoAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("imgUrl", imagePaths.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    public class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are reused: a view is inflated only when none is passed in, and after that
            // only the picture changes; Glide cancels the earlier load on a reused ImageView.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_photo_selection, parent, false);
            }
            Glide.with(PhotoSelectionActivity.this).load(imagePaths.get(position))
                    .into((ImageView) convertView.findViewById(R.id.img_photo));
            return convertView;
        }
    }
}
