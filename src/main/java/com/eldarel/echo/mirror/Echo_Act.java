/*
 * Builds a square photo composition in which one bitmap is repeated across twelve alternative
 * panel layouts, with some copies faded and some mirrored, over a background that can be an asset
 * image, a solid colour or a cropped gallery photo. The bitmap arrives through
 * AppGlobals.pendingBitmap in onCreate and becomes workingBitmap, mirrorBitmap makes its
 * horizontally mirrored twin in mirroredBitmap, and applyImages pushes both into the panel views;
 * flipping and choosing an album item run that same sequence again. Pinch and drag change
 * zoomStage through fields that onTouchEvent, ZoomGestureListener, resetZoom and applyPan share.
 * Saving snapshots captureLayout on the UI thread, writes a PNG in the background and then opens
 * Editor_Share with the file path.
 */
package com.eldarel.echo.mirror;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.R;
import com.brarenix.lastact.Editor_Share;
import com.yalantis.ucrop.UCrop;

import colorpicker.ColorPickerDialog;

import ui.restore.AppGlobals;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import helpers.BackgroundClickListener;
import helpers.BitmapLoader;
import helpers.InterstitialCallback;

import com.google.android.gms.ads.internal.AdRequestData;
import com.google.android.gms.ads.internal.AdRequestDataBuilder;

