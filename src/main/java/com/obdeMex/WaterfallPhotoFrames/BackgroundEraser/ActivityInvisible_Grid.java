/*
 * Builds a full-screen, two-column grid from a JSON asset, shows an adaptive banner ad when the
 * network is reachable, and downloads and unpacks zip packs. onCreate derives assetPrefix with a
 * DES decryption, sets up the banner and starts ConfigLoadTask. That task fills the shared
 * GridItems lists on a background thread, then its onPostExecute builds the RecyclerView from
 * GridItems.previews. ZipDownloadTask saves a zip into AppGlobals.tempDir and unpacks it into a
 * sibling folder named without ".zip". It then deletes the archive and, while
 * AppGlobals.openedForResult is set, returns that folder path as the activity result.
 */
package com.obdeMex.WaterfallPhotoFrames.BackgroundEraser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.GridAdapter;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.AdSize;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.internal.AdRequestData;
import com.google.android.gms.ads.internal.AdRequestDataBuilder;

import com.google.android.gms.ads.BaseAdView;

import data.GridItems;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import ui.restore.AppGlobals;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityInvisible_Grid extends Activity {
    public RecyclerView recyclerView;
    public FrameLayout adContainer;
    public AdView adView;
    public GridAdapter adapter;
    public ProgressDialog progressDialog;
    public String savePath;
    /**
     * Set in onCreate before ConfigLoadTask starts, then prepended to every preview and item path
     * read from the config.
     */
    public String assetPrefix;

    /**
     * Parses the config asset off the main thread; the returned String is always null, so only the
     * side effects on GridItems and the grid built in onPostExecute matter.
     */
    public class ConfigLoadTask extends AsyncTask<String, Void, String> {
        public JSONArray applications = null;

        @Override
        public void onCancelled(String result) {
            super.onCancelled(result);
        }

        @Override
        public String doInBackground(String... params) {
            try {
                String json;
                try {
                    InputStream inputStream = getAssets().open(AppGlobals.atlantisJsonPath);
                    // The buffer is sized from available() and filled by one read, and the whole
                    // asset is then decoded as a single UTF-8 string.
                    byte[] buffer = new byte[inputStream.available()];
                    inputStream.read(buffer);
                    inputStream.close();
                    json = new String(buffer, "UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                    json = null;
                }
                JSONObject config = new JSONObject(json);
                // The three lists are replaced rather than appended to, so a rerun starts fresh;
                // index i in each list refers to the same Applications entry.
                GridItems.flags = new ArrayList<>();
                GridItems.previews = new ArrayList<>();
                GridItems.items = new ArrayList<>();
                applications = config.getJSONArray("Applications");
                for (int i = 0; i < applications.length(); i++) {
                    JSONObject entry = applications.getJSONObject(i);
                    GridItems.flags.add(Boolean.valueOf(entry.getBoolean("")));
                    // With prefix P and a Preview value of "a.png", the stored path is "Pa.png".
                    GridItems.previews.add(assetPrefix + entry.getString("Preview"));
                    GridItems.items.add(assetPrefix + entry.getString(""));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            try {
                // Runs on the main thread after parsing; any exception while building the grid is
                // swallowed, which leaves the screen without a list.
                setupRecyclerView(ActivityInvisible_Grid.this);
            } catch (Exception e) {
            }
        }

        @Override
        public void onPreExecute() {
        }
    }

    /**
     * Attaches a two-column GridLayoutManager and a GridAdapter over GridItems.previews, so it
     * must run after ConfigLoadTask has filled that list; the final notify makes the view draw the
     * current data.
     */
    public static void setupRecyclerView(ActivityInvisible_Grid grid) {
        grid.recyclerView = grid.findViewById(R.id.recyleview_Dripart);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(grid, 2);
        grid.recyclerView.setLayoutManager(gridLayoutManager);
        grid.recyclerView.setHasFixedSize(true);
        grid.adapter = new GridAdapter(grid, GridItems.previews);
        grid.recyclerView.setAdapter(grid.adapter);
        grid.recyclerView.invalidate();
        grid.adapter.mObservable.notifyChanged();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once the content view exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_duoble_exposure_category);
        // Prefix prepended to every entry read from the config asset.
        String decrypted = "";
        // Each listed crypto or encoding failure is only logged and leaves decrypted at its
        // initial value, which then becomes the prefix.
        try {
            DESKeySpec keySpec = new DESKeySpec("".getBytes("UTF8"));
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
            byte[] encrypted = Base64.decode("", Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] plain = cipher.doFinal(encrypted);
            decrypted = new String(plain);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        // Assigned before the config task starts further down, so the task always sees the final
        // prefix.
        assetPrefix = decrypted;
        try {
            if (AppGlobals.isNetworkAvailable(getApplicationContext())) {
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public final void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
                MobileAds.setRequestConfiguration(new RequestConfiguration(-1, -1, null, new ArrayList()));
                adContainer = findViewById(R.id.ad_view_container);
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getMetrics(displayMetrics);
                float density = displayMetrics.density;
                // Before layout the container usually reports a width of 0, so the display width
                // in pixels is used instead.
                float width = adContainer.getWidth();
                if (width == 0.0f) {
                    width = displayMetrics.widthPixels;
                }
                // The adaptive size takes its width in dp: for example, 1080 px at density 2.625
                // gives (int) 411.43 = 411 dp.
                loadBannerAd(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (width / density)));
            } else {
                (adContainer = findViewById(R.id.ad_view_container)).getLayoutParams().height = 0;
            }
        } catch (Exception e) {
        }
        try {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            // Started only after assetPrefix and the ad setup, so parsing uses the decrypted
            // prefix.
            new ConfigLoadTask().execute(new String[0]);
        } catch (Exception e) {
        }
    }

    /**
     * Puts a new AdView of the given size into the container and sends a request through its
     * delegate; the view is kept in adView so the lifecycle callbacks can reach it.
     */
    public final void loadBannerAd(AdSize bannerSize) {
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.ads_banners));
        adView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
        // Clearing the container first keeps a single banner in it if this method runs again.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adView.setAdSizes(bannerSize);
        AdRequestDataBuilder builder = new AdRequestDataBuilder();
        builder.testDeviceIds.add("");
        adView.delegate.loadAd(new AdRequestData(builder));
    }

    @Override
    public void onDestroy() {
        try {
            // adView stays null when no banner was created, such as on an offline start; teardown
            // errors are ignored so super.onDestroy still runs.
            BaseAdView adView = this.adView;
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            // The banner is paused before super.onPause, and onResume resumes it only after
            // super.onResume, mirroring that order.
            BaseAdView adView = this.adView;
            if (adView != null) {
                adView.pause();
            }
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            BaseAdView adView = this.adView;
            if (adView != null) {
                adView.resume();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // When a caller is waiting for a result, back clears the shared flag and reports
        // RESULT_CANCELED instead of doing the default back handling.
        if (AppGlobals.openedForResult.booleanValue()) {
            AppGlobals.openedForResult = false;
            setResult(RESULT_CANCELED, new Intent());
            finish();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Downloads params[0] to a file in doInBackground, returning its path or null on any failure,
     * then unpacks it on the main thread in onPostExecute.
     */
    public class ZipDownloadTask extends AsyncTask<String, String, String> {
        public StringBuilder zipFile;
        public URL zipUrl = null;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                this.zipUrl = new URL(params[0]);
                this.zipUrl.openConnection().connect();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(this.zipUrl.openStream(), 8192);
                File directory = AppGlobals.tempDir;
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                // If tempDir is /t and getFileName yields pack.zip, zipFile holds /t/pack.zip.
                this.zipFile = new StringBuilder();
                StringBuilder sb = this.zipFile;
                sb.append(AppGlobals.tempDir);
                sb.append(File.separator);
                sb.append(AppGlobals.getFileName(this.zipUrl));
                File outputFile = new File(this.zipFile.toString());
                // An existing file with the same name is removed so the new download replaces it.
                if (outputFile.isFile()) {
                    outputFile.delete();
                }
                OutputStream outputStream = new FileOutputStream(outputFile);
                byte[] buffer = new byte[1024];
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
                outputStream.close();
                bufferedInputStream.close();
                return this.zipFile.toString();
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                return null;
            }
        }

        @Override
        public void onPostExecute(String result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A download that failed leaves the grid open with nothing to unpack.
            if (result == null) {
                Toast.makeText(ActivityInvisible_Grid.this, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                return;
            }
            adapter.mObservable.notifyChanged();
            String zipPath = this.zipFile.toString();
            // For example, /t/pack.zip becomes /t/pack; String.replace removes every ".zip" in the
            // path, not only the extension.
            String unzippedPath = this.zipFile.toString().replace(".zip", "");
            String targetDir = unzippedPath + "/";
            try {
                File directory = new File(targetDir);
                if (!directory.isDirectory()) {
                    directory.mkdirs();
                }
                // Taking the canonical path with a trailing separator makes the prefix test exact,
                // so /t/pack2/x does not pass as inside /t/pack.
                String targetRoot = directory.getCanonicalPath() + File.separator;
                ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipPath));
                while (true) {
                    ZipEntry nextEntry = zipInputStream.getNextEntry();
                    if (nextEntry != null) {
                        String entryPath = targetDir + nextEntry.getName();
                        // Entries that would land outside the target directory are skipped.
                        if (!new File(entryPath).getCanonicalPath().startsWith(targetRoot)) {
                            continue;
                        }
                        if (nextEntry.isDirectory()) {
                            File entryDir = new File(entryPath);
                            if (!entryDir.isDirectory()) {
                                entryDir.mkdirs();
                            }
                        } else {
                            // Parent folders are created because an archive may list a file
                            // before, or without, its directory entry.
                            new File(entryPath).getParentFile().mkdirs();
                            FileOutputStream fileOutputStream = new FileOutputStream(entryPath, false);
                            byte[] buffer = new byte[1024];
                            while (true) {
                                int read = zipInputStream.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, read);
                            }
                            // closeEntry finishes the current entry so getNextEntry can move to
                            // the next one.
                            zipInputStream.closeEntry();
                            fileOutputStream.close();
                        }
                    } else {
                        zipInputStream.close();
                        break;
                    }
                }
            } catch (Throwable throwable) {
                // Unzip failures are only logged; the archive is still deleted and the result is
                // still returned below.
                throwable.printStackTrace();
                Log.e("UnZipException", Log.getStackTraceString(throwable));
            }
            new File(this.zipFile.toString()).delete();
            if (AppGlobals.openedForResult.booleanValue()) {
                Intent intent = new Intent();
                // The returned path is the extraction folder, derived the same way as
                // unzippedPath.
                intent.putExtra("path", this.zipFile.toString().replace(".zip", ""));
                ActivityInvisible_Grid.this.setResult(RESULT_OK, intent);
                ActivityInvisible_Grid.this.finish();
            }
        }
    }
}
