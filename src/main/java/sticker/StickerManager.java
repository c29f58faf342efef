/*
 * The constructor ignores its context, and the listener field stays null until a caller assigns
 * it.
 */
package sticker;

import android.content.Context;

/** Keeps the listener the text maker hands in for its stickers. */
public class StickerManager {

    public interface Listener {
    }

    public Listener listener;

    public StickerManager(Context context) {
    }
}
