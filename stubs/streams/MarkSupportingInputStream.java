// Stand-in for Glide's mark-supporting stream wrapper: a BufferedInputStream, so mark/reset work
// over a stream that lacks them.
package streams;

import java.io.BufferedInputStream;
import java.io.InputStream;

import pool.BufferPool;

public class MarkSupportingInputStream extends BufferedInputStream {
    public MarkSupportingInputStream(InputStream in, BufferPool pool) {
        super(in, 64 * 1024);
    }
}
