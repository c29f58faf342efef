/*
 * Reads the picture path from the intent once and shows it through Glide. The share button sends
 * the picture through a chooser to any app that takes an image stream. loadNativeAd is shared with
 * My Creations: it builds an ad loader from the ads_native string and attaches the given callback
 * only to ads that carry video. Here the ad is asked for without the network check that My
 * Creations does first.
 */
package com.brarenix.lastact;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.VideoController;
import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.R;

import java.io.File;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.internal.AdRequestData;
import com.google.android.gms.ads.internal.AdRequestDataBuilder;
import com.google.android.gms.ads.nativead.NativeAd;
import ui.restore.ShareAdCallback;

/**
 * Shows a saved picture (extra "path") and shares it. The editors open it after a save, My
 * Creations after a tap.
 */
public class Editor_Share extends Activity {
    public String path;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_share);
        // Null if the opener gave no "path"; the share handler reads this field at tap time.
        path = getIntent().getStringExtra("path");
        ImageView shareImage = findViewById(R.id.imgShare);
        com.bumptech.glide.Glide.with(this).load(path).into(shareImage);
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                // The picture is passed as a file URI built from the same path that is shown
                // above.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });
        loadNativeAd(this, new ShareAdCallback(this));
    }

    /**
     * Loads a native ad; one with video gets the given video callback, as on the home screen.
     */
    public static void loadNativeAd(Activity activity, final VideoController.VideoLifecycleCallbacks videoCallback) {
        AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getString(R.string.ads_native));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                VideoController videoController = ad.getMediaContent().getVideoController();
                // Ads without video content skip the callback; nothing else is done with the
                // loaded ad here.
                if (videoController.hasVideoContent()) {
                    videoController.setVideoLifecycleCallbacks(videoCallback);
                }
            }
        });
        builder.build().loadAd(new AdRequestData(new AdRequestDataBuilder()));
    }
}
