package audio.mp.song.audiosongapp.app.Model;

/**
 * One stream format of a video. ProcessingMainActivity builds it from three strings and opens
 * the player with getLink().
 */
public class Ditem {
    private final String link;
    private final String quality;
    private final String type;

    public Ditem(String link, String quality, String type) {
        this.link = link;
        this.quality = quality;
        this.type = type;
    }

    public String getLink() {
        return link;
    }
}
