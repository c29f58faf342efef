// Stand-in for Glide's transition type; the stand-in hands none (null) to onResourceReady.
package transition;

public interface Transition {
}
