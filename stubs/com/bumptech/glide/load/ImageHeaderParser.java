// Stand-in for Glide's ImageHeaderParser interface, which ImageHeaderParserUtils runs over a stream
// or buffer to find an image's type and EXIF orientation.
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public interface ImageHeaderParser {
    ImageType getType(InputStream in) throws IOException;

    ImageType getType(ByteBuffer buffer) throws IOException;

    /** The EXIF orientation, or -1 when this parser can't tell. */
    int getOrientation(InputStream in, ArrayPool byteArrayPool) throws IOException;

    /**
     * Glide's enum also has GIF, WEBP and PNG_A among others.
     */
    enum ImageType {
        JPEG, PNG, UNKNOWN
    }
}
