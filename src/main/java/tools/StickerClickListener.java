/*
 * Each sticker thumbnail gets its own listener, which holds that thumbnail's index. Every tap
 * builds the asset path, loads it through Activity_Editor.loadAssetBitmap and hands the bitmap to
 * editor.addSticker, so repeated taps add repeated stickers.
 */
package tools;

import android.view.View;

import com.dalritec.main.Activity_Editor;

/** A tap on sticker thumbnail i adds asset sticker_small_big/stickers_i.webp as a sticker. */
public class StickerClickListener implements View.OnClickListener {

    public final Activity_Editor editor;
    public final int index;

    public StickerClickListener(Activity_Editor editor, int index) {
        this.editor = editor;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        editor.addSticker(Activity_Editor.loadAssetBitmap(editor,
                "sticker_small_big/stickers_" + index + ".webp"));
    }
}
