/*
 * Callback attached to the download request in AudioMainActivity, holding that activity so it can
 * show a toast in it.
 */
package audio.mp.song.audiosongapp.app;

import android.widget.Toast;

import com.c.f_2;

final class DownloadStartListener implements f_2 {
    final AudioMainActivity activity;

    DownloadStartListener(AudioMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        // Shows a toast when the download starts.
        Toast.makeText(this.activity, "Download Start......", Toast.LENGTH_SHORT).show();
    }
}
