/*
 * Gives feedback on a download request from AudioMainActivity through toasts. a() tells the user
 * the folder name when the type is "d", and b() shows a generic error message. The fields are the
 * folder, the name taken from the URL, and the type tag chosen by the caller.
 */
package audio.mp.song.audiosongapp.app;

import android.widget.Toast;

import com.c.c_2;

import gujarati.sax.callrecodings.viralcall.R;

import java.io.File;

final class DownloadResultListener implements c_2 {
    final AudioMainActivity activity;
    final File file;
    final String name;
    final String type;

    DownloadResultListener(AudioMainActivity activity, File file, String name, String type) {
        this.activity = activity;
        this.file = file;
        this.name = name;
        this.type = type;
    }

    @Override
    public final void a() {
        new StringBuilder().append(this.file).append("/").append(this.name);
        // downloadAudio always passes "d", so requests made there always show the folder message.
        if (this.type.equals("d")) {
            Toast.makeText(this.activity.getApplicationContext(), "Download Folder Name: " + this.activity.getString(R.string.app_name) + " Phone Storage", Toast.LENGTH_SHORT).show();
        } else {
            new StringBuilder().append(this.file).append(this.name);
        }
    }

    @Override
    public final void b() {
        // Uses the application context, so the toast does not depend on the activity still being
        // shown.
        Toast.makeText(this.activity.getApplicationContext(), "something wrong!!!", Toast.LENGTH_SHORT).show();
    }
}
