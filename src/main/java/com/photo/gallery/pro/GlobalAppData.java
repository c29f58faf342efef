/*
 * Holds one shared path list, which stays empty until onStoragePermissionGranted runs; each call
 * refills it from a MediaStore query.
 */
package com.photo.gallery.pro;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * The one instance, made by the application object at start: keeps the paths of the device's
 * pictures once storage may be read.
 */
public class GlobalAppData {
    public static GlobalAppData instance;
    public final Context context;
    public ArrayList<String> imagePaths = new ArrayList<>();

    public GlobalAppData(Context context) {
        this.context = context;
    }

    /** Loads the paths of the pictures in MediaStore, newest first. */
    public void onStoragePermissionGranted() {
        // Cleared first, so a second call replaces the list instead of adding duplicates.
        imagePaths.clear();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // Column 0 is DATA, the only column asked for.
            imagePaths.add(cursor.getString(0));
        }
        cursor.close();
    }
}
