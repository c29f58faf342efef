/*
 * Builds a full-screen photo editor where a square canvas holds a background image and movable
 * stickers, and exports the finished canvas as a PNG. onCreate creates every view in code: a top
 * row of action buttons, the square canvas, and a bottom panel whose button bar toggles horizontal
 * strips of background and sticker thumbnails. It then adds the bitmap left in
 * AppGlobals.pendingBitmap as the first sticker. addSticker and addFullSizeSticker share the
 * static selectedSticker, so the newest or last tapped sticker is the one in edit mode. Picked or
 * cropped images come back through onActivityResult and replace the background, while
 * SaveImageTask captures the canvas, writes it, and opens Editor_Share.
 */
package com.dalritec.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import tools.BackgroundClickListener;
import tools.HiddenBackgroundClickListener;
import tools.ImageRotator;
import tools.InterstitialCallback;
import tools.PaintCallback;
import tools.StickerClickListener;
import tools.ViewFactory;

import com.bumptech.glide.RequestBuilder;
import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.R;
import com.brarenix.lastact.Editor_Share;
import com.yalantis.ucrop.UCrop;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.internal.AdRequestData;
import com.google.android.gms.ads.internal.AdRequestDataBuilder;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import sticker.StickerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.BaseRequestOptions;

import ui.restore.AppGlobals;

public class Activity_Editor extends Activity {

	/**
	 * scrimLayout is shown and hidden together with the item strips. The two item layouts end up
	 * holding the last thumbnail frame built by their loops in onCreate.
	 */
	public FrameLayout scrimLayout, backgroundItemLayout, stickerItemLayout;
	/**
	 * Each toggle hides the other strips, and the back key hides all of them, so normally at most
	 * one strip is visible.
	 */
	public HorizontalScrollView stickerScroll, backgroundScroll, hiddenScroll;
	public Button stickerButton, textButton, backgroundButton, albumButton;

	/**
	 * canvasLayout is the area that gets exported. mainImage is its first child, and every sticker
	 * is added on top of it.
	 */
	public FrameLayout canvasLayout, bottomPanel;
	public FrameLayout editorFrame;

	public ImageView mainImage, saveButton, eraseUseButton, paintButton, eraseButton;
	public Dialog creationDialog;
	public TextView headerText;
	public GridView albumGrid;
	/**
	 * Holds the stickers now on the canvas, in the order they were added. A sticker leaves the
	 * list when its own remove action fires.
	 */
	public ArrayList<View> stickerViews;
	/**
	 * Set in onCreate from the default display, and every size in the layout is a fraction of
	 * them. Because they are static, they keep the values measured by the last instance created.
	 */
	public static int screenHeight, screenWidth;
	/**
	 * Set outside this class. onResume consumes it by adding AppGlobals.cachedBitmap as a sticker,
	 * then clears it.
	 */
	public static boolean resumeFromBubble = false;

	/**
	 * Absolute path of the creation tapped in the erase dialog. The USE and DELETE buttons of the
	 * choice dialog built for that tap read it later.
	 */
	public String selectedPath;
	public CutoutAdapter albumAdapter;
	/**
	 * The one sticker in edit mode. It is static, so it can be reached without an activity
	 * instance. It is null until the first sticker is added.
	 */
	public static StickerView selectedSticker;
	/**
	 * Starting color passed to the color picker opened from paintButton. Nothing in this class
	 * changes it.
	 */
	public int defaultColor = 0xFFAC3342;
	public AlertDialog.Builder dialogBuilder;
	public AdView bannerAd;
	public InterstitialAd interstitialAd;

