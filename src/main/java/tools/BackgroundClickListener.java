/*
 * Each background thumbnail gets its own listener, which holds that thumbnail's index. A tap
 * builds the asset path, loads the bitmap through Activity_Editor.loadAssetBitmap and sets it on
 * mainImage.
 */
package tools;

import android.view.View;

import com.dalritec.main.Activity_Editor;

/**
 * A tap on background thumbnail i makes asset background_big/background_big_i.webp the editor's
 * main image.
 */
public class BackgroundClickListener implements View.OnClickListener {

    public final Activity_Editor editor;
    public final int index;

    public BackgroundClickListener(Activity_Editor editor, int index) {
        this.editor = editor;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        editor.mainImage.setImageBitmap(Activity_Editor.loadAssetBitmap(editor,
                "background_big/background_big_" + index + ".webp"));
    }
}
