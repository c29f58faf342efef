package com.photo.gallery.pro;

import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

import ui.restore.AppGlobals;

/**
 * The application object: keeps the one instance, and the paths of the device's pictures once
 * storage may be read.
 */
public class GlobalAppData extends AppGlobals {
    public static GlobalAppData instance;
    public ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** Loads the paths of the pictures in MediaStore, newest first. */
    public void onStoragePermissionGranted() {
        imagePaths.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            imagePaths.add(cursor.getString(0));
        }
        cursor.close();
    }
}
