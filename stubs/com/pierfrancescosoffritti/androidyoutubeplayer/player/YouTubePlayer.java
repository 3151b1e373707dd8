/*
 * Stand-in for the embedded YouTube player (a renderer, not rebuilt here): it lets the video
 * screen run, and shows and logs the id of the video that it is asked to load.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;

public class YouTubePlayer {
    private final YouTubePlayerView view;

    YouTubePlayer(YouTubePlayerView view) {
        this.view = view;
    }

    /** The player reports ready to the listener on the main thread. */
    public void addListener(final AbstractYouTubePlayerListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReady();
            }
        });
    }

    public void loadVideo(String videoId, float startSeconds) {
        Log.i("YouTubePlayerStandIn", "loadVideo: " + videoId + " at " + startSeconds);
        view.setText("Video: " + videoId);
    }
}
