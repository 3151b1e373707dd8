/*
 * Holds one video's id, title, view count, publish time and length as plain strings, each written
 * through its setter. Nothing here checks or converts the values.
 */
package audio.mp.song.audiosongapp.app.Model;

/**
 * One video of a list page, as AudioListMainActivity parses it and AudioRvListAdapter shows it.
 */
public class ChannelData {
    /**
     * The list tests' find helper calls equals on this value for each item, so a null id there
     * throws a NullPointerException instead of being skipped.
     */
    private String videoId;
    private String videoTitle;
    private String viewCount;
    private String publishTime;
    private String duration;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
