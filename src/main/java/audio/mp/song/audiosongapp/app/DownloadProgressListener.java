/*
 * Holds the activity and is attached to the download request in downloadAudio.
 */
package audio.mp.song.audiosongapp.app;

import com.c.e_2;

final class DownloadProgressListener implements e_2 {
    final AudioMainActivity activity;

    DownloadProgressListener(AudioMainActivity activity) {
        this.activity = activity;
    }
}