import tools.ViewFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class Echo_Act extends Activity {
    /**
     * The square area whose rendering becomes the saved image; onCreate sizes it screenWidth by
     * screenWidth, so on a 1080-pixel-wide screen the output is 1080×1080 whatever the screen
     * height.
     */
    public RelativeLayout captureLayout;
    /**
     * The latest source image, taken from AppGlobals.pendingBitmap at start or from BitmapLoader
     * when an album item is used; both places store the same reference in workingBitmap rather
     * than a copy.
     */
    public Bitmap originalBitmap;
    /**
     * The orientation shown in most panel views; each flip replaces it with a new mirrored bitmap,
     * so after an odd number of flips it no longer matches originalBitmap.
     */
    public Bitmap workingBitmap;
    /**
     * Kept as the horizontal mirror of workingBitmap and shown only in slots 4 to 6 of pages 9 and
     * 10; whenever workingBitmap is replaced, this must be rebuilt before applyImages runs.
     */
    public Bitmap mirroredBitmap;
    /**
     * Strip whose visibility the two toggle listeners, onKeyDown and several buttons change; it is
     * a tenth of the screen height tall.
     */
    public HorizontalScrollView mirrorScroll;
    /**
     * Horizontal strip of 23 background thumbnails, 12 percent of the screen height tall, shown
     * and hidden opposite mirrorScroll by the toggle listeners.
     */
    public HorizontalScrollView backgroundScroll;
    /**
     * Holds the banner; when the network check fails its height is set to 0 so it takes no space.
     */
    public FrameLayout adContainer;
    /**
     * Created only by loadBannerAd, so it stays null when no network was found; onPause, onResume
     * and onDestroy check for null before forwarding the lifecycle to it.
     */
    public AdView adView;
    /**
     * Pixel sizes from the resource display metrics; every strip, thumbnail and capture size set
     * in onCreate is derived from these two values.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Scale applied to both axes of zoomStage; onScale moves it in steps of 0.02 and resetZoom
     * puts it back to 1. The zoomed drag branch in onTouchEvent compares it with 1.0f exactly.
     */
    public float zoomScale = 1f;
    /**
     * True from onScaleBegin until a pointer-up that follows onScaleEnd; while it is true the
     * zoomed drag branch in onTouchEvent is skipped.
     */
    public boolean isZooming;
    /**
     * Set by onScaleEnd so that onTouchEvent knows the next pointer-up finishes the pinch;
     * onScaleBegin and onScale clear it again while the pinch goes on.
     */
    public boolean pinchEnded;
    /**
     * Receives every touch event first, from onTouchEvent, and reports pinches to
     * ZoomGestureListener.
     */
    public ScaleGestureDetector scaleDetector;
    /**
     * Raw screen point where the current drag started; null means there is no drag origin, and
     * both onScaleBegin and resetZoom set it to null.
     */
    public PointF lastTouch;
    /**
     * Current translation of zoomStage in pixels, measured from the drag origin; it is first
     * created by resetZoom, which onCreate calls before any touch can reach onTouchEvent.
     */
    public PointF panOffset;
    /**
     * View that pinch scaling and drag translation act on; resetZoom, applyPan and
     * ZoomGestureListener all change its pivot, scale or translation.
     */
    public RelativeLayout zoomStage;
    /**
     * Shown after a successful save, and only when it is non-null.
     */
    public InterstitialAd interstitialAd;
    /**
     * Twelve alternative layouts of which selectBgs keeps exactly one VISIBLE; page 1 is the one
     * shown at start.
     */
    public RelativeLayout mirrorPage1;
    public RelativeLayout mirrorPage2;
    public RelativeLayout mirrorPage3;
    public RelativeLayout mirrorPage4;
    public RelativeLayout mirrorPage5;
    public RelativeLayout mirrorPage6;
    public RelativeLayout mirrorPage7;
    public RelativeLayout mirrorPage8;
    public RelativeLayout mirrorPage9;
    public RelativeLayout mirrorPage10;
    public RelativeLayout mirrorPage11;
    public RelativeLayout mirrorPage12;
    /**
     * Background image behind the panels; an asset thumbnail, a picked colour, a cropped gallery
     * image or the pending image path can each replace what it shows.
     */
    public ImageView mirrorImage;
    /**
     * Panel image views named by page and slot; applyImages gives each one a bitmap and sets the
     * fade of selected slots. Pages hold between three and nine slots.
     */
    public ImageView panel1Image1;
    public ImageView panel1Image2;
    public ImageView panel1Image3;
    public ImageView panel1Image4;
    public ImageView panel1Image5;
    public ImageView panel1Image6;
    public ImageView panel2Image1;
    public ImageView panel2Image2;
    public ImageView panel2Image3;
    public ImageView panel2Image4;
    public ImageView panel2Image5;
    public ImageView panel2Image6;
    public ImageView panel3Image1;
    public ImageView panel3Image2;
    public ImageView panel3Image3;
    public ImageView panel3Image4;
    public ImageView panel3Image5;
    public ImageView panel4Image1;
    public ImageView panel4Image2;
    public ImageView panel4Image3;
    public ImageView panel4Image4;
    public ImageView panel4Image5;
    public ImageView panel5Image1;
    public ImageView panel5Image2;
    public ImageView panel5Image3;
    public ImageView panel5Image4;
    public ImageView panel5Image5;
    public ImageView panel5Image6;
    public ImageView panel5Image7;
    public ImageView panel5Image8;
    public ImageView panel5Image9;
    public ImageView panel6Image1;
    public ImageView panel6Image2;
    public ImageView panel6Image3;
    public ImageView panel7Image1;
    public ImageView panel7Image2;
    public ImageView panel7Image3;
    public ImageView panel8Image1;
    public ImageView panel8Image2;
    public ImageView panel8Image3;
    public ImageView panel8Image4;
    public ImageView panel8Image5;
    public ImageView panel8Image6;
    public ImageView panel8Image7;
    public ImageView panel8Image8;
    public ImageView panel8Image9;
    public ImageView panel9Image1;
    public ImageView panel9Image2;
    public ImageView panel9Image3;
    public ImageView panel9Image4;
    public ImageView panel9Image5;
    public ImageView panel9Image6;
    public ImageView panel10Image1;
    public ImageView panel10Image2;
    public ImageView panel10Image3;
    public ImageView panel10Image4;
    public ImageView panel10Image5;
    public ImageView panel10Image6;
    public ImageView panel11Image1;
    public ImageView panel11Image2;
    public ImageView panel11Image3;
    public ImageView panel11Image4;
    public ImageView panel11Image5;
    public ImageView panel11Image6;
    public ImageView panel11Image7;
    public ImageView panel11Image8;
    public ImageView panel11Image9;
    public ImageView panel12Image1;
    public ImageView panel12Image2;
    public ImageView panel12Image3;
    public ImageView panel12Image4;
    public ImageView panel12Image5;
    public ImageView panel12Image6;
    public ImageView panel12Image7;
    public ImageView panel12Image8;
    public ImageView panel12Image9;
    /**
     * Toolbar buttons whose click handlers are attached in onCreate; the erase, paint, save,
     * background, album, flip and mirror actions each use one.
     */
    public ImageView eraseButton;
    public ImageView paintButton;
    public ImageView saveButton;
    public ImageView backgroundButton;
    public ImageView albumButton;
    public FrameLayout backgroundItemFrame;
    public ImageView flipButton;
    public ImageView mirrorButton;
    /**
     * Full-screen dialog listing saved images from the cuts folder; the album item handlers cancel
     * it after USE or DELETE.
     */
    public Dialog editorDialog;
    public TextView headerText;
    /**
     * Grid inside editorDialog, fed by albumAdapter.
     */
    public GridView albumGrid;
    /**
     * Rebuilt each time the erase button opens the dialog, so its path list reflects the folder at
     * that moment.
     */
    public AlbumAdapter albumAdapter;
    /**
     * Absolute path of the grid item tapped last; both the USE and DELETE buttons read it.
     */
    public String selectedPath;
    /**
     * Builder for the USE or DELETE choice, replaced on every grid tap.
     */
    public AlertDialog.Builder optionsDialogBuilder;

    /**
     * Sets up in a fixed order: ads, view sizes and lookups, taking the handed-over bitmap, panel
     * images, zoom state, button handlers and the background strip. The views that applyImages and
     * resetZoom touch are looked up before those calls, and the method returns early, before the
     * panel images and handlers are set up, when no bitmap was handed over.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.echo_mirror);
        try {
            // With no network the ad container is collapsed to zero height and no ad is requested;
            // any exception in the ad setup is caught so the editor still opens.
            if (AppGlobals.isNetworkAvailable(getApplicationContext())) {
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                    }
                });
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                AdRequest adRequest = new AdRequest(requestBuilder);
                // The interstitial load result goes to InterstitialCallback, which is given this
                // activity.
                InterstitialAd.load(this, getResources().getString(R.string.ads_interstial), adRequest, new InterstitialCallback(this));
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                    }
                });
                MobileAds.setRequestConfiguration(new RequestConfiguration(-1, -1, null, new ArrayList<String>()));
                adContainer = findViewById(R.id.ad_view_container);
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                // During onCreate the container has not been laid out yet, so its width is
                // normally 0 and the full screen width in pixels is used instead.
                float adWidthPixels = adContainer.getWidth();
                if (adWidthPixels == 0) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                // Adaptive banner sizes take a width in density-independent pixels; for example
                // 1080 pixels at density 2.625 give 411.43, truncated to 411.
                int adWidth = (int) (adWidthPixels / density);
                loadBannerAd(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));
            } else {
                adContainer = findViewById(R.id.ad_view_container);
                adContainer.getLayoutParams().height = 0;
            }
        } catch (Exception ex) {
        }
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        // Width and height are both screenWidth, so the composition area is square; on a 1080×2340
        // screen it is 1080×1080.
        this.captureLayout = this.findViewById(R.id.mirrorRelative123);
        this.captureLayout.getLayoutParams().width = screenWidth;
        this.captureLayout.getLayoutParams().height = screenWidth;
        new EchoZoomerview(this, this.screenWidth, this.screenHeight);

        this.mirrorScroll = this.findViewById(R.id.hscMirrorView);
        this.mirrorScroll.getLayoutParams().width = this.screenWidth;
        // A tenth of the height, truncated: on a 2340-pixel screen the strip is 234 pixels tall.
        this.mirrorScroll.getLayoutParams().height = (int) (this.screenHeight * 0.1);
        // Starting INVISIBLE counts as hidden for the Back check in onKeyDown, and
        // MirrorToggleListener takes its else branch from this state.
        this.mirrorScroll.setVisibility(View.INVISIBLE);


        this.mirrorPage1 = findViewById(R.id.mirrorRelative1);
        this.mirrorPage2 = findViewById(R.id.mirrorRelative2);
        this.mirrorPage3 = findViewById(R.id.mirrorRelative3);
        this.mirrorPage4 = findViewById(R.id.mirrorRelative4);
        this.mirrorPage5 = findViewById(R.id.mirrorRelative5);
        this.mirrorPage6 = findViewById(R.id.mirrorRelative6);
        this.mirrorPage7 = findViewById(R.id.mirrorRelative7);
        this.mirrorPage8 = findViewById(R.id.mirrorRelative8);
        this.mirrorPage9 = findViewById(R.id.mirrorRelative9);
        this.mirrorPage10 = findViewById(R.id.mirrorRelative10);
        this.mirrorPage11 = findViewById(R.id.mirrorRelative11);
        this.mirrorPage12 = findViewById(R.id.mirrorRelative12);
        // Page 1 starts visible, the same state selectBgs produces for ib1Mirror.
        this.mirrorPage1.setVisibility(View.VISIBLE);
        this.mirrorPage2.setVisibility(View.INVISIBLE);
        this.mirrorPage3.setVisibility(View.INVISIBLE);
        this.mirrorPage4.setVisibility(View.INVISIBLE);
        this.mirrorPage5.setVisibility(View.INVISIBLE);
        this.mirrorPage6.setVisibility(View.INVISIBLE);
        this.mirrorPage7.setVisibility(View.INVISIBLE);
        this.mirrorPage8.setVisibility(View.INVISIBLE);
        this.mirrorPage9.setVisibility(View.INVISIBLE);
        this.mirrorPage10.setVisibility(View.INVISIBLE);
        this.mirrorPage11.setVisibility(View.INVISIBLE);
        this.mirrorPage12.setVisibility(View.INVISIBLE);
        this.mirrorImage = this.findViewById(R.id.mirrorImageView);
        // The decoded size of background_big_0 is also the target size that onActivityResult
        // scales picked images to.
        this.mirrorImage.setImageResource(R.drawable.background_big_0);

        this.panel1Image1 = this.findViewById(R.id.mirrorImageView1_1);
        this.panel1Image2 = this.findViewById(R.id.mirrorImageView1_2);
        this.panel1Image3 = this.findViewById(R.id.mirrorImageView1_3);
        this.panel1Image4 = this.findViewById(R.id.mirrorImageView1_4);
        this.panel1Image5 = this.findViewById(R.id.mirrorImageView1_5);
        this.panel1Image6 = this.findViewById(R.id.mirrorImageView1_6);
        this.panel2Image1 = this.findViewById(R.id.mirrorImageView2_1);
        this.panel2Image2 = this.findViewById(R.id.mirrorImageView2_2);
        this.panel2Image3 = this.findViewById(R.id.mirrorImageView2_3);
        this.panel2Image4 = this.findViewById(R.id.mirrorImageView2_4);
        this.panel2Image5 = this.findViewById(R.id.mirrorImageView2_5);
        this.panel2Image6 = this.findViewById(R.id.mirrorImageView2_6);
        this.panel3Image1 = this.findViewById(R.id.mirrorImageView3_1);
        this.panel3Image2 = this.findViewById(R.id.mirrorImageView3_2);
        this.panel3Image3 = this.findViewById(R.id.mirrorImageView3_3);
        this.panel3Image4 = this.findViewById(R.id.mirrorImageView3_4);
        this.panel3Image5 = this.findViewById(R.id.mirrorImageView3_5);
        this.panel4Image1 = this.findViewById(R.id.mirrorImageView4_1);
        this.panel4Image2 = this.findViewById(R.id.mirrorImageView4_2);
        this.panel4Image3 = this.findViewById(R.id.mirrorImageView4_3);
        this.panel4Image4 = this.findViewById(R.id.mirrorImageView4_4);
        this.panel4Image5 = this.findViewById(R.id.mirrorImageView4_5);
        this.panel5Image1 = this.findViewById(R.id.mirrorImageView5_1);
        this.panel5Image2 = this.findViewById(R.id.mirrorImageView5_2);
        this.panel5Image3 = this.findViewById(R.id.mirrorImageView5_3);
        this.panel5Image4 = this.findViewById(R.id.mirrorImageView5_4);
        this.panel5Image5 = this.findViewById(R.id.mirrorImageView5_5);
        this.panel5Image6 = this.findViewById(R.id.mirrorImageView5_6);
        this.panel5Image7 = this.findViewById(R.id.mirrorImageView5_7);
        this.panel5Image8 = this.findViewById(R.id.mirrorImageView5_8);
        this.panel5Image9 = this.findViewById(R.id.mirrorImageView5_9);
        this.panel6Image1 = this.findViewById(R.id.mirrorImageView6_1);
        this.panel6Image2 = this.findViewById(R.id.mirrorImageView6_2);
        this.panel6Image3 = this.findViewById(R.id.mirrorImageView6_3);
        this.panel7Image1 = this.findViewById(R.id.mirrorImageView7_1);
        this.panel7Image2 = this.findViewById(R.id.mirrorImageView7_2);
        this.panel7Image3 = this.findViewById(R.id.mirrorImageView7_3);
        this.panel8Image1 = this.findViewById(R.id.mirrorImageView8_1);
        this.panel8Image2 = this.findViewById(R.id.mirrorImageView8_2);
        this.panel8Image3 = this.findViewById(R.id.mirrorImageView8_3);
        this.panel8Image4 = this.findViewById(R.id.mirrorImageView8_4);
        this.panel8Image5 = this.findViewById(R.id.mirrorImageView8_5);
        this.panel8Image6 = this.findViewById(R.id.mirrorImageView8_6);
        this.panel8Image7 = this.findViewById(R.id.mirrorImageView8_7);
        this.panel8Image8 = this.findViewById(R.id.mirrorImageView8_8);
        this.panel8Image9 = this.findViewById(R.id.mirrorImageView8_9);
        this.panel9Image1 = this.findViewById(R.id.mirrorImageView9_1);
        this.panel9Image2 = this.findViewById(R.id.mirrorImageView9_2);
        this.panel9Image3 = this.findViewById(R.id.mirrorImageView9_3);
        this.panel9Image4 = this.findViewById(R.id.mirrorImageView9_4);
        this.panel9Image5 = this.findViewById(R.id.mirrorImageView9_5);
        this.panel9Image6 = this.findViewById(R.id.mirrorImageView9_6);
        this.panel10Image1 = this.findViewById(R.id.mirrorImageView10_1);
        this.panel10Image2 = this.findViewById(R.id.mirrorImageView10_2);
        this.panel10Image3 = this.findViewById(R.id.mirrorImageView10_3);
        this.panel10Image4 = this.findViewById(R.id.mirrorImageView10_4);
        this.panel10Image5 = this.findViewById(R.id.mirrorImageView10_5);
        this.panel10Image6 = this.findViewById(R.id.mirrorImageView10_6);
        this.panel11Image1 = this.findViewById(R.id.mirrorImageView11_1);
        this.panel11Image2 = this.findViewById(R.id.mirrorImageView11_2);
        this.panel11Image3 = this.findViewById(R.id.mirrorImageView11_3);
        this.panel11Image4 = this.findViewById(R.id.mirrorImageView11_4);
        this.panel11Image5 = this.findViewById(R.id.mirrorImageView11_5);
        this.panel11Image6 = this.findViewById(R.id.mirrorImageView11_6);
        this.panel11Image7 = this.findViewById(R.id.mirrorImageView11_7);
        this.panel11Image8 = this.findViewById(R.id.mirrorImageView11_8);
        this.panel11Image9 = this.findViewById(R.id.mirrorImageView11_9);
        this.panel12Image1 = this.findViewById(R.id.mirrorImageView12_1);
        this.panel12Image2 = this.findViewById(R.id.mirrorImageView12_2);
        this.panel12Image3 = this.findViewById(R.id.mirrorImageView12_3);
        this.panel12Image4 = this.findViewById(R.id.mirrorImageView12_4);
        this.panel12Image5 = this.findViewById(R.id.mirrorImageView12_5);
        this.panel12Image6 = this.findViewById(R.id.mirrorImageView12_6);
        this.panel12Image7 = this.findViewById(R.id.mirrorImageView12_7);
        this.panel12Image8 = this.findViewById(R.id.mirrorImageView12_8);
        this.panel12Image9 = this.findViewById(R.id.mirrorImageView12_9);

        // The bitmap is handed over through a static field and cleared once taken, so a later
        // launch without a new hand-over takes the error path instead of reusing it.
        Bitmap capturedBitmap = AppGlobals.pendingBitmap;
        if (capturedBitmap != null) {
            this.originalBitmap = capturedBitmap;
            AppGlobals.pendingBitmap = null;
        } else {
            Toast.makeText(this,
                    "Something wrong....\nPlease try again",
                    Toast.LENGTH_SHORT).show();
            // The return after finish() matters: mirrorBitmap and the panel setup below would be
            // reached with a null originalBitmap otherwise.
            finish();
            return;
        }

        // Shares the reference with originalBitmap; flipping later replaces workingBitmap with a
        // new bitmap and leaves originalBitmap as it was.
        Bitmap workingBmp = this.originalBitmap;
        this.workingBitmap = workingBmp;
        // Keeps a temporary PNG copy of the incoming image
        if (workingBmp != null && !workingBmp.isRecycled()) {
            File tempDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES) + "/wateredits13/" + "/" + ".Temp");
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            // The same file name is used on every launch, so each run overwrites the previous
            // copy. If the stream cannot be opened the exception is swallowed and nothing is
            // written.
            File tempFile = new File(tempDir, "abc.png");
            FileOutputStream tempOutputStream = null;
            try {
                tempOutputStream = new FileOutputStream(tempFile);
            } catch (FileNotFoundException ioException) {
            }
            if (tempOutputStream != null) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                workingBmp.compress(Bitmap.CompressFormat.PNG, 100, tempOutputStream);
                try {
                    tempOutputStream.close();
                } catch (IOException ioException) {
                }
            }
        }

        this.eraseButton = this.findViewById(R.id.img_erase_use);
        this.paintButton = this.findViewById(R.id.img_paint2);
        this.saveButton = this.findViewById(R.id.img_save);
        this.backgroundButton = this.findViewById(R.id.imageButtonBackground);
        this.albumButton = this.findViewById(R.id.imageButtonAlbum);
        this.flipButton = this.findViewById(R.id.imageButtonFlip);
        this.mirrorButton = this.findViewById(R.id.imageButtonMirror);
        this.zoomStage = this.findViewById(R.id.mirrorRelativeStage);

        // mirroredBitmap must exist before applyImages, which assigns it to slots of pages 9 and
        // 10.
        this.mirroredBitmap = this.mirrorBitmap(this.workingBitmap);
        this.applyImages();
        this.mirrorButton.setOnClickListener(new MirrorToggleListener());
        this.backgroundButton.setOnClickListener(new BackgroundToggleListener());
        this.flipButton.setOnClickListener(new FlipClickListener());

        this.scaleDetector = new ScaleGestureDetector(this, new ZoomGestureListener());
        // resetZoom needs zoomStage, found above, and is what first creates panOffset, so it must
        // run before any touch reaches onTouchEvent.
        this.resetZoom();

        this.eraseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Echo_Act.this.mirrorScroll.setVisibility(View.INVISIBLE);
                editorDialog = new Dialog(Echo_Act.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                editorDialog.setContentView(R.layout.editor_creation);
                editorDialog.setCancelable(true);
                editorDialog.setCanceledOnTouchOutside(true);
                try {
                    RelativeLayout adsLayout = editorDialog.findViewById(R.id.relAds);
                    // The dialog layout's ad row is collapsed to zero height; any failure here is
                    // caught so the dialog still opens.
                    adsLayout.getLayoutParams().height = 0;
                } catch (Exception ex) {
                }
                headerText = editorDialog.findViewById(R.id.txtHeader);
                albumGrid = editorDialog.findViewById(R.id.albums1);
                headerText.setText("Erase Images");
                // The folder is the public Pictures directory plus the sdcard_cuts string; when it
                // does not exist the grid gets no adapter and the dialog opens empty.
                File albumDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + getString(R.string.sdcard_cuts));
                if (albumDir.exists()) {
                    albumAdapter = new AlbumAdapter(Echo_Act.this);
                    albumGrid.setAdapter(albumAdapter);
                    try {
                        // listFiles gives null when the path cannot be listed, so the length read
                        // then throws and the catch leaves the list empty. Files are added in
                        // whatever order listFiles returns them.
                        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath(), getResources().getString(R.string.sdcard_cuts) + "/").listFiles();
                        int filesCount = files.length;
                        for (int fileIndex = 0; fileIndex < filesCount; fileIndex++) {
                            File file = files[fileIndex];
                            // The paths are added after setAdapter but before show, so the grid's
                            // first layout already counts them.
                            Echo_Act.this.albumAdapter.paths.add(file.getAbsolutePath());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                editorDialog.show();
            }
        });
        this.paintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens with red preselected; cancelling leaves the background as it
                // is.
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(Echo_Act.this, Color.RED, true, new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(ColorPickerDialog colorPickerDialog, int color) {
                        // Clearing the image first lets the chosen background colour show, since a
                        // drawable would otherwise paint over it.
                        mirrorImage.setImageBitmap(null);
                        mirrorImage.setBackgroundColor(color);
                    }

                    @Override
                    public void onCancel(ColorPickerDialog colorPickerDialog) {
                    }
                });
                colorPickerDialog.dialog.show();
            }
        });
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Echo_Act.this.mirrorScroll.setVisibility(View.INVISIBLE);
                // The string argument is ignored by doInBackground; a new task instance is made
                // for each save because an AsyncTask can run only once.
                Echo_Act.this.new SaveImageTask().execute(new String[]{""});
            }
        });
        this.backgroundScroll = this.findViewById(R.id.hscBg);
        this.backgroundScroll.getLayoutParams().width = this.screenWidth;
        // Twelve percent of the screen height, for example 280.8 truncated to 280 pixels on a
        // 2340-pixel screen.
        this.backgroundScroll.getLayoutParams().height = (int) (this.screenHeight * 0.12);
        this.backgroundScroll.setHorizontalScrollBarEnabled(false);
        // Any old children are removed first, then one horizontal row is added that holds all
        // thumbnails.
        this.backgroundScroll.removeAllViews();
        LinearLayout layout = new LinearLayout(this);
        layout.setBackgroundColor(Color.parseColor("#2196F3"));
        this.backgroundScroll.addView(layout);
        // Thumbnails are numbered 0 to 22 and loaded from background_small_0.webp through
        // background_small_22.webp in the assets. Each frame is 12 percent and each image 11
        // percent of the screen height, so on a 2340-pixel screen a 257-pixel image sits in a
        // 280-pixel frame; backgroundItemFrame ends up holding only the last frame.
        int backgroundCount = 23;
        for (int i = 0; i < backgroundCount; i++) {
            int itemHeight = (int) (this.screenHeight * 0.12);
            this.backgroundItemFrame = ViewFactory.createFrame(this, 0, 0, itemHeight, itemHeight);
            int imageHeight = (int) (this.screenHeight * 0.11);
            ImageView imageView = ViewFactory.createImageView(this, 0, 0, imageHeight, imageHeight);
            // Glide decodes each asset into its image view, cropped to fill it.
            Glide.with(this).load(Uri.parse("file:///android_asset/background_small/background_small_" + i + ".webp")).optionalTransform(DownsampleStrategy.CENTER_OUTSIDE, new CenterCrop()).into(imageView);
            this.backgroundItemFrame.addView(imageView);
            layout.addView(this.backgroundItemFrame);
            // The listener receives this activity and the loop index of the tapped thumbnail.
            imageView.setOnClickListener(new BackgroundClickListener(this, i));
        }
        this.albumButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Request code 1008 is what onActivityResult matches to start the square crop of
                // the picked image.
                Intent pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                Echo_Act.this.startActivityForResult(pickIntent, 1008);
            }
        });
    }

    /**
     * The banner is destroyed before the activity itself; a failure there is ignored so
     * super.onDestroy still runs.
     */
    public void onDestroy() {
        try {
            if (this.adView != null) {
                this.adView.destroy();
            }
        } catch (Exception ex) {
        }
        super.onDestroy();
    }

    /**
     * preScale(-1, 1) flips horizontally, so in a 720-pixel-wide image the column at x = 0 ends up
     * at x = 719 while rows stay in place. createBitmap returns a new bitmap of the same size,
     * drawn without filtering, and the source is neither changed nor recycled.
     */
    public Bitmap mirrorBitmap(Bitmap sourceBitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1f, 1f);
        Bitmap mirrored = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, false);
        // DENSITY_MEDIUM replaces the density the copy inherits from its
        // source, which changes the size a drawable built from it reports on screens of other
        // densities.
        mirrored.setDensity(DisplayMetrics.DENSITY_MEDIUM);
        return mirrored;
    }

    /**
     * Back either closes the strips or asks for confirmation; the method returns false for every
     * key, Back included.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While either strip is VISIBLE, Back hides both by setting them to
            // GONE. Only when both are hidden, whether INVISIBLE or GONE, does Back ask before
            // leaving.
            if (this.mirrorScroll.getVisibility() != View.VISIBLE && this.backgroundScroll.getVisibility() != View.VISIBLE) {
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage("Are you sure want to back?");
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @SuppressLint({"InlinedApi"})
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Yes goes through onBackPressed, whose default handling closes the
                        // activity; No only dismisses the dialog.
                        Echo_Act.this.onBackPressed();
                    }
                });
                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                });
                alertDialogBuilder.create().show();
            } else {
                // GONE also removes the strips from the layout, unlike the INVISIBLE state the
                // mirror strip starts in.
                this.mirrorScroll.setVisibility(View.GONE);
                this.backgroundScroll.setVisibility(View.GONE);
            }
        }
        return false;
    }

    /**
     * Adds nothing to the default handling; it is the path the Yes button in onKeyDown uses to
     * leave.
     */
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The banner is paused before super.onPause, and onResume resumes it after super.onResume.
     */
    public void onPause() {
        try {
            if (this.adView != null) {
                this.adView.pause();
            }
        } catch (Exception ex) {
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        try {
            if (this.adView != null) {
                this.adView.resume();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Three kinds of result arrive here: the gallery pick (1008), whose image is sent into a
     * square crop; the crop result, handled by the else branch under any other request code as
     * long as data is present; and 1925, whose path comes through AppGlobals.pendingImagePath. The
     * crop and 1925 results both replace the background image with a bitmap scaled to the size of
     * background_big_0.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request
        // code, 1925 included.
        if (resultCode != RESULT_OK) {
            return;
        }
        Bitmap bitmap;
        if (requestCode == 1008 && resultCode == RESULT_OK && data != null) {
            Uri fileUri = data.getData();
            File cacheDir = getCacheDir();
            // The crop is fixed to a 1:1 aspect ratio and at most 1440 pixels per side, written as
            // JPEG to CropImage.jpg in the cache directory, where each new crop overwrites the
            // last.
            UCrop crop = UCrop.of(fileUri, Uri.fromFile(new File(cacheDir, "CropImage.jpg"))).withAspectRatio(1.0f, 1.0f).withMaxResultSize(1440, 1440);
            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            crop.withOptions(options).start(this);
        } else if (data != null) {
            final Uri imageUri = UCrop.getOutput(data);
            if (imageUri != null) {
                // When the resolver returns no cursor, the URI's own path is used instead of the
                // MediaStore data column.
                Cursor cursor = getContentResolver().query(imageUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                String imagePath;
                if (cursor == null) {
                    imagePath = imageUri.getPath();
                } else {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    imagePath = cursor.getString(columnIndex);
                    cursor.close();
                }
                // Scaling ignores aspect ratio: if background_big_0 decodes to 1000×1000, a
                // 1440×1440 crop is shrunk to 1000×1000, while a 1200×800 image would be stretched
                // to the same square. The resource is decoded once for its width and once for its
                // height.
                bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imagePath), BitmapFactory.decodeResource(getResources(), R.drawable.background_big_0).getWidth(), BitmapFactory.decodeResource(getResources(), R.drawable.background_big_0).getHeight(), false);
                this.mirrorImage.setImageBitmap(bitmap);
            }
        }
        if (requestCode == 1925) {
            // Only a non-empty path is used, and the field is cleared after a successful decode so
            // the same path is not applied again; when decoding throws, the field stays set.
            String pendingImagePath = AppGlobals.pendingImagePath;
            if (pendingImagePath != null) {
                try {
                    if (!pendingImagePath.equals("")) {
                        bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(pendingImagePath), BitmapFactory.decodeResource(getResources(), R.drawable.background_big_0).getWidth(), BitmapFactory.decodeResource(getResources(), R.drawable.background_big_0).getHeight(), false);
                        this.mirrorImage.setImageBitmap(bitmap);
                        AppGlobals.pendingImagePath = null;
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Every event goes to the scale detector first, so pinch callbacks update isZooming before the
     * pan checks below read it. The pointer-up is compared masked, so either finger lifting first
     * ends the pinch. Returning true consumes every event.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        this.scaleDetector.onTouchEvent(motionEvent);
        float rawX = motionEvent.getRawX();
        float rawY = motionEvent.getRawY();
        // Only while zoomed and not pinching does a down set the drag origin; at scale 1 this
        // branch records nothing.
        if (this.zoomScale != 1.0f && !this.isZooming) {
            // Only the first finger's down matches here; later fingers report a pointer-down
            // action instead, so they never move the origin.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.lastTouch = new PointF(rawX, rawY);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && this.lastTouch != null) {
                this.panOffset.x = rawX - this.lastTouch.x;
                this.panOffset.y = rawY - this.lastTouch.y;
                this.applyPan();
            }
        }
        // This block runs on every ACTION_MOVE once a drag origin exists. A pinch and resetZoom
        // drop the origin, so neither a pinch nor a drag at scale 1 pans from a stale point.
        // panOffset is the displacement from the down point, not a running total. A down at
        // (100, 200) followed by a move to (130, 180) sets the translation to (30, -20), and the
        // next drag measures from its own new down point.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && this.lastTouch != null) {
            this.panOffset.x = rawX - this.lastTouch.x;
            this.panOffset.y = rawY - this.lastTouch.y;
            this.applyPan();
        }
        // isZooming is cleared only by a pointer-up that arrives after onScaleEnd has set
        // pinchEnded. Until then the zoomed drag branch above stays off.
        if (this.isZooming) {
            if (this.pinchEnded && motionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                this.pinchEnded = false;
                this.isZooming = false;
            }
        }
        return true;
    }

    // Shows only the mirror layout that belongs to the tapped button
    public void selectBgs(View view) {
        // Each case sets all twelve pages, so whatever was shown before, only the tapped page ends
        // up VISIBLE and the rest INVISIBLE, still keeping their space in the layout.
        switch (view.getId()) {
            case R.id.ib10Mirror:
                this.mirrorPage1.setVisibility(View.INVISIBLE);
                this.mirrorPage2.setVisibility(View.INVISIBLE);
                this.mirrorPage3.setVisibility(View.INVISIBLE);
                this.mirrorPage4.setVisibility(View.INVISIBLE);
                this.mirrorPage5.setVisibility(View.INVISIBLE);
                this.mirrorPage6.setVisibility(View.INVISIBLE);
                this.mirrorPage7.setVisibility(View.INVISIBLE);
                this.mirrorPage8.setVisibility(View.INVISIBLE);
                this.mirrorPage9.setVisibility(View.INVISIBLE);
                this.mirrorPage10.setVisibility(View.VISIBLE);
                this.mirrorPage11.setVisibility(View.INVISIBLE);
                this.mirrorPage12.setVisibility(View.INVISIBLE);
                break;
            case R.id.ib11Mirror:
                this.mirrorPage1.setVisibility(View.INVISIBLE);
                this.mirrorPage2.setVisibility(View.INVISIBLE);
                this.mirrorPage3.setVisibility(View.INVISIBLE);
                this.mirrorPage4.setVisibility(View.INVISIBLE);
                this.mirrorPage5.setVisibility(View.INVISIBLE);
                this.mirrorPage6.setVisibility(View.INVISIBLE);
                this.mirrorPage7.setVisibility(View.INVISIBLE);
                this.mirrorPage8.setVisibility(View.INVISIBLE);
                this.mirrorPage9.setVisibility(View.INVISIBLE);
                this.mirrorPage10.setVisibility(View.INVISIBLE);
                this.mirrorPage11.setVisibility(View.VISIBLE);
                this.mirrorPage12.setVisibility(View.INVISIBLE);
                break;
            case R.id.ib12Mirror:
                this.mirrorPage1.setVisibility(View.INVISIBLE);
                this.mirrorPage2.setVisibility(View.INVISIBLE);
                this.mirrorPage3.setVisibility(View.INVISIBLE);
                this.mirrorPage4.setVisibility(View.INVISIBLE);
                this.mirrorPage5.setVisibility(View.INVISIBLE);
                this.mirrorPage6.setVisibility(View.INVISIBLE);
                this.mirrorPage7.setVisibility(View.INVISIBLE);
                this.mirrorPage8.setVisibility(View.INVISIBLE);
                this.mirrorPage9.setVisibility(View.INVISIBLE);
                this.mirrorPage10.setVisibility(View.INVISIBLE);
                this.mirrorPage11.setVisibility(View.INVISIBLE);
                this.mirrorPage12.setVisibility(View.VISIBLE);
                break;
            case R.id.ib1Mirror:
                this.mirrorPage1.setVisibility(View.VISIBLE);
                this.mirrorPage2.setVisibility(View.INVISIBLE);
                this.mirrorPage3.setVisibility(View.INVISIBLE);
                this.mirrorPage4.setVisibility(View.INVISIBLE);
                this.mirrorPage5.setVisibility(View.INVISIBLE);
                this.mirrorPage6.setVisibility(View.INVISIBLE);
                this.mirrorPage7.setVisibility(View.INVISIBLE);
                this.mirrorPage8.setVisibility(View.INVISIBLE);
                this.mirrorPage9.setVisibility(View.INVISIBLE);
                this.mirrorPage10.setVisibility(View.INVISIBLE);
                this.mirrorPage11.setVisibility(View.INVISIBLE);
                this.mirrorPage12.setVisibility(View.INVISIBLE);
                break;
            case R.id.ib2Mirror:
                this.mirrorPage1.setVisibility(View.INVISIBLE);
                this.mirrorPage2.setVisibility(View.VISIBLE);
                this.mirrorPage3.setVisibility(View.INVISIBLE);
                this.mirrorPage4.setVisibility(View.INVISIBLE);
                this.mirrorPage5.setVisibility(View.INVISIBLE);
                this.mirrorPage6.setVisibility(View.INVISIBLE);
                this.mirrorPage7.setVisibility(View.INVISIBLE);
                this.mirrorPage8.setVisibility(View.INVISIBLE);
                this.mirrorPage9.setVisibility(View.INVISIBLE);
                this.mirrorPage10.setVisibility(View.INVISIBLE);
                this.mirrorPage11.setVisibility(View.INVISIBLE);
                this.mirrorPage12.setVisibility(View.INVISIBLE);
                break;
            case R.id.ib3Mirror:
                this.mirrorPage1.setVisibility(View.INVISIBLE);
                this.mirrorPage2.setVisibility(View.INVISIBLE);
                this.mirrorPage3.setVisibility(View.VISIBLE);
                this.mirrorPage4.setVisibility(View.INVISIBLE);
                this.mirrorPage5.setVisibility(View.INVISIBLE);
                this.mirrorPage6.setVisibility(View.INVISIBLE);
                this.mirrorPage7.setVisibility(View.INVISIBLE);
                this.mirrorPage8.setVisibility(View.INVISIBLE);
                this.mirrorPage9.setVisibility(View.INVISIBLE);
                this.mirrorPage10.setVisibility(View.INVISIBLE);
                this.mirrorPage11.setVisibility(View.INVISIBLE);
                this.mirrorPage12.setVisibility(View.INVISIBLE);
                break;
            case R.id.ib4Mirror:
                this.mirrorPage1.setVisibility(View.INVISIBLE);
                this.mirrorPage2.setVisibility(View.INVISIBLE);
                this.mirrorPage3.setVisibility(View.INVISIBLE);
                this.mirrorPage4.setVisibility(View.VISIBLE);
                this.mirrorPage5.setVisibility(View.INVISIBLE);
                this.mirrorPage6.setVisibility(View.INVISIBLE);
                this.mirrorPage7.setVisibility(View.INVISIBLE);
                this.mirrorPage8.setVisibility(View.INVISIBLE);
                this.mirrorPage9.setVisibility(View.INVISIBLE);
                this.mirrorPage10.setVisibility(View.INVISIBLE);
                this.mirrorPage11.setVisibility(View.INVISIBLE);
                this.mirrorPage12.setVisibility(View.INVISIBLE);
                break;
            case R.id.ib5Mirror:
                this.mirrorPage1.setVisibility(View.INVISIBLE);
                this.mirrorPage2.setVisibility(View.INVISIBLE);
                this.mirrorPage3.setVisibility(View.INVISIBLE);
                this.mirrorPage4.setVisibility(View.INVISIBLE);
                this.mirrorPage5.setVisibility(View.VISIBLE);
                this.mirrorPage6.setVisibility(View.INVISIBLE);
                this.mirrorPage7.setVisibility(View.INVISIBLE);
                this.mirrorPage8.setVisibility(View.INVISIBLE);
                this.mirrorPage9.setVisibility(View.INVISIBLE);
                this.mirrorPage10.setVisibility(View.INVISIBLE);
                this.mirrorPage11.setVisibility(View.INVISIBLE);
                this.mirrorPage12.setVisibility(View.INVISIBLE);
                break;
            case R.id.ib6Mirror:
                this.mirrorPage1.setVisibility(View.INVISIBLE);
                this.mirrorPage2.setVisibility(View.INVISIBLE);
                this.mirrorPage3.setVisibility(View.INVISIBLE);
                this.mirrorPage4.setVisibility(View.INVISIBLE);
                this.mirrorPage5.setVisibility(View.INVISIBLE);
                this.mirrorPage6.setVisibility(View.VISIBLE);
                this.mirrorPage7.setVisibility(View.INVISIBLE);
                this.mirrorPage8.setVisibility(View.INVISIBLE);
                this.mirrorPage9.setVisibility(View.INVISIBLE);
                this.mirrorPage10.setVisibility(View.INVISIBLE);
                this.mirrorPage11.setVisibility(View.INVISIBLE);
                this.mirrorPage12.setVisibility(View.INVISIBLE);
                break;
            case R.id.ib7Mirror:
                this.mirrorPage1.setVisibility(View.INVISIBLE);
                this.mirrorPage2.setVisibility(View.INVISIBLE);
                this.mirrorPage3.setVisibility(View.INVISIBLE);
                this.mirrorPage4.setVisibility(View.INVISIBLE);
                this.mirrorPage5.setVisibility(View.INVISIBLE);
                this.mirrorPage6.setVisibility(View.INVISIBLE);
                this.mirrorPage7.setVisibility(View.VISIBLE);
                this.mirrorPage8.setVisibility(View.INVISIBLE);
                this.mirrorPage9.setVisibility(View.INVISIBLE);
                this.mirrorPage10.setVisibility(View.INVISIBLE);
                this.mirrorPage11.setVisibility(View.INVISIBLE);
                this.mirrorPage12.setVisibility(View.INVISIBLE);
                break;
            case R.id.ib8Mirror:
                this.mirrorPage1.setVisibility(View.INVISIBLE);
                this.mirrorPage2.setVisibility(View.INVISIBLE);
                this.mirrorPage3.setVisibility(View.INVISIBLE);
                this.mirrorPage4.setVisibility(View.INVISIBLE);
                this.mirrorPage5.setVisibility(View.INVISIBLE);
                this.mirrorPage6.setVisibility(View.INVISIBLE);
                this.mirrorPage7.setVisibility(View.INVISIBLE);
                this.mirrorPage8.setVisibility(View.VISIBLE);
                this.mirrorPage9.setVisibility(View.INVISIBLE);
                this.mirrorPage10.setVisibility(View.INVISIBLE);
                this.mirrorPage11.setVisibility(View.INVISIBLE);
                this.mirrorPage12.setVisibility(View.INVISIBLE);
                break;
            case R.id.ib9Mirror:
                this.mirrorPage1.setVisibility(View.INVISIBLE);
                this.mirrorPage2.setVisibility(View.INVISIBLE);
                this.mirrorPage3.setVisibility(View.INVISIBLE);
                this.mirrorPage4.setVisibility(View.INVISIBLE);
                this.mirrorPage5.setVisibility(View.INVISIBLE);
                this.mirrorPage6.setVisibility(View.INVISIBLE);
                this.mirrorPage7.setVisibility(View.INVISIBLE);
                this.mirrorPage8.setVisibility(View.INVISIBLE);
                this.mirrorPage9.setVisibility(View.VISIBLE);
                this.mirrorPage10.setVisibility(View.INVISIBLE);
                this.mirrorPage11.setVisibility(View.INVISIBLE);
                this.mirrorPage12.setVisibility(View.INVISIBLE);
                break;
            // An id outside the twelve buttons leaves the current page as it is.
            default:
                break;
        }
    }

    /**
     * Assigns bitmaps to all 76 panel views: slots 4 to 6 of pages 9 and 10 get mirroredBitmap and
     * the other 70 get workingBitmap. Callers must set both bitmaps first, as onCreate,
     * FlipClickListener and the USE handler do.
     */
    public void applyImages() {
        this.panel1Image1.setImageBitmap(this.workingBitmap);
        this.panel1Image2.setImageBitmap(this.workingBitmap);
        this.panel1Image3.setImageBitmap(this.workingBitmap);
        this.panel1Image4.setImageBitmap(this.workingBitmap);
        this.panel1Image5.setImageBitmap(this.workingBitmap);
        this.panel1Image6.setImageBitmap(this.workingBitmap);
        this.panel2Image1.setImageBitmap(this.workingBitmap);
        this.panel2Image2.setImageBitmap(this.workingBitmap);
        this.panel2Image3.setImageBitmap(this.workingBitmap);
        this.panel2Image4.setImageBitmap(this.workingBitmap);
        this.panel2Image5.setImageBitmap(this.workingBitmap);
        this.panel2Image6.setImageBitmap(this.workingBitmap);
        this.panel3Image1.setImageBitmap(this.workingBitmap);
        this.panel3Image2.setImageBitmap(this.workingBitmap);
        this.panel3Image3.setImageBitmap(this.workingBitmap);
        this.panel3Image4.setImageBitmap(this.workingBitmap);
        this.panel3Image5.setImageBitmap(this.workingBitmap);
        this.panel4Image1.setImageBitmap(this.workingBitmap);
        this.panel4Image2.setImageBitmap(this.workingBitmap);
        this.panel4Image3.setImageBitmap(this.workingBitmap);
        this.panel4Image4.setImageBitmap(this.workingBitmap);
        this.panel4Image5.setImageBitmap(this.workingBitmap);
        this.panel5Image1.setImageBitmap(this.workingBitmap);
        this.panel5Image2.setImageBitmap(this.workingBitmap);
        this.panel5Image3.setImageBitmap(this.workingBitmap);
        this.panel5Image4.setImageBitmap(this.workingBitmap);
        this.panel5Image5.setImageBitmap(this.workingBitmap);
        this.panel5Image6.setImageBitmap(this.workingBitmap);
        this.panel5Image7.setImageBitmap(this.workingBitmap);
        this.panel5Image8.setImageBitmap(this.workingBitmap);
        this.panel5Image9.setImageBitmap(this.workingBitmap);
        this.panel6Image1.setImageBitmap(this.workingBitmap);
        this.panel6Image2.setImageBitmap(this.workingBitmap);
        this.panel6Image3.setImageBitmap(this.workingBitmap);
        this.panel7Image1.setImageBitmap(this.workingBitmap);
        this.panel7Image2.setImageBitmap(this.workingBitmap);
        this.panel7Image3.setImageBitmap(this.workingBitmap);
        this.panel8Image1.setImageBitmap(this.workingBitmap);
        this.panel8Image2.setImageBitmap(this.workingBitmap);
        this.panel8Image3.setImageBitmap(this.workingBitmap);
        this.panel8Image4.setImageBitmap(this.workingBitmap);
        this.panel8Image5.setImageBitmap(this.workingBitmap);
        this.panel8Image6.setImageBitmap(this.workingBitmap);
        this.panel8Image7.setImageBitmap(this.workingBitmap);
        this.panel8Image8.setImageBitmap(this.workingBitmap);
        this.panel8Image9.setImageBitmap(this.workingBitmap);
        this.panel9Image1.setImageBitmap(this.workingBitmap);
        this.panel9Image2.setImageBitmap(this.workingBitmap);
        this.panel9Image3.setImageBitmap(this.workingBitmap);
        this.panel9Image4.setImageBitmap(this.mirroredBitmap);
        this.panel9Image5.setImageBitmap(this.mirroredBitmap);
        this.panel9Image6.setImageBitmap(this.mirroredBitmap);
        this.panel10Image1.setImageBitmap(this.workingBitmap);
        this.panel10Image2.setImageBitmap(this.workingBitmap);
        this.panel10Image3.setImageBitmap(this.workingBitmap);
        this.panel10Image4.setImageBitmap(this.mirroredBitmap);
        this.panel10Image5.setImageBitmap(this.mirroredBitmap);
        this.panel10Image6.setImageBitmap(this.mirroredBitmap);
        this.panel11Image1.setImageBitmap(this.workingBitmap);
        this.panel11Image2.setImageBitmap(this.workingBitmap);
        this.panel11Image3.setImageBitmap(this.workingBitmap);
        this.panel11Image4.setImageBitmap(this.workingBitmap);
        this.panel11Image5.setImageBitmap(this.workingBitmap);
        this.panel11Image6.setImageBitmap(this.workingBitmap);
        this.panel11Image7.setImageBitmap(this.workingBitmap);
        this.panel11Image8.setImageBitmap(this.workingBitmap);
        this.panel11Image9.setImageBitmap(this.workingBitmap);
        this.panel12Image1.setImageBitmap(this.workingBitmap);
        this.panel12Image2.setImageBitmap(this.workingBitmap);
        this.panel12Image3.setImageBitmap(this.workingBitmap);
        this.panel12Image4.setImageBitmap(this.workingBitmap);
        this.panel12Image5.setImageBitmap(this.workingBitmap);
        this.panel12Image6.setImageBitmap(this.workingBitmap);
        this.panel12Image7.setImageBitmap(this.workingBitmap);
        this.panel12Image8.setImageBitmap(this.workingBitmap);
        this.panel12Image9.setImageBitmap(this.workingBitmap);
        // ImageView.setAlpha(int) takes 0 to 255, so 240 is about 94 percent opaque and 127 about
        // half. The values are set on the views rather than the bitmaps and are the same on every
        // call; slots not listed keep the alpha from the layout, and pages 6, 7 and 9 to 12 get no
        // fade here.
        this.panel1Image2.setAlpha(240);
        this.panel1Image3.setAlpha(210);
        this.panel1Image4.setAlpha(167);
        this.panel1Image5.setAlpha(127);
        this.panel1Image6.setAlpha(100);
        this.panel2Image2.setAlpha(240);
        this.panel2Image3.setAlpha(210);
        this.panel2Image4.setAlpha(167);
        this.panel2Image5.setAlpha(127);
        this.panel2Image6.setAlpha(127);
        this.panel3Image2.setAlpha(240);
        this.panel3Image3.setAlpha(210);
        this.panel3Image4.setAlpha(127);
        this.panel3Image5.setAlpha(100);
        this.panel4Image2.setAlpha(240);
        this.panel4Image3.setAlpha(210);
        this.panel4Image4.setAlpha(127);
        this.panel4Image5.setAlpha(100);
        this.panel5Image1.setAlpha(127);
        this.panel5Image2.setAlpha(180);
        this.panel5Image3.setAlpha(180);
        this.panel5Image4.setAlpha(210);
        this.panel5Image5.setAlpha(210);
        this.panel5Image6.setAlpha(240);
        this.panel5Image6.setAlpha(240);
        this.panel8Image4.setAlpha(220);
        this.panel8Image5.setAlpha(220);
        this.panel8Image6.setAlpha(180);
        this.panel8Image7.setAlpha(180);
        this.panel8Image8.setAlpha(127);
        this.panel8Image9.setAlpha(127);
    }

    /**
     * Builds a fresh banner on each call; clearing the container first leaves it with a single
     * banner child. Ad unit, background and size are all set before the load request goes out.
     */
    public final void loadBannerAd(AdSize adSize) {
        this.adView = new AdView(this);
        this.adView.setAdUnitId(this.getResources().getString(R.string.ads_banners));
        this.adView.setBackgroundColor(this.getResources().getColor(android.R.color.holo_blue_light));
        this.adContainer.removeAllViews();
        this.adContainer.addView(this.adView);
        this.adView.setAdSizes(adSize);
        AdRequestDataBuilder requestOptions = new AdRequestDataBuilder();
        requestOptions.testDeviceIds.add("TEST_DEVICE_ID_PLACEHOLDER");
        AdRequestData adRequest = new AdRequestData(requestOptions);
        this.adView.delegate.loadAd(adRequest);
    }

    /**
     * Returns zoomStage to its untransformed state: pivot at the top-left corner, scale 1 on both
     * axes and zero translation. It also clears the pinch flag and the drag origin, so the next
     * touch starts a new gesture; pinchEnded is left as it is.
     */
    public final void resetZoom() {
        this.zoomStage.setPivotX(0.0f);
        this.zoomStage.setPivotY(0.0f);
        this.zoomScale = 1.0f;
        this.zoomStage.setScaleX(this.zoomScale);
        this.zoomStage.setScaleY(this.zoomScale);
        this.panOffset = new PointF(0.0f, 0.0f);
        this.applyPan();
        this.isZooming = false;
        this.lastTouch = null;
    }

    @SuppressLint(value = "NewApi")
    public final void applyPan() {
        this.zoomStage.setTranslationX(this.panOffset.x);
        this.zoomStage.setTranslationY(this.panOffset.y);
    }

    /**
     * Pinch zoom for zoomStage: begin pins the pivot to the gesture focus and clears the drag
     * origin, each scale step nudges zoomScale, and end flags the pinch so onTouchEvent can finish
     * it on the next pointer-up.
     */
    public class ZoomGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        public ZoomGestureListener() {
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            float focusX = scaleGestureDetector.getFocusX();
            float focusY = scaleGestureDetector.getFocusY();
            Echo_Act.this.zoomStage.setPivotX(focusX);
            Echo_Act.this.zoomStage.setPivotY(focusY);
            Echo_Act.this.isZooming = true;
            Echo_Act.this.pinchEnded = false;
            Echo_Act.this.lastTouch = null;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            Echo_Act.this.isZooming = true;
            Echo_Act.this.pinchEnded = false;
            // Only the direction of the factor counts, not its size: ten callbacks with a factor
            // above 1 take zoomScale from 1.0 to about 1.2, and a factor of exactly 1 leaves it
            // unchanged.
            if (scaleGestureDetector.getScaleFactor() < 1.0f) {
                Echo_Act.this.zoomScale -= 0.02f;
            } else if (scaleGestureDetector.getScaleFactor() > 1.0f) {
                Echo_Act.this.zoomScale += 0.02f;
            }
            Echo_Act.this.zoomStage.setScaleX(Echo_Act.this.zoomScale);
            Echo_Act.this.zoomStage.setScaleY(Echo_Act.this.zoomScale);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            // isZooming stays true here; onTouchEvent clears it at the next pointer-up.
            Echo_Act.this.pinchEnded = true;
        }
    }

    /**
     * Shows the mirror layout strip and hides the background strip.
     */
    public class MirrorToggleListener implements View.OnClickListener {
        public MirrorToggleListener() {
        }

        @Override
        public void onClick(View view) {
            // Both branches end with the mirror strip shown
            // and the background strip GONE, so this listener never hides the mirror strip. The
            // INVISIBLE start state takes the else branch.
            if (Echo_Act.this.mirrorScroll.getVisibility() == View.GONE) {
                Echo_Act.this.backgroundScroll.setVisibility(View.GONE);
                Echo_Act.this.mirrorScroll.setVisibility(View.VISIBLE);
            } else {
                Echo_Act.this.mirrorScroll.setVisibility(View.VISIBLE);
                Echo_Act.this.backgroundScroll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Toggles the background strip: from GONE it becomes VISIBLE, and from any other state,
     * INVISIBLE included, both strips become GONE. The mirror strip is hidden in both cases.
     */
    public class BackgroundToggleListener implements View.OnClickListener {
        public BackgroundToggleListener() {
        }

        @Override
        public void onClick(View view) {
            if (Echo_Act.this.backgroundScroll.getVisibility() == View.GONE) {
                Echo_Act.this.mirrorScroll.setVisibility(View.GONE);
                Echo_Act.this.backgroundScroll.setVisibility(View.VISIBLE);
            } else {
                Echo_Act.this.backgroundScroll.setVisibility(View.GONE);
                Echo_Act.this.mirrorScroll.setVisibility(View.GONE);
                Echo_Act.this.backgroundScroll.invalidate();
            }
        }
    }

    /**
     * Replaces each bitmap with its own mirror, so the two swap orientation: with working A and
     * mirrored M(A), after one tap working is M(A) and mirrored is a new bitmap with A's
     * orientation. applyImages then shows the change in every panel.
     */
    public class FlipClickListener implements View.OnClickListener {
        public FlipClickListener() {
        }

        @Override
        public void onClick(View view) {
            Echo_Act.this.mirrorScroll.setVisibility(View.INVISIBLE);
            Echo_Act.this.workingBitmap = Echo_Act.this.mirrorBitmap(Echo_Act.this.workingBitmap);
            Echo_Act.this.mirroredBitmap = Echo_Act.this.mirrorBitmap(Echo_Act.this.mirroredBitmap);
            Echo_Act.this.applyImages();
        }
    }

    /**
     * Saves the visible composition as a PNG in three steps: onPreExecute captures captureLayout
     * on the UI thread, doInBackground writes the file off it, and onPostExecute opens the share
     * screen or reports an error. capturedBitmap and savedPath carry state between the steps.
     */
    public class SaveImageTask extends AsyncTask {
        public final ProgressDialog progressDialog;
        public Bitmap capturedBitmap;
        public String savedPath;

        /**
         * savedPath starts empty; onPostExecute uses whether it was ever set to tell a failed
         * write from a missing capture.
         */
        public SaveImageTask() {
            this.progressDialog = new ProgressDialog(Echo_Act.this);
            this.capturedBitmap = null;
            this.savedPath = "";
        }

        /**
         * The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it. The
         * capture happens here because view drawing belongs on the UI thread.
         */
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.setMessage("Please wait...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            try {
                Echo_Act.this.captureLayout.setDrawingCacheEnabled(true);
                // The drawing cache is copied before caching is turned off, since turning it off
                // destroys the cached bitmap. If getDrawingCache gives null, createBitmap throws
                // and the catch moves on to the fallback.
                this.capturedBitmap = Bitmap.createBitmap(Echo_Act.this.captureLayout.getDrawingCache());
                Echo_Act.this.captureLayout.setDrawingCacheEnabled(false);
            } catch (Error | Exception e) {
                e.printStackTrace();
            }
            // Fallback draws the layout into a new ARGB_8888 bitmap of its current size; a zero
            // width or height makes createBitmap throw, and capturedBitmap then stays null.
            if (this.capturedBitmap == null) {
                try {
                    this.capturedBitmap = Bitmap.createBitmap(
                            Echo_Act.this.captureLayout.getWidth(),
                            Echo_Act.this.captureLayout.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Echo_Act.this.captureLayout.draw(new Canvas(this.capturedBitmap));
                } catch (Error | Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns the saved file path, or an empty string when nothing was captured, the folder
         * could not be made or any step threw.
         */
        public Object doInBackground(Object[] params) {
            String path = "";
            try {
                if (this.capturedBitmap != null) {
                    File parentDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
                    String subFolder = Echo_Act.this.getResources().getString(R.string.sdcard_saved);
                    // The folder is the sdcard_saved string under the public Pictures directory;
                    // mkdirs runs only when it does not exist yet.
                    File saveDir = new File(parentDir, "/" + subFolder);
                    if (!saveDir.exists() && !saveDir.mkdirs()) {
                        Log.d("", "Can't create directory to save image.");
                        // Toasts have to be shown on the UI thread, so the error is posted there
                        // from the background thread.
                        Echo_Act.this.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(Echo_Act.this.getApplicationContext(), Echo_Act.this.getResources().getString(R.string.saveerror), Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        // The name carries the current time in milliseconds, as
                        // Photo_<millis>.png, so saves at different milliseconds get different
                        // files. savedPath is set before writing, which onPostExecute relies on.
                        String fileName = "Photo_" + System.currentTimeMillis() + ".png";
                        this.savedPath = saveDir.getPath() + File.separator + fileName;
                        File outFile = new File(this.savedPath);
                        if (!outFile.exists()) {
                            outFile.createNewFile();
                        }
                        FileOutputStream outputStream = new FileOutputStream(outFile);
                        this.capturedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        outputStream.close();
                        // The capture is only a local copy, so it is recycled as soon as it has
                        // been written.
                        if (this.capturedBitmap != null) {
                            this.capturedBitmap.recycle();
                            this.capturedBitmap = null;
                        }
                        // The media scanner broadcast makes the new file appear in the gallery.
                        Echo_Act.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(outFile)));
                        path = this.savedPath;
                    }
                }
            } catch (Error | Exception e) {
                e.printStackTrace();
            }
            return path;
        }

        /**
         * Runs on the UI thread with the path string doInBackground returned.
         */
        public void onPostExecute(Object result) {
            String path = (String) result;
            super.onPostExecute(path);
            this.progressDialog.dismiss();
            // A write that fails once the file is named shows the same error as a folder that
            // can't be made; with nothing captured the dialog just closes.
            if (!path.equals("")) {
                // The share screen gets the file path under "path" and a fixed "from" value; the
                // interstitial is shown after that launch when one is present.
                Intent intent = new Intent(Echo_Act.this, Editor_Share.class);
                intent.putExtra("path", this.savedPath);
                intent.putExtra("from", "PeircingImage");
                Echo_Act.this.startActivity(intent);
                if (Echo_Act.this.interstitialAd != null) {
                    Echo_Act.this.interstitialAd.show(Echo_Act.this);
                }
            } else if (!this.savedPath.equals("")) {
                Toast.makeText(Echo_Act.this, Echo_Act.this.getResources().getString(R.string.saveerror), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Grid adapter over file paths, which the erase button handler adds straight into paths; there
     * is no notify call, so entries have to be in place before the grid first lays out. getItem
     * returns null, so item data is read from paths.
     */
    public class AlbumAdapter extends BaseAdapter {
        public ArrayList<String> paths;
        public LayoutInflater inflater;

        /**
         * Click handler bound to one grid position; it records the path and offers USE, which
         * loads that image as the new source, or DELETE, which removes the file.
         */
        public class AlbumItemClickListener implements View.OnClickListener {
            public final int position;

            public AlbumItemClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                // The position is looked up in the list at tap time, so it has to match the
                // current paths list.
                Echo_Act.this.selectedPath = new File(AlbumAdapter.this.paths.get(this.position)).getAbsolutePath();
                Echo_Act.this.optionsDialogBuilder = new AlertDialog.Builder(Echo_Act.this);
                Echo_Act.this.optionsDialogBuilder.setMessage("Auto erase image option ?");
                Echo_Act.this.optionsDialogBuilder.setCancelable(true);
                Echo_Act.this.optionsDialogBuilder.setPositiveButton("USE", new DialogInterface.OnClickListener() {
                    @SuppressLint({"InlinedApi"})
                    public void onClick(DialogInterface dialogInterface, int which) {
                        try {
                            Echo_Act.this.originalBitmap = BitmapLoader.loadBitmap(Echo_Act.this.selectedPath, 720, false);
                            // The two size reads throw when the loader returns null, sending
                            // control to the catch before workingBitmap or the panels change. On
                            // success the mirrored twin is rebuilt, the panels refreshed and the
                            // zoom reset.
                            Echo_Act.this.originalBitmap.getWidth();
                            Echo_Act.this.originalBitmap.getHeight();
                            Echo_Act.this.workingBitmap = Echo_Act.this.originalBitmap;
                            Echo_Act.this.mirroredBitmap = Echo_Act.this.mirrorBitmap(Echo_Act.this.workingBitmap);
                            Echo_Act.this.applyImages();
                            Echo_Act.this.resetZoom();
                        } catch (Exception ex) {
                            // On any failure the handler returns before cancelling; the choice
                            // dialog still closes by itself as AlertDialog buttons do, but the
                            // erase dialog stays open.
                            return;
                        }
                        dialogInterface.cancel();
                        Echo_Act.this.editorDialog.cancel();
                    }
                });
                Echo_Act.this.optionsDialogBuilder.setNegativeButton("DELETE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        try {
                            // Only a regular file is deleted, and the scan broadcast then lets the
                            // gallery drop it. The grid keeps its old entries, but the erase
                            // dialog is closed, and reopening it rebuilds the list from the
                            // folder.
                            if (new File(Echo_Act.this.selectedPath).isFile()) {
                                new File(Echo_Act.this.selectedPath).delete();
                                Echo_Act.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(Echo_Act.this.selectedPath))));
                                Toast.makeText(Echo_Act.this, "Creation deleted.", Toast.LENGTH_SHORT).show();
                            }
                            dialogInterface.cancel();
                            Echo_Act.this.editorDialog.cancel();
                        } catch (Exception ex) {
                        }
                    }
                });
                Echo_Act.this.optionsDialogBuilder.create().show();
            }
        }

        /**
         * The context is used only to get the inflater; the path list starts empty.
         */
        public AlbumAdapter(Context context) {
            this.paths = new ArrayList<>();
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * The grid shows exactly as many items as paths holds.
         */
        public int getCount() {
            return this.paths.size();
        }

        public Object getItem(int position) {
            return null;
        }

        /**
         * The position doubles as the item id.
         */
        public long getItemId(int position) {
            return position;
        }

        /**
         * A fresh item view is inflated on every call and the recycled view is ignored. Each view
         * gets its own click listener bound to that position.
         */
        @SuppressLint(value = "ViewHolder")
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflating with the parent but without attaching lets the grid's layout parameters
            // apply while the grid adds the view itself.
            View inflatedView = this.inflater.inflate(R.layout.item_grid, parent, false);
            ImageView imageView = inflatedView.findViewById(R.id.imgSaveView);
            imageView.setOnClickListener(new AlbumItemClickListener(position));
            // Glide loads the image from the file path string into the thumbnail.
            Glide.with(Echo_Act.this).load(this.paths.get(position)).into(imageView);
            return inflatedView;
        }
    }
}
