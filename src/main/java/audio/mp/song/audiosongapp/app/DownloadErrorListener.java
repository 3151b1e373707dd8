/*
 * Holds the activity and is attached to the download request in downloadAudio.
 */
package audio.mp.song.audiosongapp.app;

import com.c.b_2;

final class DownloadErrorListener implements b_2 {
    final AudioMainActivity activity;

    DownloadErrorListener(AudioMainActivity activity) {
        this.activity = activity;
    }
}
