package audio.mp.song.audiosongapp.app.Model;

/**
 * One stream format of a video. ProcessingMainActivity builds it from three strings and opens
 * the player with getLink(); only the link is kept.
 */
public class Ditem {
    private final String link;

    public Ditem(String link, String quality, String type) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}
