/*
 * Stand-in for the embedded YouTube player (a renderer, not rebuilt here): it lets the video
 * screen run, and shows and logs the id of the video that it is asked to load.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;

public class YouTubePlayerView extends TextView implements LifecycleObserver {
    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hands the player to the listener on the main thread. */
    public void initialize(final YouTubePlayerInitListener listener, boolean handleNetworkEvents) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitSuccess(new YouTubePlayer(YouTubePlayerView.this));
            }
        });
    }
}
