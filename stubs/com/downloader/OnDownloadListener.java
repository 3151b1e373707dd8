/*
 * Replacement for the download library that URLMediaPlayerActivity calls (no served package has
 * these names): written from its callers.
 */
package com.downloader;

/** Called on the main thread when the download ends. */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError();
}
