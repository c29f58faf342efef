/*
 * Hosts a photo-frame editor screen that stacks a background layer, an overlay layer and a movable
 * subject image inside a frame, then saves the visible composition as a cropped JPEG. onCreate
 * wires the buttons and loads the three layers from AppGlobals, and onActivityResult swaps layers
 * in after the background grid, the photo picker or the restore screen returns. Saving captures
 * the frame into a bitmap, which SaveImageTask hands to saveCroppedPhoto off the UI thread before
 * opening the share screen. The cut dialog lists saved cut images through ImageListAdapter, and it
 * also shows a native ad whose lifetime is tied to this activity.
 */
package com.obdeMex.WaterfallPhotoFrames.BackgroundEraser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import listeners.ImageTouchListener;
import listeners.VideoCallbackListener;
import listeners.InterstitialLoadListener;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.photo.gallery.pro.PhotoSelectionActivity;
import com.brarenix.lastact.Editor_Share;
import com.brarenix.lastact.RestorePic;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoOptions;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.google.android.gms.ads.internal.NativeAdImpl;
import com.google.android.gms.ads.internal.VideoOptionsParcel;
import com.google.android.gms.ads.internal.NativeAdOptionsParcel;
import com.google.android.gms.ads.internal.AdRequestData;
import com.google.android.gms.ads.internal.AdRequestDataBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.google.android.gms.ads.internal.Logger;

import com.google.android.gms.ads.nativead.NativeAd;

import ui.restore.AppGlobals;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

public class ActivityInvisible extends Activity {
    public Dialog dialog;
    public int frameHeight;
    public AppCompatImageView mainImage;
    public FrameLayout mainFrame;
    public AppCompatImageView bgImage;
    public AppCompatImageView neonImage;
    public AppCompatImageView backgroundButton;
    public AppCompatImageView bgColorButton;
    public AppCompatImageView eraseButton;
    public AppCompatImageView saveButton;
    public AppCompatImageView cutButton;
    public String folderPath;
    public int layoutWidth;
    public FrameLayout pipFrame;
    public AlertDialog.Builder alertBuilder;
    /**
     * Request code for the background grid screen. A result carries a folder path whose bg.webp,
     * top.webp and cut.webp files replace the layers.
     */
    public int gridRequestCode = 1000;
    /**
     * Request code for the photo picker. Its result is forwarded to RestorePic under request code
     * 1947, and the restored image comes back through that second request.
     */
    public int photoRequestCode = 2020;
    public Bitmap sourceBitmap;
    public ProgressDialog progressDialog;
    public String savedPath;
    public InterstitialAd interstitialAd;
    /**
     * Becomes true once the user picks an image from the cut dialog. After that, a background-grid
     * result changes only the background and overlay layers and keeps the chosen subject.
     */
    public Boolean cutSelected;
    public TextView guideText;
    public GridView gridView;
    public NativeAd nativeAd;

