/*
 * Replacement for the download library under the names that AudioMainActivity calls (no served
 * package has these names): it adapts them to com.downloader, which does the work.
 */
package com.c;

import com.downloader.Downloader;
import com.downloader.request.DownloadRequestBuilder;

public final class g_2 {
    private final DownloadRequestBuilder builder;

    private g_2(DownloadRequestBuilder builder) {
        this.builder = builder;
    }

    /** Starts building a request that saves url as dirPath/fileName. */
    public static g_2 a(String url, String dirPath, String fileName) {
        return new g_2(Downloader.download(url, dirPath, fileName));
    }

    public com.c.f.a_2 a() {
        return new com.c.f.a_2(builder.build());
    }
}
