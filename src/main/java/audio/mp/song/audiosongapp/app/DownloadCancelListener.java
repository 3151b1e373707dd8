/*
 * Holds the activity and is attached to the download request in downloadAudio.
 */
package audio.mp.song.audiosongapp.app;

import com.c.d_2;

final class DownloadCancelListener implements d_2 {
    final AudioMainActivity activity;

    DownloadCancelListener(AudioMainActivity activity) {
        this.activity = activity;
    }
}