    public ActivityInvisible() {
        cutSelected = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every non-OK result stops here, so the resultCode checks in the branches below always
        // hold.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == gridRequestCode && resultCode == RESULT_OK) {
            if (data == null)
                return;
            // Clears the flag that the background button sets before it launches the grid, which
            // marks the round trip as finished.
            AppGlobals.openedForResult = false;
            folderPath = data.getExtras().getString("path");
            // Caching is turned off because every grid result reuses the same file names. A cached
            // copy of an earlier bg.webp would otherwise be shown in place of the new content.
            Glide.with(this).load(folderPath + "/bg.webp")
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).into(bgImage);
            Glide.with(this).load(folderPath + "/top.webp").diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).into(neonImage);
            if (!cutSelected)
                Glide.with(this).load(folderPath + "/cut.webp")
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .into(mainImage);
        } else if (data != null && resultCode == RESULT_OK && requestCode == photoRequestCode) {
            //Another activity for custom images
            Intent intent = new Intent(this, RestorePic.class);
            // The picker returns its choice under "imgUrl", and RestorePic reads it as "path".
            intent.putExtra("path", data.getStringExtra("imgUrl"));
            startActivityForResult(intent, 1947);
        } else if (requestCode == 1947 && resultCode == RESULT_OK && AppGlobals.restoreResult != null) {
            Glide.with(this).asBitmap().load(RestorePic.savedImagePath).into(new SimpleTarget() {
                @Override
                public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                    Bitmap bitmap = (Bitmap) resource;
                    mainImage.setImageBitmap(bitmap);
                }
            });
            // Both statics are cleared so that a later 1947 result cannot show this image again.
            RestorePic.savedImagePath = null;
            AppGlobals.restoreResult = null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView. This call and the fullscreen
        // flags therefore come before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_invisible);

        // Ads are set up only when a network is available. Any exception is swallowed so that an
        // ad failure cannot stop the editor from opening.
        try {
            if (AppGlobals.isNetworkAvailable(getApplicationContext())) {
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                    }
                });
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                AdRequest request = new AdRequest(requestBuilder);
                // An interstitial is requested now and shown after a save, but only if the
                // interstitialAd field is non-null by then.
                InterstitialAd.load(this, getResources().getString(R.string.ads_interstial), request, new InterstitialLoadListener(this));
            }
        } catch (Exception ignored) {
        }

        // Default folder until a background-grid result replaces it with the folder the grid
        // returns.
        folderPath = AppGlobals.getTempDir(getApplicationContext()).getAbsolutePath().toString();

        // hooking UI
        saveButton = findViewById(R.id.btnSave);
        eraseButton = findViewById(R.id.img_editor_erase_images);
        backgroundButton = findViewById(R.id.img_editor_background);
        bgColorButton = findViewById(R.id.img_bg_Color);
        cutButton= findViewById(R.id.btncutcut);

        bgImage = findViewById(R.id.img_bg);
        neonImage = findViewById(R.id.img_neon);
        mainImage = findViewById(R.id.img_main);

        // Starts the chain picker → RestorePic → onActivityResult(1947), which ends by replacing
        // the subject image.
        cutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(new Intent(ActivityInvisible.this, PhotoSelectionActivity.class));
                startActivityForResult(intent, photoRequestCode);
            }
        });

        bgColorButton.setBackgroundColor(Color.WHITE);
        // Asks for confirmation first. On "Yes" the frame is captured and SaveImageTask saves it
        // in the background.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertBuilder = new AlertDialog.Builder(ActivityInvisible.this,
                        R.style.AlertDialogDanger);
                alertBuilder.setMessage("Are you sure want to save?");
                alertBuilder.setCancelable(true);
                alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @SuppressLint("InlinedApi")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // captureMainFrame needs the frame to be laid out. A zero width or
                            // height makes Bitmap.createBitmap throw, and the catch below ends the
                            // click without saving.
                            Bitmap bitmap = captureMainFrame(ActivityInvisible.this);

                            if (bitmap != null) {
                                sourceBitmap = captureMainFrame(ActivityInvisible.this);
                                new SaveImageTask().execute();
                            } else {
                                Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception err) {
                            return;
                        }
                    }
                });

                alertBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                AlertDialog alertDialog = alertBuilder.create();
                alertDialog.show();
            }
        });

        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the network check, so it also stays true when the grid does not open.
                // It is cleared only by a successful grid result.
                AppGlobals.openedForResult = true;
                if (AppGlobals.isNetworkAvailable(getApplicationContext())) {
                    Intent intent = new Intent(ActivityInvisible.this, ActivityInvisible_Grid.class);
                    startActivityForResult(intent, gridRequestCode);
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        eraseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ArrayList<String> imagePaths = new ArrayList<String>();
                    try {
                        File savedMediaFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString(),
                                getResources().getString(R.string.sdcard_cuts) + "/");
                        File[] savedList = savedMediaFile.listFiles();
                        for (File file : savedList) {
                            String path = file.getAbsolutePath();
                            imagePaths.add(path);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // The cut dialog reads the cuts folder again by itself, so it does not depend
                    // on the list built above.
                    showCutDialog();
                } catch (Exception ignored) {
                }
            }
        });


        mainFrame = findViewById(R.id.main_frame);
        pipFrame = findViewById(R.id.pip_frame_layout);

        // load the background
        Glide.with(this).asDrawable().load(AppGlobals.bgImageRes)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).into(bgImage);

        // load the neon layer
        Glide.with(this).asDrawable().load(AppGlobals.topImageRes)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(neonImage);

        // load the main image as a bitmap
        Glide.with(this).asBitmap().load(AppGlobals.cutImageRes).into(new SimpleTarget() {
            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                Bitmap bitmap = (Bitmap) resource;
                mainImage.setImageBitmap(bitmap);
            }
        });

        int margin = 25;
        FrameLayout.LayoutParams pipParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pipParams.setMargins(margin, margin, margin, margin);

        pipFrame.setOnTouchListener(null);

        mainImage.setOnTouchListener(null);
        // Drag and scale gestures on the subject are handled by ImageTouchListener, which replaces
        // any earlier listener.
        mainImage.setOnTouchListener(new ImageTouchListener());

        // Runs after the first layout pass, when getWidth is known, and sets the frame height to a
        // 1080:1440 (3:4) ratio. For example, a width of 720 gives 720 * 1440 / 1080 = 960.
        // Integer division rounds down, so a width of 721 gives 961.
        mainFrame.post(new Runnable() {
            @Override
            public void run() {
                layoutWidth = mainFrame.getWidth();
                frameHeight = layoutWidth * 1440 / 1080;
                ViewGroup.LayoutParams layoutParams = mainFrame.getLayoutParams();
                layoutParams.height = frameHeight;
                mainFrame.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Draws the frame and all of its child layers into an ARGB_8888 bitmap of the frame's current
     * size. Areas that no layer covers stay fully transparent, and saveCroppedPhoto relies on that
     * to find the bounding box.
     */
    public static Bitmap captureMainFrame(ActivityInvisible activityInvisible) {
        FrameLayout frame = activityInvisible.findViewById(R.id.main_frame);
        int totalHeight = frame.getHeight();
        int totalWidth = frame.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        frame.draw(canvas);
        return bitmap;
    }

    /**
     * Builds a fullscreen, cancelable dialog with an ad slot and a grid of saved cut images. A new
     * dialog and a new adapter are created on every call, and the dialog field always points to
     * the latest one, which the adapter's buttons close.
     */
    public void showCutDialog() {
        dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cut_images);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        guideText = dialog.findViewById(R.id.txtGuide);
        gridView = dialog.findViewById(R.id.gridView1);
        guideText.setText("Cut Images");
        try {
            RelativeLayout adsLayout = dialog.findViewById(R.id.relAds);
            if (AppGlobals.isNetworkAvailable(getApplicationContext())) {
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                    }
                });
                loadNativeAd(dialog);
            } else {
                // Without a network, the ad area is collapsed to zero height so the grid takes the
                // space.
                adsLayout.getLayoutParams().height = 0;
            }
        } catch (Exception ignored) {
        }
        // The grid is filled only when this directory exists. Otherwise the dialog opens with an
        // empty grid.
        File saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + getString(R.string.sdcard_cuts));
        if (saveDir.exists()) {
            // A new adapter on each opening keeps paths from piling up across openings.
            adapter = new ImageListAdapter(this);
            gridView.setAdapter(adapter);
            try {
                File savedMediaFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString(),
                        getResources().getString(R.string.sdcard_cuts) + "/");
                File[] savedList = savedMediaFile.listFiles();
                // If listFiles returns null, the loop throws. The exception is logged and the grid
                // keeps whatever entries were added before.
                for (File file : savedList) {
                    String path = file.getAbsolutePath();
                    adapter.imagePaths.add(path);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        dialog.show();
    }

    public ImageListAdapter adapter;
    public String selectedPath;

    /**
     * Feeds the cut dialog's grid from imagePaths, a list of absolute file paths that
     * showCutDialog fills. Each cell shows its image through Glide and opens a USE/DELETE prompt
     * when clicked.
     */
    public class ImageListAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public ArrayList<String> imagePaths;

        public ImageListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            imagePaths = new ArrayList<String>();
        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are never looked up by the grid. Positions index straight into imagePaths
            // through the click listener.
            return null;
        }

        /**
         * Holds the cell position so that a click can resolve its file path at the time of the
         * click.
         */
        public class ImageOptionClickListener implements View.OnClickListener {
            public final int position;

            public ImageOptionClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                File imgFile;
                imgFile = new File(imagePaths.get(position));
                // The choice is stored in the activity-wide selectedPath, which both alert buttons
                // below read. The most recent click always wins.
                selectedPath = imgFile.getAbsolutePath();

                alertBuilder = new AlertDialog.Builder(
                        ActivityInvisible.this,
                        R.style.AlertDialogDanger);
                alertBuilder.setMessage("Image option - Delete ? Use");
                alertBuilder.setCancelable(true);
                alertBuilder.setPositiveButton("USE", new DialogInterface.OnClickListener() {
                    @SuppressLint("InlinedApi")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Marks that a saved cut is in use, so that later background-grid results
                        // leave the subject image alone.
                        cutSelected = true;
                        Glide.with(ActivityInvisible.this).asBitmap().load(selectedPath).into(new SimpleTarget() {
                            @Override
                            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                                Bitmap bitmap = (Bitmap) resource;
                                mainImage.setImageBitmap(bitmap);
                            }
                        });
                        // Closes the alert first and then the whole cut dialog through the
                        // activity's dialog field.
                        dialog.cancel();
                        ActivityInvisible.this.dialog.cancel();
                    }
                });

                alertBuilder.setNegativeButton("DELETE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Deletes only regular files. The broadcast asks the media scanner to
                            // re-check the path so that gallery apps drop the deleted file.
                            if (new File(selectedPath).isFile()) {
                                new File(selectedPath).delete();
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.fromFile(new File(selectedPath))));
                                Toast.makeText(ActivityInvisible.this, "Creation deleted.", Toast.LENGTH_SHORT).show();
                            }
                            // The dialog is closed rather than refreshed, so the next opening
                            // lists the folder again without the deleted file.
                            dialog.cancel();
                            ActivityInvisible.this.dialog.cancel();
                        } catch (Exception ignored) {
                        }
                    }
                });

                AlertDialog alertDialog = alertBuilder.create();
                alertDialog.show();
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated for every cell and convertView is ignored, so no cell state
            // is ever carried between positions.
            convertView = inflater.inflate(R.layout.items_editor_sticker, parent, false);
            final ImageView imageView = convertView.findViewById(R.id.imgItemBorder);
            imageView.setOnClickListener(new ImageOptionClickListener(position));
            Glide.with(ActivityInvisible.this)
                    .load(imagePaths.get(position)).into(imageView);
            return convertView;
        }
    }

    /**
     * @see MediaScannerConnection.MediaScannerConnectionClient
     */
    public static final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        public MediaScannerConnection connection;
        public String filePath;

        public MediaScanClient(@NonNull final Context context, @NonNull final File file) {
            this.filePath = file.getAbsolutePath();

            this.connection = new MediaScannerConnection(context, this);
            this.connection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            this.connection.scanFile(this.filePath, null);
        }

        @Override
        public void onScanCompleted(@Nullable final String path, @Nullable final Uri uri) {
            this.connection.disconnect();
        }
    }

    /**
     * Writes activityInvisible.sourceBitmap, cropped to the bounding box of its non-transparent
     * pixels, as a JPEG at quality 100 under the public Pictures directory. Returns the file path,
     * or "" when opening or writing the file fails. Callers use that empty string as the failure
     * signal.
     */
    public static String saveCroppedPhoto(ActivityInvisible activityInvisible) throws InterruptedException {
        Bitmap bitmap = activityInvisible.sourceBitmap;
        OutputStream outputStream = null;
        String imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        // Names the file after the current time in milliseconds, so each save is a new file.
        imagePath += activityInvisible.getString(R.string.sdcard_saved) + System.currentTimeMillis() + ".jpg";

        // Creates any missing parent folders, since FileOutputStream does not create them.
        new File(imagePath).getParentFile().mkdirs();
        try {
            outputStream = new FileOutputStream(imagePath);

            // bounding box of the non-transparent pixels
            int x0 = bitmap.getWidth(), y0 = bitmap.getHeight(), x1 = 0, y1 = 0;
            for (int x = 0; x < bitmap.getWidth(); x++) {
                for (int y = 0; y < bitmap.getHeight(); y++) {
                    // Only the exact value 0 counts as empty. A pixel with zero alpha but any
                    // non-zero color bits is still treated as content.
                    if (bitmap.getPixel(x, y) != Color.TRANSPARENT) {
                        if (y0 > y) y0 = y;
                        if (y1 < y) y1 = y;
                        if (x0 > x) x0 = x;
                        if (x1 < x) x1 = x;
                    }
                }
            }
            // When no pixel matched, x1 - x0 and y1 - y0 stay negative, so the crop is skipped and
            // the whole capture is written. For example, matching pixels spanning columns 100 to
            // 899 and rows 50 to 1249 give a crop at (100, 50) sized 800 by 1200.
            if (x1 - x0 >= 0 && y1 - y0 >= 0) {
                // The + 1 makes the box inclusive of the last matching column and row.
                bitmap = Bitmap.createBitmap(bitmap, x0, y0, x1 - x0 + 1, y1 - y0 + 1);
            }

            // JPEG stores no alpha channel, so transparency in the cropped area is not kept in the
            // file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Any I/O failure turns into the empty-string result that onPostExecute reports as an
            // error.
            imagePath = "";
        } catch (IOException e) {
            e.printStackTrace();
            imagePath = "";
        }
        return imagePath;
    }

    /**
     * Runs one save. onPreExecute shows a modal progress dialog on the UI thread, doInBackground
     * writes the file, and onPostExecute dismisses the dialog and either reports the failure or
     * opens the share screen.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            try {
                // The result goes into the savedPath field, which onPostExecute reads back on the
                // UI thread once this method returns.
                savedPath = saveCroppedPhoto(ActivityInvisible.this);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // An empty path is the failure value from saveCroppedPhoto.
            if (savedPath.equals("")) {
                Toast.makeText(ActivityInvisible.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {
                // Registers the new JPEG with the media store so the gallery lists it. Then the
                // share screen opens with the path, and the interstitial, if one loaded, is shown
                // on top.
                new MediaScanClient(getApplicationContext(), new File(savedPath));
                Intent intent = new Intent().setClass(ActivityInvisible.this, Editor_Share.class);
                intent.putExtra("path", savedPath);
                startActivity(intent);
                if (interstitialAd != null) {
                    interstitialAd.show(ActivityInvisible.this);
                }
            }
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(ActivityInvisible.this);
            progressDialog.setMessage("Please wait ...");
            // Touches outside the dialog do not dismiss it, so the wait cannot be skipped that
            // way.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }
    }

    /**
     * Releases the native ad held in the nativeAd field when the activity goes away. Errors are
     * swallowed so super.onDestroy always runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    /**
     * Requests one native ad and places it in the fl_adplaceholder slot of the given cut dialog.
     * The loaded ad is kept in the nativeAd field, which replaces and destroys the earlier ad, and
     * onDestroy releases it.
     */
    public final void loadNativeAd(Dialog cutDialog) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.ads_native));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                // An ad that arrives after the activity has started finishing or restarting is
                // destroyed right away and never shown.
                if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                    nativeAd.destroy();
                    return;
                }
                // Only one native ad is kept at a time, and the earlier one is destroyed before it
                // is replaced.
                if (ActivityInvisible.this.nativeAd != null) {
                    ActivityInvisible.this.nativeAd.destroy();
                }
                ActivityInvisible.this.nativeAd = nativeAd;
                FrameLayout frameLayout =
                        cutDialog.findViewById(R.id.fl_adplaceholder);
                NativeAdView adView =
                        (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_unified_188, null);
                populateUnifiedNativeAdView(nativeAd, adView);
                // Clears any earlier ad view so the slot holds a single ad.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }

        });

        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video ads start without sound.
        videoOptionsBuilder.startMuted = true;
        VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder);
        try {
            builder.delegate.setNativeAdOptions(new NativeAdOptionsParcel(4, false, -1, false, 1,
                    new VideoOptionsParcel(videoOptions), false, 0));
        } catch (RemoteException e) {
            Logger.warn("Failed to specify native ad options", e);
        }
        // A failed load only shows a toast with the error's domain, code and message. The ad slot
        // stays as it is.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                String error =
                        String.format(
                                "domain: %s, code: %d, message: %s",
                                adError.getDomain(), adError.getCode(), adError.getMessage());
                Toast.makeText(
                                ActivityInvisible.this,
                                "Failed to load native ad: " + error,
                                Toast.LENGTH_SHORT)
                        .show();
            }
        });

        AdLoader adLoader = builder.build();

        AdRequestDataBuilder request = new AdRequestDataBuilder();
        request.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        adLoader.loadAd(new AdRequestData(request));
    }

    /**
     * Registers each asset view with the NativeAdView and fills it from the ad. Missing optional
     * assets are hidden with INVISIBLE, which keeps the layout spacing, while a missing icon uses
     * GONE and takes no space.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // The icon is read through the NativeAdImpl cast rather than through a NativeAd getter.
        NativeAdImpl nativeAdImpl = (NativeAdImpl) nativeAd;
        if (nativeAdImpl.icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAdImpl.icon.drawable);
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called after every asset view is registered and filled, so the ad is bound to the
        // finished view.
        adView.setNativeAd(nativeAd);
        VideoController videoController = nativeAd.getMediaContent().getVideoController();
        // Lifecycle callbacks are attached only when the media holds video. Image-only ads get
        // none.
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new VideoCallbackListener(this));
        }
    }
}