	/**
	 * Starts the system document picker for images. The answer returns to onActivityResult under
	 * request code 9072, which hands the image to UCrop.
	 */
	public class AlbumClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			Activity activity = Activity_Editor.this;
			Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 9072);
		}
	}

	/**
	 * Opens Activity_Text without asking for a result, so nothing from it comes back through
	 * onActivityResult.
	 */
	public class TextClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			startActivity(new Intent(Activity_Editor.this, Activity_Text.class));
		}
	}

	/**
	 * Decodes one file from the app's assets. It returns null when the asset cannot be opened or
	 * read, because the IOException is swallowed, and also when BitmapFactory cannot decode the
	 * bytes.
	 */
	public static Bitmap loadAssetBitmap(Context context, String fileName) {
		Bitmap imageBitmap = null;
		AssetManager assetManager = context.getAssets();
		try {
			InputStream inputStream = assetManager.open(fileName);
			imageBitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();

		} catch (IOException e) {

		}
		return imageBitmap;
	}
	
	/**
	 * Adds a bitmap as a new StickerView over the canvas and makes it the only sticker in edit
	 * mode. The listener links each sticker's select, remove and duplicate actions back to
	 * stickerViews, canvasLayout and selectedSticker. A duplicate is built by addFullSizeSticker
	 * from the same Bitmap object, not from a copy.
	 */
	public final void addSticker(Bitmap bitmap) {

		final StickerView newSticker = new StickerView(Activity_Editor.this);
		newSticker.setImageBitmap(bitmap);
		newSticker.setOperationListener(new StickerView.OperationListener() {
			@Override
			public void onSelect(StickerView sticker) {

				// selectedSticker is non-null here because every added sticker is made the
				// selected one as soon as it is created. The tapped sticker comes to the front.
				sticker.bringToFront();
				Activity_Editor.selectedSticker.setInEdit(false);
				Activity_Editor.selectedSticker = sticker;
				Activity_Editor.selectedSticker.setInEdit(true);

			}

			@Override
			public void onRemove() {
				// Removal has to update both the tracking list and the view tree. Missing either
				// one would leave the sticker counted but not drawn, or drawn but not counted.
				stickerViews.remove(newSticker);
				canvasLayout.removeView(newSticker);
			}

			@Override
			public void onDuplicate(StickerView source) {
				addFullSizeSticker(bitmap);
			}
		});
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		newSticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));

		canvasLayout.addView(newSticker, lp);
		stickerViews.add(newSticker);
	
		// Edit mode is turned off on the previous sticker before it is replaced, so only the new
		// sticker shows as being edited. On the first call selectedSticker is null and this step
		// is skipped.
		if (Activity_Editor.selectedSticker != null) {
			Activity_Editor.selectedSticker.setInEdit(false);
		}
		Activity_Editor.selectedSticker = newSticker;
		Activity_Editor.selectedSticker.setInEdit(true);
	
	}

	/**
	 * Works like addSticker, but adds the sticker with match-parent params and no gravity. It
	 * serves both duplicates and the bitmap cached in AppGlobals on resume. Its own duplicate
	 * handler calls this method again, so every chain of duplicates shares one Bitmap.
	 */
	public final void addFullSizeSticker(Bitmap bitmap) {
		final StickerView newSticker = new StickerView(Activity_Editor.this);
		newSticker.setImageBitmap(bitmap);
		newSticker.setOperationListener(new StickerView.OperationListener() {
			@Override
			public void onSelect(StickerView sticker) {

				Activity_Editor.selectedSticker.bringToFront();
				Activity_Editor.selectedSticker.setInEdit(false);
				Activity_Editor.selectedSticker = sticker;
				Activity_Editor.selectedSticker.setInEdit(true);

			}

			@Override
			public void onRemove() {
				stickerViews.remove(newSticker);
				canvasLayout.removeView(newSticker);
			}

			@Override
			public void onDuplicate(StickerView source) {
				addFullSizeSticker(bitmap);
			}
		});
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		canvasLayout.addView(newSticker, lp);
		stickerViews.add(newSticker);
		if (Activity_Editor.selectedSticker != null) {
			Activity_Editor.selectedSticker.setInEdit(false);
		}
		Activity_Editor.selectedSticker = newSticker;
		Activity_Editor.selectedSticker.setInEdit(true);
	}
	
	/**
	 * Handles three kinds of return. The picked image (9072) goes to UCrop. Any other OK result
	 * with data is read as a UCrop output and drawn as the background. Request 1925 takes the path
	 * left in AppGlobals.pendingPath. Because the middle branch covers every code except 9072, an
	 * OK result for 1925 that carries data passes through it first.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result returns before any request code is checked, so
		// AppGlobals.pendingPath is left untouched for request 1925.
		if (resultCode != RESULT_OK) {
			return;
		}

		if(requestCode == 9072 && resultCode == RESULT_OK && data!=null){

			Uri sourceUri;
			sourceUri = data.getData();

			// Every crop writes to the same cache file, so only the latest crop is kept there.
			Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "CropImage" + ".jpg"));
			UCrop.Options options = new UCrop.Options();
			options.setCompressionFormat(Bitmap.CompressFormat.JPEG);

			// The crop is fixed at a 1:1 ratio and capped at 1440 pixels per side. UCrop.start
			// launches UCrop's own activity, whose result comes back here under UCrop's request
			// code and lands in the else branch.
			UCrop.of(sourceUri, destinationUri)
					.withAspectRatio(1.0f, 1.0f)
					.withMaxResultSize(1440, 1440).withOptions(options).start(this);


		}else{
			if (data != null) {
				// UCrop.getOutput reads the output Uri from the result Intent. When the Intent
				// carries none, the result is null and the background is left as it is.
				Uri resultUri = UCrop.getOutput(data);
				if (resultUri != null) {

					// For a content Uri, the media DATA column gives the file path. For a file
					// Uri, such as the cache file above, the resolver returns no cursor, so the
					// path is taken from the Uri itself.
					Cursor returnCursor =
							getContentResolver().query(resultUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
					String newPath = "";
					if (returnCursor == null) {
						newPath = resultUri.getPath();
					} else {
						returnCursor.moveToFirst();
						int columnIndex = returnCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						newPath = returnCursor.getString(columnIndex);
						returnCursor.close();
					}
					// The image is forced to 600 by 600 pixels. A square crop keeps its shape: for
					// example, 1440x1440 shrinks by a factor of 2.4 on both sides.
					mainImage.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(newPath), 600, 600, false));
				}

			}

		}



		if (requestCode == 1925) {
			// The path arrives through a shared static field rather than the result Intent. It is
			// cleared only after a successful load. Any decode failure is swallowed and leaves the
			// background unchanged.
			String resultPath = AppGlobals.pendingPath;
			try {
				if(resultPath!=null){
					if (!resultPath.equals("")) {
						mainImage.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(resultPath), 600, 600, false));
						AppGlobals.pendingPath = null;
					}
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Grid adapter for the erase dialog. The eraseUseButton handler fills paths with absolute file
	 * paths, and each cell loads its file with Glide and opens the use-or-delete dialog for that
	 * file.
	 */
	public class CutoutAdapter extends BaseAdapter {

		public LayoutInflater inflater;
		public ArrayList<String> paths;

		public CutoutAdapter(Context context) {
			this.paths = new ArrayList<>();

			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			return this.paths.size();
		}

		@Override
		public Object getItem(int index) {
			return null;
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		@SuppressLint("ViewHolder")
		public View getView(int index, View convertView, ViewGroup viewGroup) {
			// A new row is inflated on every call and convertView is not reused, so each cell also
			// gets a fresh click listener bound to its own index.
			View rowView = this.inflater.inflate(R.layout.item_grid, viewGroup, false);
			ImageView albumItemView = rowView.findViewById(R.id.imgSaveView);
			albumItemView.setOnClickListener(new ItemClickListener(index));
			com.bumptech.glide.Glide.with(Activity_Editor.this).load(paths.get(index)).into(albumItemView);
			return rowView;
		}

		/**
		 * Keeps the grid position, so the click looks up the path in paths at the moment of the
		 * tap.
		 */
		public class ItemClickListener implements OnClickListener {
			public final int pos;

			public ItemClickListener(int position) {
				this.pos = position;
			}

			@Override
			public void onClick(View view) {
				// Stored in the activity field because the dialog button handlers below read it
				// after this method has returned.
				selectedPath = new File(paths.get(pos)).getAbsolutePath();

				dialogBuilder = new AlertDialog.Builder(Activity_Editor.this);
				dialogBuilder.setMessage("Auto erase image option ?");
				dialogBuilder.setCancelable(true);
				dialogBuilder.setPositiveButton("USE", new DialogInterface.OnClickListener() {
					@SuppressLint("InlinedApi")
					public void onClick(DialogInterface dialog, int id) {

						Bitmap stickerBitmap = null;

						try {

							// Decoding takes two passes. The first reads only the bounds, and the
							// second decodes the pixels with a power-of-two sample size, so large
							// photos are never loaded at full resolution.
							File imageFile = new File(selectedPath);
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inJustDecodeBounds = true;
							FileInputStream boundsStream = new FileInputStream(imageFile);
							BitmapFactory.decodeStream(boundsStream, null, options);
							boundsStream.close();

							// Example: a 3000x2000 image gives halves of 1500 and 1000. The scale
							// steps 1, 2, 4 and stops once 375 and 250 are both at most 720, so
							// the image decodes at 750x500. An image no larger than 1440 on each
							// side keeps scale 1, because its halves are already within 720.
							int scale = 1;
							int shortSide = 720;
							if (options.outHeight > shortSide || options.outWidth > shortSide) {
								int halfHeight = options.outHeight / 2;
								int halfWidth = options.outWidth / 2;
								// largest power of two that keeps the halved size above the limit
								while (halfHeight / scale > shortSide || halfWidth / scale > shortSide) {
									scale *= 2;
								}
							}

							BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
							decodeOptions.inSampleSize = scale;
							FileInputStream pixelStream = new FileInputStream(imageFile);
							Bitmap decodedBitmap = BitmapFactory.decodeStream(pixelStream, null, decodeOptions);
							pixelStream.close();

							// The EXIF orientation tag is read so ImageRotator receives the
							// orientation stored with the photo. A missing tag yields
							// ORIENTATION_UNDEFINED, and a file whose EXIF cannot be read falls
							// back to ORIENTATION_NORMAL.
							int orientation;
							orientation = ExifInterface.ORIENTATION_NORMAL;
							try {
								ExifInterface exif = new ExifInterface(selectedPath);
								orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
							} catch (IOException e) {
								orientation = ExifInterface.ORIENTATION_NORMAL;
								e.printStackTrace();
								decodedBitmap = ImageRotator.rotate(decodedBitmap,ExifInterface.ORIENTATION_NORMAL);
							}
							decodedBitmap = ImageRotator.rotate(decodedBitmap,orientation);
							stickerBitmap = decodedBitmap;

							// BitmapFactory may return an immutable bitmap, so copy makes a
							// mutable ARGB_8888 version. The original is recycled only when copy
							// returned a different object, which means the bitmap still in use is
							// never recycled.
							if (decodedBitmap != null && !decodedBitmap.isMutable()) {
								Bitmap mutableBitmap = decodedBitmap.copy(Bitmap.Config.ARGB_8888, true);
								if (mutableBitmap != decodedBitmap) {

									decodedBitmap.recycle();
								}
								stickerBitmap = mutableBitmap;
							}

						} catch (IOException e) {

						}

						// This runs even when an IOException ended decoding early. In that case
						// stickerBitmap holds whatever was set before the failure, which may be
						// null. Closing both dialogs returns the user to the editor.
						addSticker(stickerBitmap);
						dialog.cancel();
						creationDialog.cancel();
					}
				});
				dialogBuilder.setNegativeButton("DELETE", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						try {
							// The media scan broadcast after deletion lets the system media index
							// drop the file. The grid is not refreshed, because creationDialog is
							// closed right after.
							if (new File(selectedPath).isFile()) {
								new File(selectedPath).delete();
								sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(selectedPath))));
								Toast.makeText(Activity_Editor.this,"Creation deleted.",Toast.LENGTH_SHORT).show();
							}

							dialog.cancel();
							creationDialog.cancel();
						} catch (Exception e) {

						}
					}
				});

				AlertDialog choiceDialog = dialogBuilder.create();
				choiceDialog.show();

			}
		}

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Screen size is read once here, and later sizes are computed as fractions of these two
		// values.
		android.view.Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		setContentView(R.layout.activity_editor);
		
		// Ads are set up only when AppGlobals reports a network connection. Any exception is
		// swallowed so the editor still opens. The interstitial load result goes to
		// InterstitialCallback; this method never assigns interstitialAd itself.
		try {
			if (AppGlobals.isNetworkAvailable(getApplicationContext())) {
				MobileAds.initialize(this, new OnInitializationCompleteListener() {
					@Override
					public void onInitializationComplete(InitializationStatus initializationStatus) {
					}
				});
				AdRequest.Builder interstitialRequestBuilder = new AdRequest.Builder();
				AdRequest interstitialRequest = new AdRequest(interstitialRequestBuilder);
				InterstitialAd.load(this, getResources().getString(R.string.ads_interstial), interstitialRequest,
						new InterstitialCallback(this));

			}
		} catch (Exception e) { }
		
		editorFrame = findViewById(R.id.frameEditor);
		bottomPanel = new FrameLayout(this);
		FrameLayout.LayoutParams layoutParams;

		// The bottom panel is screenHeight / 3.5 tall, for example 548 px on a 1920 px screen. It
		// holds a button bar of screenHeight * 0.1 (192 px) at its bottom and an item area of the
		// remaining 356 px at its top.
		layoutParams = new FrameLayout.LayoutParams(screenWidth, (int) (screenHeight / 3.5));
		layoutParams.gravity = Gravity.BOTTOM;
		bottomPanel.setLayoutParams(layoutParams);

		// button bar
		FrameLayout buttonLayout = new FrameLayout(this);
		layoutParams = new FrameLayout.LayoutParams(screenWidth, (int) (screenHeight * 0.1));
		layoutParams.gravity = Gravity.BOTTOM;
		buttonLayout.setLayoutParams(layoutParams);
		bottomPanel.addView(buttonLayout);
		buttonLayout.setBackgroundColor(Color.parseColor("#2196F3"));

		// panel holding the item scrolls
		FrameLayout keyboardLayout = new FrameLayout(this);
		layoutParams = new FrameLayout.LayoutParams(screenWidth, (int) ((screenHeight / 3.5) - (screenHeight * 0.1)));
		layoutParams.gravity = Gravity.TOP;
		keyboardLayout.setLayoutParams(layoutParams);
		bottomPanel.addView(keyboardLayout);
		
		// scrimLayout is added to the item area before the strips, so every strip added later
		// draws above it.
		scrimLayout = new FrameLayout(this);
		layoutParams = new FrameLayout.LayoutParams(screenWidth, (int) ((screenHeight / 3.5) - (screenHeight * 0.1)));
		scrimLayout.setAlpha(0.9f);
		keyboardLayout.addView(scrimLayout);
		scrimLayout.setBackgroundColor(Color.parseColor("#00000000"));
		
		backgroundButton = new Button(this);
		// Four buttons share one row. Each is a quarter of the screen width wide and three
		// quarters of that tall, placed by leftMargin at 0, 1, 2 and 3 quarters. On a 1080 px wide
		// screen that is 270 by 202 px at x 0, 270, 540 and 810.
		layoutParams = new FrameLayout.LayoutParams((screenWidth / 4), ((screenWidth / 4) * 3) / 4);
		layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		backgroundButton.setLayoutParams(layoutParams);
		backgroundButton.setBackgroundResource(R.drawable.img_bg);
		backgroundButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View sender) {
				// backgroundScroll is never set to GONE in onCreate, so the strip starts visible
				// and the first tap hides it along with the scrim. The sticker and hidden strips
				// are hidden on every tap.
				if (backgroundScroll.getVisibility() == View.GONE) {
					backgroundScroll.setVisibility(View.VISIBLE);
					scrimLayout.setVisibility(View.VISIBLE);
				} else {
					backgroundScroll.setVisibility(View.GONE);
					scrimLayout.setVisibility(View.GONE);
				}
				stickerScroll.setVisibility(View.GONE);
				hiddenScroll.setVisibility(View.GONE);
				backgroundScroll.invalidate();
			}
		});

		albumButton = new Button(this);
		layoutParams = new FrameLayout.LayoutParams((screenWidth / 4), ((screenWidth / 4) * 3) / 4);
		layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		layoutParams.leftMargin = (screenWidth / 4);
		albumButton.setLayoutParams(layoutParams);
		albumButton.setBackgroundResource(R.drawable.img_album);
		albumButton.setOnClickListener(new AlbumClickListener());

		stickerButton = new Button(this);
		layoutParams = new FrameLayout.LayoutParams((screenWidth / 4), ((screenWidth / 4) * 3) / 4);
		layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		layoutParams.leftMargin = ((screenWidth * 2) / 4);
		stickerButton.setLayoutParams(layoutParams);
		stickerButton.setBackgroundResource(R.drawable.img_sticker);
		stickerButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View sender) {
				// Same toggle for the sticker strip. That strip starts GONE, so the first tap
				// shows it, and the background strip is hidden each time.
				if (stickerScroll.getVisibility() == View.GONE) {
					stickerScroll.setVisibility(View.VISIBLE);
					scrimLayout.setVisibility(View.VISIBLE);
				} else {
					stickerScroll.setVisibility(View.GONE);
					scrimLayout.setVisibility(View.GONE);
				}
				backgroundScroll.setVisibility(View.GONE);
				hiddenScroll.setVisibility(View.GONE);
			}
		});

		textButton = new Button(this);
		layoutParams = new FrameLayout.LayoutParams((screenWidth / 4), ((screenWidth / 4) * 3) / 4);
		layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		layoutParams.leftMargin = ((screenWidth * 3) / 4);
		textButton.setLayoutParams(layoutParams);
		textButton.setBackgroundResource(R.drawable.img_text);
		textButton.setOnClickListener(new TextClickListener());
		
		buttonLayout.addView(backgroundButton);
		buttonLayout.addView(albumButton);
		buttonLayout.addView(stickerButton);
		buttonLayout.addView(textButton);
		
		backgroundScroll = new HorizontalScrollView(this);
		backgroundScroll.setHorizontalScrollBarEnabled(false);
		
		LinearLayout backgroundContainer = new LinearLayout(this);
		backgroundContainer.setBackgroundColor(Color.parseColor("#2196F3"));
		FrameLayout.LayoutParams backgroundContainerParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, (int) ((screenHeight * 0.12)));
		backgroundContainerParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		backgroundContainer.setLayoutParams(backgroundContainerParams);
		backgroundScroll.addView(backgroundContainer);
		keyboardLayout.addView(backgroundScroll);
		// Creates 23 square frames, screenHeight * 0.12 on a side, each holding a 0.11 thumbnail.
		// Index i loads asset background_small_i.webp and is also passed to
		// BackgroundClickListener, so the listener's index matches the file. CENTER_OUTSIDE with
		// CenterCrop fills the square and crops any overflow.
		for (int i = 0; i < 23; i++) {
			backgroundItemLayout = ViewFactory.createFrame(this,
					0, 0,
					(int) ((screenHeight * 0.12)),
					(int)((screenHeight * 0.12)));
			final ImageView backgroundView = ViewFactory.createImageView(this, 0, 0, (int) ((screenHeight * 0.11)), (int) ((screenHeight * .11)));

			((RequestBuilder) com.bumptech.glide.Glide.with(Activity_Editor.this)
					.load(Uri.parse("file:///android_asset/background_small/background_small_" + i + ".webp"))
					.optionalTransform(DownsampleStrategy.CENTER_OUTSIDE, new CenterCrop()))
					.into(backgroundView);

			backgroundItemLayout.addView(backgroundView);
			backgroundContainer.addView(backgroundItemLayout);
			backgroundView.setOnClickListener(new BackgroundClickListener(this, i));
		}

		// The top row has three buttons, each screenWidth / 3 wide at x 0, w/3 and 2w/3, and
		// ((w/4)*3)/4.6 tall. For w = 1080 the height is 810 / 4.6, which truncates to 176 px.
		// eraseButton is added with width 0 at x 0.
		eraseUseButton = new ImageView(this);
		eraseUseButton.setLayoutParams(new LinearLayout.LayoutParams((screenWidth / 3), (int) (((screenWidth / 4) * 3) / 4.6)));
		Bitmap eraseUseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_erase_use);
		eraseUseButton.setImageBitmap(eraseUseBitmap);
		eraseUseButton.setBackgroundColor(Color.parseColor("#2196F3"));
		eraseUseButton.setX(0);
		eraseUseButton.setY(0);
		eraseUseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves edit mode, then builds a fullscreen dialog whose grid lists the files in
				// the cuts folder.
				if (selectedSticker != null) {
					selectedSticker.setInEdit(false);
				}

				creationDialog = new Dialog(Activity_Editor.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				creationDialog.setContentView(R.layout.editor_creation);
				creationDialog.setCancelable(true);
				creationDialog.setCanceledOnTouchOutside(true);
				try {
					RelativeLayout relAds = creationDialog.findViewById(R.id.relAds);
					// Sets the dialog layout's ad area to zero height. The catch covers a layout
					// where that view is absent.
					relAds.getLayoutParams().height = 0;

				} catch (Exception e) { }

				headerText = creationDialog.findViewById(R.id.txtHeader);
				albumGrid = creationDialog.findViewById(R.id.albums1);
				headerText.setText("Erase Images");

				// The folder is Pictures joined with the sdcard_cuts string. The adapter is
				// attached only when the folder exists, so a missing folder gives a grid with no
				// adapter and no cells.
				String cutsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + getString(R.string.sdcard_cuts);
				File imageDirectory = new File(cutsPath);
				if (imageDirectory.exists()) {

					albumAdapter = new CutoutAdapter(Activity_Editor.this);
					albumGrid.setAdapter(albumAdapter);
						try {
							File cutsDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath(), getResources().getString(R.string.sdcard_cuts) + "/");
							// listFiles returns null when the directory cannot be listed. The
							// resulting exception is caught, and the grid stays empty.
							for (File tempFile : cutsDir.listFiles()) {
								albumAdapter.paths.add(tempFile.getAbsolutePath());
							}
						} catch (Exception e) {

							e.printStackTrace();
						}
				}
				creationDialog.show();
			}
		});

		paintButton = new ImageView(this);
		paintButton.setLayoutParams(new LinearLayout.LayoutParams((screenWidth / 3), (int) (((screenWidth / 4) * 3) / 4.6)));
		Bitmap paintBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_paint2);
		paintButton.setImageBitmap(paintBitmap);
		paintButton.setBackgroundColor(Color.parseColor("#2196F3"));
		paintButton.setX(screenWidth / 3 * 1);
		paintButton.setY(0);
		paintButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chosen color is handed to PaintCallback, which is built with this activity.
				// defaultColor only sets the picker's starting value.
				colorpicker.ColorPickerDialog colorPickerDialog = new colorpicker.ColorPickerDialog(Activity_Editor.this, defaultColor, true,
						new PaintCallback(Activity_Editor.this));
				colorPickerDialog.dialog.show();
			}
		});

		saveButton = new ImageView(this);
		saveButton.setLayoutParams(new LinearLayout.LayoutParams((screenWidth / 3), (int) (((screenWidth / 4) * 3) / 4.6)));
		Bitmap saveBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_save);
		saveButton.setImageBitmap(saveBitmap);
		saveButton.setBackgroundColor(Color.parseColor("#2196F3"));
		saveButton.setX((screenWidth / 3) * 2);
		saveButton.setY(0);
		saveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Edit mode is cleared first, because the capture draws the canvas exactly as it
				// currently looks.
				if (selectedSticker != null) {
					selectedSticker.setInEdit(false);
				}
				new SaveImageTask().execute("");
			}
		});

		eraseButton = new ImageView(this);
		eraseButton.setLayoutParams(new LinearLayout.LayoutParams(0, (int) (((screenWidth / 4) * 3) / 4.6)));
		Bitmap eraseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_erase);
		eraseButton.setImageBitmap(eraseBitmap);
		eraseButton.setBackgroundColor(Color.parseColor("#2196F3"));
		eraseButton.setX(0);
		eraseButton.setY(0);
		eraseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Confirming only finishes this activity, returning to whichever screen
					// started it. No file is touched.
					dialogBuilder = new AlertDialog.Builder(Activity_Editor.this);
					dialogBuilder.setMessage("Are you sure want to Re_erase ?");
					dialogBuilder.setCancelable(true);
					dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@SuppressLint("InlinedApi")
						public void onClick(DialogInterface dialog, int id) {
							finish();
						}
					});
					dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});

					AlertDialog confirmDialog = dialogBuilder.create();
					confirmDialog.show();
				} catch (Exception e) { }
			}
		});

		// The list must exist before the first addSticker call below, because addSticker appends
		// to it.
		stickerViews = new ArrayList<View>();
		
		// A white square screenWidth on each side, moved down by screenHeight / 10 so it sits
		// below the top buttons. For example, it is 1080x1080 at y 192 on a 1080x1920 screen.
		canvasLayout = new FrameLayout(this);
		canvasLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, (screenWidth * 1) / 1));
		canvasLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		canvasLayout.setY(screenHeight / 10);
		
		// FrameLayout children draw in the order they are added. Where they overlap, the canvas,
		// then the bottom panel, and finally the banner are drawn over the top buttons.
		editorFrame.addView(saveButton);
		editorFrame.addView(eraseUseButton);
		editorFrame.addView(eraseButton);
		editorFrame.addView(paintButton);
		editorFrame.addView(canvasLayout);
		
		mainImage = new ImageView(this);
		// Default background until the user picks one. If loadAssetBitmap returns null, the image
		// view stays empty.
		mainImage.setImageBitmap(loadAssetBitmap(this, "background_big/background_big_2.webp"));
		mainImage.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, (screenWidth * 1) / 1));
		// Tapping the background leaves edit mode without selecting another sticker.
		mainImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View view) {
				if (selectedSticker != null) {
					selectedSticker.setInEdit(false);
				}
			}
		});
		
		canvasLayout.addView(mainImage);

		// The first sticker is the bitmap placed in AppGlobals by the screen that opened this one.
		// It is cleared after use so it is not added twice. When it is missing, finish() is
		// called, but that does not end onCreate, so the rest of the setup still runs.
		Bitmap mBitmap = AppGlobals.pendingBitmap;
		if (mBitmap != null) {
			addSticker(mBitmap);
			AppGlobals.pendingBitmap = null;
		} else {
			finish();
			Toast.makeText(this,"Something wrong....\nPlease try again", Toast.LENGTH_SHORT).show();
		}

		stickerScroll = new HorizontalScrollView(this);
		stickerScroll.setHorizontalScrollBarEnabled(false);

		LinearLayout stickerContainer = new LinearLayout(this);
		stickerContainer.setBackgroundColor(Color.parseColor("#2196F3"));
		FrameLayout.LayoutParams stickerContainerParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, (int) ((screenHeight * 0.12)));
		stickerContainerParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		stickerContainer.setLayoutParams(stickerContainerParams);
		stickerScroll.addView(stickerContainer);
		keyboardLayout.addView(stickerScroll);

		// Creates 85 sticker thumbnails from sticker_small_big/stickers_i.webp, each fitted inside
		// a 0.09-height square. StickerClickListener receives the same index i as the file name.
		for (int i = 0; i < 85; i++) {
			stickerItemLayout = ViewFactory.createFrame(this,
					0, 0,
					(int) ((screenHeight * 0.12)),
					(int) ((screenHeight * 0.12)));
			final ImageView stickerThumb = ViewFactory.createImageView(this, 0, 0, (int) ((screenHeight * 0.09)), (int) ((screenHeight * 0.09)));

			BaseRequestOptions stickerRequest = com.bumptech.glide.Glide.with(Activity_Editor.this)
					.load(Uri.parse("file:///android_asset/sticker_small_big/stickers_" + i + ".webp"))
					.optionalTransform(DownsampleStrategy.FIT_CENTER, new FitCenter());
			stickerRequest.isScaleOnlyOrNoTransform = true;
			((RequestBuilder) stickerRequest).into(stickerThumb);

			stickerItemLayout.addView(stickerThumb);
			stickerContainer.addView(stickerItemLayout);
			stickerThumb.setOnClickListener(new StickerClickListener(this, i));
		}
		stickerScroll.setVisibility(View.GONE);

		// A third strip holding the same 23 background files, fitted rather than cropped and sent
		// to HiddenBackgroundClickListener. Code in this class only ever sets it to GONE.
		hiddenScroll = new HorizontalScrollView(this);
		hiddenScroll.setHorizontalScrollBarEnabled(false);
		
		LinearLayout hiddenLayout = new LinearLayout(this);
		FrameLayout.LayoutParams lpHidden = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, (int) ((screenHeight * 0.12)));
		lpHidden.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		hiddenLayout.setLayoutParams(lpHidden);
		hiddenScroll.addView(hiddenLayout);
		hiddenScroll.setVisibility(View.GONE);
		keyboardLayout.addView(hiddenScroll);

		for (int i = 0; i < 23; i++) {
			FrameLayout backgroundItemLayout = ViewFactory.createFrame(this,
					0, 0,
					(int) ((screenHeight * 0.12)),
					(int) ((screenHeight * 0.12)));
			final ImageView backgroundView = ViewFactory.createImageView(this, 0, 0, (int) ((screenHeight * 0.09)), (int) ((screenHeight * 0.09)));

			BaseRequestOptions backgroundRequest = com.bumptech.glide.Glide.with(Activity_Editor.this)
					.load(Uri.parse("file:///android_asset/background_small/background_small_" + i + ".webp"))
					.optionalTransform(DownsampleStrategy.FIT_CENTER, new FitCenter());
			backgroundRequest.isScaleOnlyOrNoTransform = true;
			((RequestBuilder) backgroundRequest).into(backgroundView);

			backgroundItemLayout.addView(backgroundView);
			hiddenLayout.addView(backgroundItemLayout);
			backgroundView.setOnClickListener(new HiddenBackgroundClickListener(this, i));
		}
		
		editorFrame.setBackgroundColor(Color.parseColor("#ffffff"));
		editorFrame.addView(bottomPanel);
		MobileAds.initialize(Activity_Editor.this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		// Installs a request configuration with an empty test-device list as the global ad
		// setting.
		ArrayList testDeviceIds = new ArrayList<>();
		RequestConfiguration requestConfiguration = new RequestConfiguration(-1, -1, null, testDeviceIds);
		MobileAds.setRequestConfiguration(requestConfiguration);
		
		bannerAd = new AdView(this);
		bannerAd.setAdUnitId(getResources().getString(R.string.ads_banners));
		bannerAd.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
		// banner width in dp: the frame's width, or the screen width before layout
		Display adDisplay = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		adDisplay.getMetrics(outMetrics);
		float density = outMetrics.density;
		// getWidth returns 0 here because onCreate runs before the first layout pass, so the
		// display width is what is normally used.
		float adWidthPixels = editorFrame.getWidth();
		if (adWidthPixels == 0.0f) {
			adWidthPixels = outMetrics.widthPixels;
		}
		// Example: 1080 pixels at density 2.75 is 392.7 dp, which the int cast truncates to 392.
		bannerAd.setAdSizes(new AdSize[]{AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / density))});
		FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		bannerParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
		bannerAd.setLayoutParams(bannerParams);
		editorFrame.addView(bannerAd);
		AdRequestDataBuilder adRequestBuilder = new AdRequestDataBuilder();
		adRequestBuilder.testDeviceIds.add("YOUR_TEST_DEVICE_ID");
		final AdRequestData adRequest = new AdRequestData(adRequestBuilder);
		bannerAd.delegate.loadAd(adRequest);
		bannerAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {

				// Rebuilds the panel params with the same size and bottom gravity plus a margin.
				// The margin is the standard 50 dp banner height in pixels, rounded by adding 0.5:
				// 50 × 2.75 + 0.5 gives 138 px.
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, (int) (screenHeight / 3.5));
				layoutParams.gravity = Gravity.BOTTOM;
				layoutParams.bottomMargin = (int) (getResources().getDisplayMetrics().density * AdSize.BANNER.getHeight() + 0.5f);
				bottomPanel.setLayoutParams(layoutParams);// shift the bottom panel above the banner
			}

			@Override
			public void onAdClosed() {


			}

			@Override
			public void onAdOpened() {

			}
		});
		
	}

	/**
	 * onPause, onResume and onDestroy each forward to the banner, so it pauses, resumes and is
	 * released along with the activity. Errors from these calls are swallowed.
	 */
	@Override
	public void onDestroy() {

		try {
			if (bannerAd != null) {
				bannerAd.destroy();
			}
		} catch (Exception e) { }
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes whatever strip or scrim is open. Only when nothing is shown does it
		// ask for confirmation, and Yes hands off to onBackPressed. Each press with nothing open
		// builds a new dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (stickerScroll.getVisibility() == View.VISIBLE || scrimLayout.getVisibility() == View.VISIBLE || backgroundScroll.getVisibility() == View.VISIBLE
					|| scrimLayout.getVisibility() == View.VISIBLE) {
				stickerScroll.setVisibility(View.GONE);
				scrimLayout.setVisibility(View.GONE);
				backgroundScroll.setVisibility(View.GONE);
				hiddenScroll.setVisibility(View.GONE);
			} else {

				dialogBuilder = new AlertDialog.Builder(this);
				dialogBuilder.setMessage("Are you sure want to back?");
				dialogBuilder.setCancelable(true);
				dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@SuppressLint("InlinedApi")
					public void onClick(DialogInterface dialog, int id) {
						onBackPressed();
					}
				});
				dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});

				AlertDialog confirmDialog = dialogBuilder.create();
				confirmDialog.show();
			}
		}
		return false;
	}

	/**
	 * Captures canvasLayout into a bitmap on the UI thread in onPreExecute, where views are drawn.
	 * It writes the PNG on the background thread and opens the share screen on success. An empty
	 * result string means nothing was saved.
	 */
	private class SaveImageTask extends AsyncTask<String, String, String> {

		final ProgressDialog progressDialog = new ProgressDialog(Activity_Editor.this);
		Bitmap finalBitmap = null;
		String savedPath = "";
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();
			try {
				// createBitmap copies the drawing-cache bitmap, so the copy stays valid after the
				// cache is disabled and released.
				canvasLayout.setDrawingCacheEnabled(true);
				finalBitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());
				canvasLayout.setDrawingCacheEnabled(false);
			} catch (Error e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The fallback draws the view into a new ARGB_8888 bitmap of its current size. A width
			// or height of 0 throws inside the try, leaving finalBitmap null, so doInBackground
			// saves nothing and returns an empty string.
			if (finalBitmap == null) {
				try {

					finalBitmap = Bitmap.createBitmap(canvasLayout.getWidth(),
							canvasLayout.getHeight(), Bitmap.Config.ARGB_8888);

					Canvas canvas = new Canvas(finalBitmap);
					canvasLayout.draw(canvas);
				} catch (Error e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		@Override
		protected String doInBackground(String... params) {
			String resultPath = "";
			try {
				if (finalBitmap != null) {
					String picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
					File saveDir = new File(picturesPath);

					// The target folder is Pictures joined with sdcard_saved. If it is missing and
					// cannot be created, a toast is posted to the UI thread and the empty path is
					// returned.
					String folderName = getResources().getString(R.string.sdcard_saved);
					saveDir = new File(saveDir, "/" + folderName);

					if (!saveDir.exists()) {
						if (!saveDir.mkdirs()) {
							Log.d("", "Can't create directory to save image.");
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveerror), Toast.LENGTH_LONG).show();
								}
							});
							return resultPath;
						}
					}

					// The name carries the current time in milliseconds, so saves made in
					// different milliseconds get different names. An existing file with the same
					// name is overwritten, because FileOutputStream truncates it.
					String fileName = "Photo_" + System.currentTimeMillis() + ".png";
					savedPath = saveDir.getPath() + File.separator + fileName;
					File file = new File(savedPath);
					if (!file.exists()) {
						file.createNewFile();
					}
					FileOutputStream out = new FileOutputStream(file);
					// PNG is lossless, so the quality value 100 has no effect. The bitmap is
					// recycled right after writing, since nothing reads it afterward.
					finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
					if (finalBitmap != null) {
						finalBitmap.recycle();
						finalBitmap = null;
					}
					// The scan broadcast lets the system media index pick up the new file so
					// galleries can list it.
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
					resultPath = savedPath;
				}
			} catch (Error e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return resultPath;
		}
		
		@Override
		protected void onPostExecute(String path) {
			super.onPostExecute(path);
			progressDialog.dismiss();

			// path is non-empty only after a file was written, and it then equals savedPath.
			if (!path.equals("")) {
				// Editor_Share receives the saved path and a fixed origin tag. The interstitial is
				// shown after the share screen starts, and only if interstitialAd was set
				// elsewhere.
				Intent intent = new Intent(Activity_Editor.this, Editor_Share.class);
				intent.putExtra("path", savedPath);
				intent.putExtra("from", "PeircingImage");
				startActivity(intent);
				if(interstitialAd!=null){
					interstitialAd.show(Activity_Editor.this);
				}
			}
		}
	}

	@Override
	public void onPause() {
		try {
			if (bannerAd != null) {
				bannerAd.pause();
			}
		} catch (Exception e) { }
		super.onPause();
	}
	
	@Override
	public void onResume() {

		super.onResume();
		try {

			// When resumeFromBubble is set, AppGlobals.cachedBitmap is added as a full-size
			// sticker and false is stored under a fixed preference key. The flag is reset on every
			// resume, so each set adds one sticker. Any exception is swallowed, and it also skips
			// bannerAd.resume.
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			if(resumeFromBubble){
				addFullSizeSticker(AppGlobals.cachedBitmap);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("com.tai.cutout.bubble_id.true", false);
				editor.apply();



			}
			resumeFromBubble = false;

			if (bannerAd != null) {
				bannerAd.resume();
			}
		} catch (Exception e) {

		}
	}
		
}
