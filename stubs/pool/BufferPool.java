// Stand-in for Glide's byte-array pool, passed along to header parsers; it holds nothing.
package pool;

public class BufferPool {
}
