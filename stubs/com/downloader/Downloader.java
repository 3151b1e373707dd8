/*
 * Replacement for the download library that URLMediaPlayerActivity calls (no served package has
 * these names): written from its callers.
 */
package com.downloader;

import com.downloader.request.DownloadRequestBuilder;

public final class Downloader {
    private Downloader() {
    }

    /** Starts building a request that saves url as dirPath/fileName. */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
