/*
 * Plain model of one song. key names the song and its file, title and content start as empty
 * strings rather than null, and updateTime stays 0 until a caller sets it.
 */
package welrivel.common;

/**
 * One song, kept as AppJsons/<key>.json (written and read with Gson).
 */
public class Song {

    private String key;
    private String title = "";
    private String content = "";
    private long updateTime = 0;

    public Song(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
