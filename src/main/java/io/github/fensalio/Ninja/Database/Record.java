package io.github.fensalio.Ninja.Database;

/**
 * A bookmark, history entry or hot word. isUrl tells a web address from a plain search word.
 */
public class Record {
    private String title;
    private String url;
    private long time;
    private boolean isUrl = true;

    public Record() {
    }

    public Record(String title, String url, long time) {
        this.title = title;
        this.url = url;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getURL() {
        return url;
    }

    public void setURL(String url) {
        this.url = url;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUrl(boolean isUrl) {
        this.isUrl = isUrl;
    }
}
