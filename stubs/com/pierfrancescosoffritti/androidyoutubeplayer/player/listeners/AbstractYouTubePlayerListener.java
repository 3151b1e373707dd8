/*
 * Stand-in for the embedded YouTube player (a renderer, not rebuilt here): it lets the video
 * screen run, and shows and logs the id of the video that it is asked to load.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

public abstract class AbstractYouTubePlayerListener {
    public void onReady() {
    }
}
