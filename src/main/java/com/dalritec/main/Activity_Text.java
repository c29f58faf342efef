/*
 * Builds a screen for styling one line of text and placing photos over it, then saving the result.
 * `onCreate` creates most views in code and positions them as fractions of `screenWidth` and
 * `screenHeight`. Seek bars, a font strip, a gravity dialog and two color pickers restyle
 * `previewText`; the shadow listeners share the `shadowDx`, `shadowDy`, `shadowRadius` and
 * `shadowColor` fields and reapply all four on each change. Gallery and camera results arrive in
 * `onActivityResult`, which scales or decodes them, adds a white border and places each one as a
 * `StickerView` in `textFrame`; request code 3 stack-blurs an image into `backgroundView`. Done
 * and share capture `textFrame` to a bitmap and pass it to `SaveAndShareTask`, which caches it,
 * optionally writes a PNG, then either opens a share chooser or finishes.
 */
package com.dalritec.main;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import base.BaseActivity;

import colorpicker.ColorPickerDialog;

import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.R;

import ui.restore.AppGlobals;

import listener.ShadowColorListener;
import listener.TextColorListener;

import sticker.StickerManager;
import sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Activity_Text extends BaseActivity {
	
	/**
	 * Opaque ARGB value passed as the starting color to both `ColorPickerDialog` calls, the shadow
	 * picker and the text picker.
	 */
	public int textColor = 0xffac3342;
	
	/**
	 * Seek bar max is 30, so progress 0..30 maps to a vertical shadow offset of -15..+15; progress
	 * 15 gives no offset.
	 */
	public class ShadowYSeekListener implements SeekBar.OnSeekBarChangeListener{

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Example: progress 20 gives `shadowDy` 5. All four shadow values are passed again
			// because `setShadowLayer` replaces the whole shadow layer.
			shadowDy = progress - 15;
			previewText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
		
	}
	
	/**
	 * Same mapping as the Y listener but for the horizontal offset: progress 0..30 becomes
	 * -15..+15.
	 */
	public class ShadowXSeekListener implements SeekBar.OnSeekBarChangeListener{

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			shadowDx = progress - 15;
			previewText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
			

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
		
	}	
	
	/**
	 * Registered on `previewText`; its `onClick` is empty, so taps on the preview text do nothing
	 * here.
	 */
	public class PreviewClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			
		}
		
	}
	
	public class PickImageClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Gallery pick over external images; request code 4 is handled in `onActivityResult`,
			// where the picked file becomes a bordered sticker.
			Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

			startActivityForResult(
					Intent.createChooser(intent, "Select Picture"), 4);			
			
		}
		
	}
	
	/**
	 * Asks the camera app to write its full-size photo to a fixed file, so a new capture
	 * overwrites the previous one.
	 */
	public class CameraClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


			// `onActivityResult` rebuilds this exact path for request code 2, so both places must
			// build the same file name.
			File outputFile = new File(android.os.Environment
					.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES)
					+ File.separator + "image.jpg");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));

			startActivityForResult(intent, 2);
			
		}
		
	}
	
	/**
	 * Attached to `placeholderButton`, which therefore reacts to taps with no action.
	 */
	public class NoOpClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			
		}
		
	}
	
	/**
	 * Supplies the 15 preview images for the font strip; position N shows asset
	 * `font_image/font_N.png` and is matched to font file `font_suit_N` by the strip's click
	 * listener, so both counts must change together.
	 */
	public BaseAdapter fontAdapter = new BaseAdapter() {

		@SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new item view is inflated on every call and `convertView` is not reused.
			LayoutInflater layoutInflater = LayoutInflater.from(parent
					.getContext());
			// For set each item with image
			convertView = layoutInflater.inflate(
					R.layout.item_3, null);
			final ImageView imageView = convertView
					.findViewById(R.id.btnGallery);

			imageView.setImageBitmap(loadAssetBitmap(
					Activity_Text.this, "font_image/font_" + position + ".png"));

			imageView.setBackgroundColor(Color.parseColor("#ffffff"));

			// Renumbers the inflated child's id to the item position, so a later
			// `findViewById(R.id.btnGallery)` on this item would no longer find it.
			imageView.setId(position);

			return convertView;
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
		public int getCount() {
			// Must equal the number of font files the item click handler can load, positions 0
			// through 14.
			return 15;
		}
	};
	
	
	/**
	 * Pixel size of the default display, set in `onCreate`. All layout math and the gallery-image
	 * scaling in `onActivityResult` read these, so they are valid only after `onCreate` has run.
	 */
	public static int screenWidth, screenHeight;
	/**
	 * The sticker currently in edit mode. It is static, so it outlives this activity instance;
	 * `addSticker`, the share button and `DeselectClickListener` switch its edit state.
	 */
	public static StickerView currentSticker;
	public LinearLayout inputLayout, topLayout,  colorLayout;
	
	public ImageView backgroundView, behindImage;
	public TextView previewText, labelSize, labelShadowX, labelShadow, labelShadowY;
	
	
	public Button placeholderButton, pickImageButton, cameraButton, shadowButton, paintButton,  gravityButton, doneButton, shareButton;
	/**
	 * Every sticker added through `addSticker`. It is created at the end of `onCreate`, so
	 * `addSticker` must not run before that.
	 */
	public ArrayList<View> stickers;
	
	
	/**
	 * Renders a view into a new ARGB_8888 bitmap of its current size: the background is drawn
	 * first, or white when there is none, then the view and its children. The view must already be
	 * laid out, since `createBitmap` rejects a zero width or height.
	 */
	public static Bitmap captureView(View view)
	{
		Bitmap bitmap=Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		
		Canvas canvas=new Canvas(bitmap);
		
		Drawable background=view.getBackground();
		
		if(background!=null)
			background.draw(canvas);
		else
			canvas.drawColor(Color.WHITE);
		
		view.draw(canvas);
		
		return bitmap;
	}
	
	/**
	 * Wraps a bitmap in a new `StickerView` and adds it to `textFrame` and `stickers`. It then
	 * moves edit mode from the previous `currentSticker` to the new one, so through this path only
	 * the newest sticker is left in edit mode.
	 */
	public final void addSticker(Bitmap bitmap)
	{
		final StickerView sticker = new StickerView(this);
		sticker.setImageBitmap(bitmap);
		sticker.setOperationListener(new StickerView.OperationListener() {
		});
		
		// `FILL_PARENT` on both axes makes each sticker view cover the whole frame; stickers stack
		// in the order they are added.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

		textFrame.addView(sticker, layoutParams);
		stickers.add(sticker);
		if(currentSticker!=null){
			currentSticker.setInEdit(false);
		}
		currentSticker=sticker;
		currentSticker.setInEdit(true);
	}
	
	/**
	 * Stores the captured bitmap in AppGlobals.cachedBitmap; to share, it also saves it as
	 * Photo_<ms>.png under Pictures + sdcard_saved. Afterwards it either opens the share chooser or
	 * finishes the activity.
	 */
	public class SaveAndShareTask extends AsyncTask<Void, Void, Void>
		{
		/**
		 * Bitmap to cache and save, and whether to write a file and open the share chooser
		 * afterwards.
		 */
		public Bitmap bitmap;
		public boolean share;
		/**
		 * Runs on the UI thread when a button handler creates the task, so the progress dialog
		 * appears before work starts. A second task would overwrite the shared `progressDialog`
		 * field.
		 */
		public SaveAndShareTask(Bitmap bitmap, boolean share) {
	        super();
	        this.bitmap=bitmap;
	        this.share=share;
	        progressDialog = new ProgressDialog(Activity_Text.this);
	        progressDialog.setMessage("Loading..");
	        progressDialog.show();

	    }


		@Override
		public Void doInBackground(Void... voids) {
			
			// Runs off the main thread. The cache is set for both Done and share, before any file
			// work.
			AppGlobals.cachedBitmap = bitmap;
			if(share){
				// The directory is created under public Pictures with a name from a string
				// resource, and the file name carries the current millisecond time. If the
				// directory or file cannot be opened, the `IOException` is caught and `sharePath`
				// keeps its earlier value.
				File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.sdcard_saved));
				dir.mkdirs();
				File file = new File(dir, "Photo_" + System.currentTimeMillis() + ".png");
				try {
					FileOutputStream out = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
					// Written on the background thread and read in `onPostExecute`, which the
					// framework runs after `doInBackground` completes.
					sharePath = file.getAbsolutePath();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

            return null;
		}
		
		/**
		 * Back on the UI thread: dismisses the dialog first, then picks between sharing and
		 * finishing.
		 */
		@Override
      public void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            
            
            // Done passes `share` false, so it always reaches `finish`. Share opens the chooser
            // only when some path has been recorded; if the first save failed and `sharePath` is
            // still "", the activity finishes instead.
            if(!sharePath.equals("") && share){
	            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				// Subject
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
				// Text
				shareIntent.putExtra(Intent.EXTRA_TEXT,
						"Here is the share content body");
				// Set path to image
				Uri uri = Uri.fromFile(new File(sharePath));
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
	 
				startActivity(Intent.createChooser(shareIntent, "Share via"));
            } else{
            	finish();
            }
		
		}

		}

	/**
	 * Results for request code 2000 are checked before the `RESULT_OK` filter: result 2000 just
	 * finishes, while result 4000 is passed back to this activity's caller before finishing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode==2000 && requestCode==2000){
			finish();
		}
		if(resultCode==4000 && requestCode==2000){
			setResult(4000);
			finish();
		}		
		
		// Every image branch below runs only for a successful result, so a cancelled pick or
		// capture changes nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		
		Bitmap bitmap = null;
		
		if (requestCode == 1) {
			
			Uri uri  = data.getData();
			String filePath = getRealPathFromUri(uri);

			if (filePath != null) {
				
				bitmap = BitmapFactory.decodeFile(filePath);

				// Aspect ratio width/height, used to keep proportions when shrinking to the screen
				// width. Example: 2000x1000 on a 1080-px screen gives ratio 2.0 and a 1080x540
				// result.
				float imageSizeRatio = ((float)bitmap.getWidth()/(float)bitmap.getHeight());
			
				
				
				if(bitmap.getWidth()>screenWidth){
									
					bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, (int)((float)screenWidth/imageSizeRatio), false);
				
					}			
			} 
		} else if (requestCode == 2) {
			
			// Same file the camera intent was told to write to.
			File cameraFile = new File(android.os.Environment
			.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES)
			+ File.separator + "image.jpg");
			String cameraPath = cameraFile.getAbsolutePath();

			
			BitmapFactory.Options options = new BitmapFactory.Options();

			// The bounds-only pass fills `outWidth` and `outHeight` without allocating pixels, so
			// the sample size can be chosen before the real decode.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(cameraPath, options);
			int imageHeight = options.outHeight;
			int imageWidth = options.outWidth;
			// RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4 and carries no alpha.
			options.inPreferredConfig = Bitmap.Config.RGB_565;   

			int maxHeight = 700;
			int maxWidth = 1000;
			int inSampleSize = 1;

			// Example: a 3000x4000 photo gives round(4000/700)=6, and 3000/6=500 fits the width
			// limit, so 6 stays. A 4000x1000 photo gives 1 from height, then 4000 > 1000 replaces
			// it with round(4000/1000)=4. The decoder rounds non-power-of-two sample sizes down,
			// so 6 acts as 4.
			if (imageHeight > maxHeight) {
			    inSampleSize = Math.round((float)imageHeight / (float)maxHeight);
			}
			int expectedWidth = imageWidth / inSampleSize;

			if (expectedWidth > maxWidth) {
			    inSampleSize = Math.round((float)imageWidth / (float)maxWidth);
			}


			options.inSampleSize = inSampleSize;

			// Decode bitmap with inSampleSize set
			//reset options.inJustDecodeBounds
			options.inJustDecodeBounds = false;

			bitmap = BitmapFactory.decodeFile(cameraPath, options);

			// Camera photos are normalized to a 500-px short side with a 20-px white frame before
			// becoming a sticker.
			bitmap = addBorder(bitmap, 20);				
				
			addSticker(bitmap);
			
		} 
		else if (requestCode==3){
			
			// Request code 3 turns the picked image into a blurred backdrop instead of a sticker.
			Uri uri  = data.getData();
			String filePath = getRealPathFromUri(uri);

			if (filePath != null) {
				
				
				bitmap = BitmapFactory.decodeFile(filePath);
				
				// Forces 900x900 whatever the source aspect ratio, so non-square images are
				// stretched.
				Bitmap squareBitmap = Bitmap.createScaledBitmap(bitmap, 900, 900, false);
				
				// With a factor of 1 the next scale keeps 900x900, so the blur always works on
				// 810,000 pixels.
				float scaleFactor = 1;
				
				int scaledWidth = Math.round(scaleFactor*(float)squareBitmap.getWidth());
				int scaledHeight = Math.round(scaleFactor*(float)squareBitmap.getHeight());
				
				
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(squareBitmap, scaledWidth, scaledHeight, false);				
				
				// A mutable copy is needed because `setPixels` writes the blurred result back into
				// it.
				Bitmap blurredBitmap = scaledBitmap.copy(scaledBitmap.getConfig(), true);
				
				int w = blurredBitmap.getWidth(), h = blurredBitmap.getHeight();

			    // Packed ARGB pixels in row-major order: index = y * w + x.
			    int[] pix = new int[w * h];
			    blurredBitmap.getPixels(pix, 0, w, 0, 0, w, h);

			    // stack blur: a horizontal pass into r1/g1/b1, then a vertical pass back into pix
			    int radius = 40;

			    // `w1` and `h1` are the last valid column and row, used to clamp samples that fall
			    // outside the image at its edges.
			    int w1 = w - 1;
			    int h1 = h - 1;
			    int wh = w * h;
			    // The sliding window holds radius*2+1 pixels, 81 for radius 40.
			    int div = radius + radius + 1;
			    	    
				// Per-channel results of the horizontal pass, which the vertical pass reads as its
				// input.
				int[] r1 = new int[wh];
				int[] g1 = new int[wh];
				int[] b1 = new int[wh];
				// Caches the index of the pixel entering the window for each column, or the row
				// offset in the second pass. It is filled on the first row or column only and
				// reused after that.
				int[] vmin = new int[Math.max(w, h)];

				// lookup table dividing a weighted sum by (radius + 1)^2
				int divsum = (radius + 1) * (radius + 1);
				// Each window pixel is weighted radius+1-|offset|, peaking at 41 in the center;
				// the weights add up to 41*41 = 1681. A channel sum is at most 255*1681, so
				// `dv[sum]` is its weighted average. Example: a flat channel of 200 sums to
				// 336,200, and `dv` gives 200.
				int[] dv = new int[256 * divsum];
				for (int i = 0; i < 256 * divsum; i++)
					dv[i] = i / divsum;

				// Circular buffer holding the RGB of every pixel in the current window.
				int[][] sir = new int[div][3];

			    int rsum, gsum, bsum, routsum, goutsum, boutsum, rinsum, ginsum, binsum;
			    int p, stackpointer;
			    int yi = 0, yw = 0;

			    // first pass, run left to right
			    for (int y = 0; y < h; y++) {
			    	// Sums restart for each row. The out-sums hold the center and left half, the
			    	// in-sums hold the right half.
			    	rsum = gsum = bsum = routsum = goutsum = boutsum = rinsum = ginsum = binsum = 0;
			    	for (int i = -radius; i <= radius; i++) {
			    		// Offsets left of column 0 clamp to it, and offsets past the last column
			    		// clamp to `w1`, so edge pixels are repeated.
			    		p = pix[yi + Math.min(w1, Math.max(i, 0))];
			    		int[] stack = sir[i + radius];
			    		stack[0] = (p & 0xff0000) >> 16;
			    		stack[1] = (p & 0x00ff00) >> 8;
			    		stack[2] = (p & 0x0000ff);
			    		int rbs = radius + 1 - Math.abs(i);
			    		rsum += stack[0] * rbs;
			    		gsum += stack[1] * rbs;
			    		bsum += stack[2] * rbs;
			    		// Pixels right of center are still gaining weight as the window slides, so
			    		// they go to the in-sums; the center and left pixels are losing weight, so
			    		// they go to the out-sums.
			    		if (i > 0) {
			    			rinsum += stack[0];
			    			ginsum += stack[1];
			    			binsum += stack[2];
			    		} else {
			    			routsum += stack[0];
			    			goutsum += stack[1];
			    			boutsum += stack[2];
			    		}
			    	}
			    	// The stack index of the window center.
			    	stackpointer = radius;

			    	for (int x = 0; x < w; x++) {
			    		r1[yi] = dv[rsum];
			    		g1[yi] = dv[gsum];
			    		b1[yi] = dv[bsum];

			    		// Sliding one pixel drops one weight unit from every pixel in the left
			    		// half, so the whole out-sum is subtracted.
			    		rsum -= routsum;
			    		gsum -= goutsum;
			    		bsum -= boutsum;

			    		// The oldest entry, which is leaving the window. Example: `stackpointer`
			    		// 40 with radius 40 gives index 0, the leftmost sample.
			    		int[] stack = sir[(stackpointer - radius + div) % div];

			    		routsum -= stack[0];
			    		goutsum -= stack[1];
			    		boutsum -= stack[2];

			    		if (y == 0) {
			    			// The entering pixel sits radius+1 to the right, clamped at the last
			    			// column; it is computed once on row 0 because it is the same for
			    			// every row.
			    			vmin[x] = Math.min(x + radius + 1, w1);
			    		}
			    		// `yw` is the start of the current row in `pix`.
			    		p = pix[yw + vmin[x]];

			    		stack[0] = (p & 0xff0000) >> 16;
			    		stack[1] = (p & 0x00ff00) >> 8;
			    		stack[2] = (p & 0x0000ff);

			    		rinsum += stack[0];
			    		ginsum += stack[1];
			    		binsum += stack[2];

			    		// Adding the in-sum gives one more weight unit to every pixel in the right
			    		// half, including the one just entered.
			    		rsum += rinsum;
			    		gsum += ginsum;
			    		bsum += binsum;

			    		// The pixel that was just right of center becomes the new center and moves
			    		// from the in-sums to the out-sums.
			    		stackpointer = (stackpointer + 1) % div;
			    		stack = sir[stackpointer];

			    		routsum += stack[0];
			    		goutsum += stack[1];
			    		boutsum += stack[2];

			    		rinsum -= stack[0];
			    		ginsum -= stack[1];
			    		binsum -= stack[2];

			    		// `yi` steps through the output arrays in the same row-major order as
			    		// `pix`.
			    		yi++;
			    	}
			    	yw += w;
			    }

			    // second pass, run top to bottom
			    for (int x = 0; x < w; x++) {
			    	// The vertical pass repeats the same sliding scheme down each column, reading
			    	// the horizontal results.
			    	rsum = gsum = bsum = routsum = goutsum = boutsum = rinsum = ginsum = binsum = 0;
			    	// `yp` is the row offset of the sample; negative offsets above the top clamp
			    	// to row 0 in the next line.
			    	int yp = -radius * w;
			    	for (int i = -radius; i <= radius; i++) {
			    		yi = Math.max(0, yp) + x;
			    		int[] stack = sir[i + radius];
			    		stack[0] = r1[yi];
			    		stack[1] = g1[yi];
			    		stack[2] = b1[yi];
			    		int rbs = radius + 1 - Math.abs(i);
			    		rsum += r1[yi] * rbs;
			    		gsum += g1[yi] * rbs;
			    		bsum += b1[yi] * rbs;
			    		if (i > 0) {
			    			rinsum += stack[0];
			    			ginsum += stack[1];
			    			binsum += stack[2];
			    		} else {
			    			routsum += stack[0];
			    			goutsum += stack[1];
			    			boutsum += stack[2];
			    		}
			    		// For this 900-row image the check always holds, since i is at most 40.
			    		if (i < h1) {
			    			yp += w;
			    		}
			    	}
			    	yi = x;
			    	stackpointer = radius;

			    	for (int y = 0; y < h; y++) {
			    		// keep the alpha channel of the source pixel
			    		pix[yi] = (pix[yi] & 0xff000000) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];

			    		rsum -= routsum;
			    		gsum -= goutsum;
			    		bsum -= boutsum;

			    		int[] stack = sir[(stackpointer - radius + div) % div];

			    		routsum -= stack[0];
			    		goutsum -= stack[1];
			    		boutsum -= stack[2];

			    		if (x == 0) {
			    			// The entering row is stored as a row offset (row times w), clamped at
			    			// the last row.
			    			vmin[y] = Math.min(y + radius + 1, h1) * w;
			    		}
			    		p = x + vmin[y];

			    		stack[0] = r1[p];
			    		stack[1] = g1[p];
			    		stack[2] = b1[p];

			    		rinsum += stack[0];
			    		ginsum += stack[1];
			    		binsum += stack[2];

			    		rsum += rinsum;
			    		gsum += ginsum;
			    		bsum += binsum;

			    		stackpointer = (stackpointer + 1) % div;
			    		stack = sir[stackpointer];

			    		routsum += stack[0];
			    		goutsum += stack[1];
			    		boutsum += stack[2];

			    		rinsum -= stack[0];
			    		ginsum -= stack[1];
			    		binsum -= stack[2];

			    		yi += w;
			    	}
			    }

			    // The blurred pixels go back into the mutable copy, which then replaces the
			    // backdrop image.
			    blurredBitmap.setPixels(pix, 0, w, 0, 0, w, h);
			    
			    backgroundView.setImageBitmap(blurredBitmap);

			} 
			
		}
		else if (requestCode==4){
			
			Uri uri  = data.getData();
			String filePath = getRealPathFromUri(uri);

			if (filePath != null) {
				
				
				// Gallery stickers are handled like request code 1 and then framed like camera
				// stickers.
				bitmap = BitmapFactory.decodeFile(filePath);
				// A file that can't be read decodes to null and adds no sticker.
				if (bitmap == null) {
					return;
				}
				
				float imageSizeRatio = ((float)bitmap.getWidth()/(float)bitmap.getHeight());
				
				
				
				// Only images wider than the screen are shrunk; narrower ones keep their size
				// until `addBorder` rescales them.
				if(bitmap.getWidth()>screenWidth){
					
					bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, (int)((float)screenWidth/imageSizeRatio), false);
				
					}				
			    
			    bitmap = addBorder(bitmap, 20);				
				
				addSticker(bitmap);

			}
			
		}
	}
	
	/**
	 * Shadow state shared by the three shadow seek listeners. These start values apply from the
	 * first seek-bar move; until then the shadow set in `onCreate` has radius 0, which shows no
	 * shadow.
	 */
	public int shadowColor = Color.BLACK, shadowDx=5, shadowDy=5, shadowRadius=3;
	
	/**
	 * Progress 0..20, the seek bar max, is used directly as the blur radius; 0 removes the shadow.
	 */
	public class ShadowRadiusSeekListener implements SeekBar.OnSeekBarChangeListener{

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			shadowRadius = progress;
			previewText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
			
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
		
	}
	
	public class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener{

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// The one-argument `setTextSize` takes sp units, so progress 0..200 maps to 0..200 sp;
			// progress 0 hides the text.
			previewText.setTextSize(progress);
			
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
		
	}


	/**
	 * Shared by every `SaveAndShareTask`; each constructor replaces it with a new dialog, and
	 * `onPostExecute` dismisses it.
	 */
	public ProgressDialog progressDialog;
	/**
	 * Stays "" until a share save succeeds, then keeps the last saved file's path across later
	 * tasks.
	 */
	public String sharePath = "";
	/**
	 * The container captured into the output bitmap; it holds `previewText` and every sticker.
	 */
	public FrameLayout textFrame;
	
	
	/**
	 * The order matters: window features come before `setContentView`, `screenWidth` and
	 * `screenHeight` are read before any layout math, and `textFrame` is re-added last so it is
	 * drawn above the other views.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before `setContentView`; requesting them afterwards
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		
		setContentView(R.layout.activity_text);
		
		rootLayout = findViewById(R.id.root_layout);
		
		rootLayout.setBackgroundColor(Color.parseColor("#e9e9e9"));
		
		Intent intent = getIntent();
		intent.getIntExtra("number_frame", 0);
		
		
		backgroundView = new ImageView(this);
		
		Bitmap backgroundBitmap = loadAssetBitmap(Activity_Text.this, "Background/background_1.png");
																
		
		backgroundView.setImageBitmap(backgroundBitmap);
		
		// Raw display pixels, stored statically for reuse by other methods.
		screenWidth = (getWindowManager().getDefaultDisplay().getWidth());
		screenHeight = (getWindowManager().getDefaultDisplay().getHeight()); 
		
		topLayout = new LinearLayout(this);

		ActionBar.LayoutParams topLayoutParam = new ActionBar.LayoutParams(screenWidth, screenWidth*16/16);

		topLayout.setX(0);
		topLayout.setY((int)(screenHeight/5));
		topLayout.setLayoutParams(topLayoutParam);
		topLayout.setBackgroundColor(Color.TRANSPARENT);
			

		colorLayout = new LinearLayout(this);

		ActionBar.LayoutParams colorLayoutParam = new ActionBar.LayoutParams(screenWidth, screenWidth*16/16);
		colorLayout.setX(0);
		colorLayout.setY(0);
		colorLayout.setLayoutParams(colorLayoutParam);
		colorLayout.setBackgroundColor(Color.parseColor("#98cfaf"));
		
		
		
		textFrame = findViewById(R.id.frameLayoutText);
		
		textFrame.setY(0);
		textFrame.setX(0);
		// The frame has a 4:3 shape matching the screen width. Example: 1080 px wide gives an
		// 810-px-high frame.
		textFrame.getLayoutParams().width = screenWidth;
		
		textFrame.getLayoutParams().height = screenWidth*3/4;
		
		
		textFrame.setBackgroundColor(Color.TRANSPARENT);		
		
		backgroundView.setOnClickListener(new DeselectClickListener());		
		
		behindImage = new ImageView(this);
		behindImage.setScaleType(ImageView.ScaleType.FIT_XY);
		ActionBar.LayoutParams imageBehindParam = new ActionBar.LayoutParams(screenWidth, screenWidth);
		// A square image as wide as the screen, shifted up by half the height difference so it is
		// centered on the frame. Example: 1080 gives y = -(1080-810)/2 = -135.
		behindImage.setY(-(screenWidth-(screenWidth*3/4))/2);
		
		
		behindImage.setX(0);
		behindImage.setLayoutParams(imageBehindParam);
		
		
		
		
		// Defaults to 0 when the caller sends no id. If the asset is missing, `loadAssetBitmap`
		// returns null and the image stays empty.
		int backgroundId = intent.getIntExtra("id_background_behind_text", 0);
			
		Bitmap behindBitmap = loadAssetBitmap(Activity_Text.this, "Background/background_"+backgroundId+".jpg");
		
		behindImage.setImageBitmap(behindBitmap);

		
		// Labels sit just above their seek bars in two columns, starting at 4% and 54% of the
		// width.
		labelSize = new TextView(this);
		labelSize.setText("Size");
		labelSize.setY((int) (screenHeight*0.74));
		labelSize.setX((int)(screenWidth*0.54));		
		rootLayout.addView(labelSize);		
		
		labelShadow = new TextView(this);
		labelShadow.setText("Shadow");
		labelShadow.setY((int) (screenHeight*0.74));
		labelShadow.setX((int)(screenWidth*0.04));
		rootLayout.addView(labelShadow);
		
		labelShadowY = new TextView(this);
		labelShadowY.setText("ShadowY");
		labelShadowY.setY((int) (screenHeight*0.67));
		labelShadowY.setX((int)(screenWidth*0.54));
		rootLayout.addView(labelShadowY);
		
		labelShadowX = new TextView(this);
		labelShadowX.setText("ShadowX");
		labelShadowX.setY((int) (screenHeight*0.67));
		labelShadowX.setX((int)(screenWidth*0.04));
		rootLayout.addView(labelShadowX);
		
		
		SeekBar sizeTextSeekBar = new SeekBar(this);
		rootLayout.addView(sizeTextSeekBar);		
		RelativeLayout.LayoutParams textSizeLayoutParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(screenWidth*48/100,  screenHeight/20));
		sizeTextSeekBar.setMax(200);
		// Starts at 70 to match the preview's initial text size. The listener is attached after
		// `setProgress`, so setting the start value triggers no callback.
		sizeTextSeekBar.setProgress(70);
		sizeTextSeekBar.setY((int) (screenHeight*0.75));
		sizeTextSeekBar.setX((int) (screenWidth*0.5));
		sizeTextSeekBar.setLayoutParams(textSizeLayoutParams);
		sizeTextSeekBar.setOnSeekBarChangeListener(new TextSizeSeekListener());			


		SeekBar shadowRadiusSeekBar = new SeekBar(this);
		rootLayout.addView(shadowRadiusSeekBar);		
		RelativeLayout.LayoutParams shadowRadiusLayoutParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(screenWidth*48/100,  screenHeight/20));
		shadowRadiusSeekBar.setMax(20);
		shadowRadiusSeekBar.setProgress(3);
		// No X is set, so this bar stays at x=0 in the left column, under the "Shadow" label.
		shadowRadiusSeekBar.setY((int) (screenHeight*0.75));
		
		shadowRadiusSeekBar.setLayoutParams(shadowRadiusLayoutParams);
		shadowRadiusSeekBar.setOnSeekBarChangeListener(new ShadowRadiusSeekListener());
		
		SeekBar shadowXSeekBar = new SeekBar(this);
		rootLayout.addView(shadowXSeekBar);		
		RelativeLayout.LayoutParams shadowXSeekParam = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(screenWidth*48/100,  screenHeight/20));
		shadowXSeekBar.setMax(30);
		// 17 would map to offset 2, but no callback fires at setup, so `shadowDx` keeps its start
		// value of 5 until the bar is moved.
		shadowXSeekBar.setProgress(17);
		
		shadowXSeekBar.setY((int) (screenHeight*0.68));
		
		shadowXSeekBar.setLayoutParams(shadowXSeekParam);
		shadowXSeekBar.setOnSeekBarChangeListener(new ShadowXSeekListener());		
		
		
		
		SeekBar shadowYSeekBar = new SeekBar(this);
		rootLayout.addView(shadowYSeekBar);		
		RelativeLayout.LayoutParams shadowYSeekParam = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(screenWidth*48/100,  screenHeight/20));
		shadowYSeekBar.setMax(30);
		shadowYSeekBar.setProgress(17);
		
		shadowYSeekBar.setX((int) (screenWidth*0.5));
		shadowYSeekBar.setY((int) (screenHeight*0.68));
		
		shadowYSeekBar.setLayoutParams(shadowYSeekParam);
		shadowYSeekBar.setOnSeekBarChangeListener(new ShadowYSeekListener());

		previewText = new TextView(this);
		previewText.setTypeface(null, Typeface.NORMAL);		
		previewText.setText("Abcd");		
		
		previewText.setTextSize(70);
		
		previewText.setTextColor(Color.BLACK);

		previewText.setGravity(Gravity.CENTER);

		previewText.setOnClickListener(new PreviewClickListener());

		// Starts with font 1, the same file the font strip loads for position 1.
		previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts_face/font_suit_" + 1 + ".ttf"));
		// Radius 0 means no shadow is drawn at first.
		previewText.setShadowLayer(0, 5, 5, Color.BLACK);
		previewText.setLayoutParams(new ActionBar.LayoutParams(screenWidth, screenWidth*3/4));

		previewText.setGravity(Gravity.CENTER);											

		textFrame.addView(previewText);
		
		
		

		// The top buttons are screenHeight/12 tall with a 400:237 width-to-height ratio. Example:
		// screenHeight 1920 gives 160 px tall and 160*400/237 = 270 px wide.
		ActionBar.LayoutParams imagePickLayoutParam = new ActionBar.LayoutParams(screenHeight/12*400/237, screenHeight/12);

		
		pickImageButton = new Button(this);

		// Centers the button in the first quarter of the width. Example: 1080/4 = 270 with a
		// 270-px button gives x = 0.
		pickImageButton.setX((screenWidth/4-screenHeight/12*400/237)/2);
		pickImageButton.setY(0);
		
		pickImageButton.setLayoutParams(imagePickLayoutParam);

		pickImageButton.setBackgroundResource(R.drawable.img_erase_brush);			

		pickImageButton.setOnClickListener(new PickImageClickListener());
		
		
		cameraButton = new Button(this);

		// Same centering, shifted one quarter-width to the right; the next top buttons use the
		// half and three-quarter offsets.
		cameraButton.setX((screenWidth/4-screenHeight/12*400/237)/2 + (int)(screenWidth/4));
		cameraButton.setY(0);
		
		
		
		cameraButton.setLayoutParams(imagePickLayoutParam);

		cameraButton.setBackgroundResource(R.drawable.img_erase_brush);			

		cameraButton.setOnClickListener(new CameraClickListener());
		
		placeholderButton = new Button(this);

		placeholderButton.setX((screenWidth/4-screenHeight/12*400/237)/2 + (int)(screenWidth/2));
		placeholderButton.setY(0);		
		placeholderButton.setLayoutParams(imagePickLayoutParam);
		placeholderButton.setBackgroundResource(R.drawable.img_erase_brush);	
		placeholderButton.setOnClickListener(new NoOpClickListener());
			
		
		shareButton = new Button(this);
		shareButton.setX((screenWidth/4-screenHeight/12*400/237)/2 + (int)(screenWidth*3/4));
		shareButton.setY(0);
		shareButton.setLayoutParams(imagePickLayoutParam);
		shareButton.setBackgroundResource(R.drawable.img_erase_brush);
		shareButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Edit mode is switched off before the frame is captured, so the captured image
				// shows the sticker in its non-edit state.
				if(currentSticker!=null)
					currentSticker.setInEdit(false);
				new SaveAndShareTask(captureView(textFrame), true).execute();
				
			}});
		
		// Bottom-row buttons are screenHeight/13 tall with a 400:218 ratio, placed one twelfth of
		// the screen height above the bottom edge.
		ActionBar.LayoutParams shadowEffectLayoutParam = new ActionBar.LayoutParams(screenHeight/13*400/218, screenHeight/13);		

		shadowButton = new Button(this);
		shadowButton.setX((screenWidth*1/4-screenHeight/13*400/218)/2 + (int)(screenWidth*1/4));
		shadowButton.setY(screenHeight-screenHeight/12);
		shadowButton.setLayoutParams(shadowEffectLayoutParam);
		shadowButton.setBackgroundResource(R.drawable.img_txt_shadow);

		shadowButton.setOnClickListener(new View.OnClickListener() {@Override
			public void onClick(View v) {
				// Opens the picker with `textColor` as its starting value and the boolean flag set
				// to true; the chosen color goes to a `ShadowColorListener` built with this
				// activity.
				new ColorPickerDialog(Activity_Text.this, textColor, true, new ShadowColorListener(Activity_Text.this)).dialog.show();				
				
			}
			});
	

		gravityButton = new Button(this);
		
		gravityButton.setX((screenWidth*1/4-screenHeight/13*400/218)/2 + (int)(screenWidth*2/4));
		gravityButton.setY(screenHeight-screenHeight/12);
		gravityButton.setLayoutParams(shadowEffectLayoutParam);
		gravityButton.setBackgroundResource(R.drawable.img_gravity);

			

		gravityButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The three dialog buttons map positive to RIGHT, negative to CENTER and neutral
				// to LEFT; each changes only `previewText`'s gravity.
				AlertDialog gravityDialog = new AlertDialog.Builder(Activity_Text.this).create();

				gravityDialog.setTitle("Gravity Position");

				gravityDialog.setButton(DialogInterface.BUTTON_POSITIVE, "RIGHT",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								previewText.setGravity(Gravity.RIGHT);

							}

						});
				gravityDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CENTER",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								previewText.setGravity(Gravity.CENTER);

							}

						});
				gravityDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "LEFT",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								previewText.setGravity(Gravity.LEFT);

							}

						});

				gravityDialog.show();
			}

		});
		
		doneButton = new Button(this);
		
		doneButton.setX((screenWidth*1/4-screenHeight/13*400/218)/2 + (int)(screenWidth*3/4));
		doneButton.setY(screenHeight-screenHeight/12);
		doneButton.setLayoutParams(shadowEffectLayoutParam);
		doneButton.setBackgroundResource(R.drawable.img_done);

			

		doneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
	// The task is only started here; the activity finishes later in `onPostExecute`, after the
	// bitmap has been cached.
	new SaveAndShareTask(captureView(textFrame), false).execute();
	
	// Set at once in the same click, before the background task has finished.
	Activity_Editor.resumeFromBubble = true;
	
	final SharedPreferences sharedPref = PreferenceManager
			.getDefaultSharedPreferences(Activity_Text.this);
	SharedPreferences.Editor editor = sharedPref.edit();
	// Stores a true flag; `apply` writes it to disk asynchronously.
	editor.putBoolean("com.tai.cutout.bubble_id.true", true);
	editor.apply();
	
			}
		});
		
		
		HscView fontSelectView = findViewById(R.id.hscFont);

		fontSelectView.setBackgroundColor(Color.parseColor("#ffffff" ));
		fontSelectView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				// Loads a new `Typeface` from assets on every tap.
				Typeface typeface;
				
				// Asset names are case-sensitive: positions 2, 8 and 13 load files with an
				// upper-case ".TTF" extension, and every other position loads ".ttf". A new font
				// needs an entry here and a matching `getCount`.
				if(pos==0 || pos==1|| pos==3|| pos==4 || pos ==5|| pos ==6|| pos ==7 || pos ==9|| pos ==10|| pos ==11|| pos ==12|| pos ==14)
					typeface = Typeface.createFromAsset(getAssets(), "fonts_face/font_suit_" + pos + ".ttf");
				else
					typeface = Typeface.createFromAsset(getAssets(), "fonts_face/font_suit_" + pos + ".TTF");
				previewText.setTypeface(typeface);
				
			}
		});
		
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The display height in dp, used below to place the font strip.
        float heightDp = metrics.heightPixels/metrics.density;
        
        fontSelectView.setAdapter(fontAdapter);				
		fontSelectView.setBackgroundColor(Color.parseColor("#2196F3" ));
		
		// screenHeight / heightDp is the display density when both heights match, so the strip sits
		// about 60 dp above the bottom button row.
		fontSelectView.setY(screenHeight-screenHeight/12 - screenHeight/heightDp*60);
		
		

		inputLayout = new LinearLayout(this);

		// 95% of the screen width and one fifth of its height, centered: x = (w - 0.95w)/2, which
		// is 2.5% of the width. It starts right at the bottom of `textFrame`.
		ActionBar.LayoutParams inputLayoutParam = new ActionBar.LayoutParams((int) (screenWidth*0.95), screenHeight/5);
		inputLayout.setX((int)(screenWidth - screenWidth*0.95)/2);
		inputLayout.setY(screenWidth*3/4);
		inputLayout.setLayoutParams(inputLayoutParam);
		inputLayout.setBackgroundResource(R.drawable.a_text);

		final EditText inputText = new EditText(this);

		inputText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		
		inputText.setBackgroundColor(Color.TRANSPARENT);
		

		inputText.clearComposingText();

		// Reuses `inputLayout`'s own params object, so the field fills its container.
		inputText.setLayoutParams(inputLayoutParam);
		inputText.setHint("Enter text");
		// Every edit copies the whole field text into `previewText`, so the preview always mirrors
		// the input.
		inputText.addTextChangedListener(new TextWatcher () {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				inputText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
				
				inputText.setBackgroundColor(Color.TRANSPARENT);					
				
				previewText.setText(inputText.getText());
					
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				
			}
			
		});
		
		inputLayout.addView(inputText);


		paintButton = new Button(this);
	
		// The first quarter of the bottom row; `*0/4` gives a zero offset.
		paintButton.setX((screenWidth*1/4-screenHeight/13*400/218)/2 + (int)(screenWidth*0/4));
		paintButton.setY(screenHeight-screenHeight/12);
		paintButton.setLayoutParams(shadowEffectLayoutParam);
		paintButton.setBackgroundResource(R.drawable.img_paint);

		paintButton.setOnClickListener(new View.OnClickListener() {@Override
			public void onClick(View v) {

				// Same picker as the shadow button but with the flag set to false, reporting to a
				// `TextColorListener`.
				new ColorPickerDialog(Activity_Text.this, textColor, false, new TextColorListener(Activity_Text.this)).dialog.show();
			}});
		
		

		// Later children are drawn on top, so this order sets the stacking: buttons, then
		// `behindImage`, then the input box.
		rootLayout.addView(pickImageButton);
		rootLayout.addView(cameraButton);
		rootLayout.addView(shareButton);
		rootLayout.addView(shadowButton);
		rootLayout.addView(gravityButton);
		rootLayout.addView(paintButton);
		rootLayout.addView(doneButton);		
		rootLayout.addView(behindImage);
		rootLayout.addView(inputLayout);

		// Removing and re-adding `textFrame` makes it the last child, so it draws above
		// `behindImage`, which covers the same area.
		rootLayout.removeView(textFrame);
		rootLayout.addView(textFrame);

		stickers = new ArrayList<View>();
		// The manager is created with this activity and an empty listener; no reference to it is
		// kept here.
		new StickerManager(this).listener = new StickerManager.Listener() {
        };
        
        backgroundView.setBackgroundColor(Color.rgb(100, 100, 50));
        
	}
	
	public RelativeLayout rootLayout;

 
	/**
	 * Scales the bitmap so its shorter side is 500 px, keeping proportions, then draws it on a
	 * white canvas with a `border`-px margin on each side. Example: 2000x1000 becomes 500x250,
	 * then 1000x500, and with border 20 the output is 1040x540. The input must be non-null with a
	 * nonzero width.
	 */
	public Bitmap addBorder(Bitmap bitmap, int border) {
		int w = 500, h = 500;
	    Bitmap scaled;
	   
	    int height = (w*bitmap.getHeight())/bitmap.getWidth();
	    
	    scaled = Bitmap.createScaledBitmap(bitmap, w, height, false);

	    // After the first scale the width is already 500, so portrait images keep their size here
	    // apart from rounding. Only landscape images are rescaled, to a height of 500.
	    if(scaled.getWidth()<scaled.getHeight()){
	    	height = (w*scaled.getHeight())/scaled.getWidth();
	    	scaled = Bitmap.createScaledBitmap(scaled, 500, height, false);
	    	
	    } else{
	    	if(scaled.getWidth()>scaled.getHeight()){
	    		w = (h*scaled.getWidth())/scaled.getHeight();
		    	scaled = Bitmap.createScaledBitmap(scaled, w, 500, false);
		    	
		    } 
	    }	    
	
	    int outWidth = scaled.getWidth() + (border * 2);
	    int	   outHeight = scaled.getHeight() + (border * 2);
	    
	    // The output uses the scaled bitmap's config, so a camera image decoded as RGB_565 stays
	    // RGB_565.
	    Bitmap outBitmap = Bitmap.createBitmap(outWidth, outHeight, scaled.getConfig());
	    Canvas canvas = new Canvas(outBitmap);
	    canvas.drawColor(Color.WHITE);
	    canvas.drawBitmap(scaled, border, border, null);
	    return outBitmap;
	}
	
	/**
	 * Returns null when the asset cannot be opened. `decodeStream` also returns null for data it
	 * cannot decode, so callers may receive null either way.
	 */
	public static Bitmap loadAssetBitmap(Context context, String fileName) {				
		InputStream stream;
		Bitmap bitmap = null;
		try {
			stream = context.getAssets().open(fileName);

			bitmap = BitmapFactory.decodeStream(stream);
			stream.close();
		} catch (IOException e) {
			// a missing asset leaves the bitmap null
		}
		return bitmap;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only asks the runtime to collect garbage; it does not force an immediate collection.
		System.gc();
	}
	
	/**
	 * Looks up the DATA column for a content URI. When the resolver returns no cursor, it falls
	 * back to the URI's own path component.
	 */
	public String getRealPathFromUri(Uri contentUri) {
	    String[] projection = { MediaStore.MediaColumns.DATA };
	    Cursor cursor = getContentResolver().query(contentUri, projection, null, null, null);
	     if (cursor == null) {
	    	 return contentUri.getPath();
	     }
	     try {
	    	 // No row or no DATA column gives no path.
	    	 int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
	    	 return cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
	     } finally {
	    	 // Closed in `finally`, so the cursor is released on every return path.
	    	 cursor.close();
	     }
	}
	
	/**
	 * Attached to `backgroundView`; a tap there takes the current sticker out of edit mode.
	 */
	public class DeselectClickListener implements android.view.View.OnClickListener{
		@Override
		public void onClick(View v) {
			if(currentSticker!=null)
				currentSticker.setInEdit(false);
		}
		
	}
}
