/*
 * Replacement for the download library that URLMediaPlayerActivity calls (no served package has
 * these names): written from its callers.
 */
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download: start() sends a GET on a background thread and writes the body into
 * dirPath/fileName. The start listener, then the completion or the error, are called on the main
 * thread; a failed or non-2xx reply ends in the error.
 */
public class DownloadRequest {
    public OnStartListener onStartListener;
    public OnPauseListener onPauseListener;
    public OnCancelListener onCancelListener;
    public OnProgressListener onProgressListener;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public void start(final OnDownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onStartListener != null) {
                            onStartListener.onStart();
                        }
                    }
                });
                final boolean done = download();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            listener.onDownloadComplete();
                        } else {
                            listener.onError();
                        }
                    }
                });
            }
        }).start();
    }

    private boolean download() {
        File file = new File(dirPath, fileName);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                connection.disconnect();
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                in.transferTo(out);
            } finally {
                connection.disconnect();
            }
            return true;
        } catch (IOException e) {
            file.delete();
            return false;
        }
    }
}
