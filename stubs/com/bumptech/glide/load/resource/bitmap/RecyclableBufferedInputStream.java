// Stand-in for Glide's RecyclableBufferedInputStream: a BufferedInputStream, so mark/reset work
// over a stream that lacks them.
package com.bumptech.glide.load.resource.bitmap;

import java.io.BufferedInputStream;
import java.io.InputStream;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public class RecyclableBufferedInputStream extends BufferedInputStream {
    public RecyclableBufferedInputStream(InputStream in, ArrayPool byteArrayPool) {
        // The pool is ignored; Glide takes the buffer from it.
        super(in, 64 * 1024);
    }
}
