package com.brarenix.lastact;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.g_2;
import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.R;

import java.io.File;

import g3.c_2;
import com.google.android.gms.ads.internal.AdRequestData;
import com.google.android.gms.ads.internal.AdRequestDataBuilder;
import j4.xe;
import s3.b_2;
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
        path = getIntent().getStringExtra("path");
        ImageView shareImage = findViewById(R.id.imgShare);
        com.bumptech.glide.Glide.with(this).load(path).into(shareImage);
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });
        loadNativeAd(this, new ShareAdCallback(this));
    }

    /**
     * Loads a native ad; one with video gets the given video callback, as on the home screen.
     */
    public static void loadNativeAd(Activity activity, final g_2.a_2 videoCallback) {
        c_2.a_2 builder = new c_2.a_2(activity, activity.getString(R.string.ads_native));
        builder.b(new b_2.c_2() {
            @Override
            public void a(b_2 ad) {
                g_2 videoController = ((xe) ad.f()).a();
                if (videoController.a()) {
                    videoController.b(videoCallback);
                }
            }
        });
        builder.a().a(new AdRequestData(new AdRequestDataBuilder()));
    }
}
