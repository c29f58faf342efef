// Stand-in for Glide's image header parser interface, which com.bumptech.glide.load.d_2 runs over
// a stream or buffer to find an image's type and EXIF orientation.
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import pool.BufferPool;

public interface ImageHeaderParser {
    ImageType getType(InputStream in) throws IOException;

    ImageType getType(ByteBuffer buffer) throws IOException;

    /** The EXIF orientation, or -1 when this parser can't tell. */
    int getOrientation(InputStream in, BufferPool pool) throws IOException;

    enum ImageType {
        JPEG, PNG, UNKNOWN
    }
}
