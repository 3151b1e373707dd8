/*
 * Replacement for the download library under the names that AudioMainActivity calls (no served
 * package has these names): it adapts them to com.downloader, which does the work.
 */
package com.c.f;

import com.c.b_2;
import com.c.c_2;
import com.c.d_2;
import com.c.e_2;
import com.c.f_2;
import com.downloader.OnDownloadListener;
import com.downloader.OnStartListener;
import com.downloader.request.DownloadRequest;

public class a_2 {
    public f_2 n;
    public d_2 o;
    public b_2 p;
    public e_2 l;

    private final DownloadRequest request;

    public a_2(DownloadRequest request) {
        this.request = request;
    }

    /** Starts the download; the listener hears of its end. */
    public void a(final c_2 listener) {
        request.onStartListener = new OnStartListener() {
            @Override
            public void onStart() {
                if (n != null) {
                    n.a();
                }
            }
        };
        request.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                listener.a();
            }

            @Override
            public void onError() {
                listener.b();
            }
        });
    }
}
