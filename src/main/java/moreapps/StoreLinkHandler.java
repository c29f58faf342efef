package moreapps;

/**
 * Opens an app's store page; the exit overlay's grid hands its taps here.
 */
public interface StoreLinkHandler {
    void openStoreLink(String url);
}
