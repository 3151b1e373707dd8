package audio.mp.song.audiosongapp.app.Utils;

import android.content.Context;

/**
 * Keeps the list's continuation token from one page to the next, and records the back-ads
 * preference in the app's SharedPreferences.
 */
public class PreferenceManager {
    private static final String PREFS = "audio_song_prefs";
    /**
     * "so" means that no continuation token is left.
     */
    private static String nextCursor = "so";

    public static String Getnextcursor() {
        return nextCursor;
    }

    public static void Setnextcursor(String cursor) {
        nextCursor = cursor;
    }

    public static void setBackAds(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("backAds", true).apply();
    }
}
