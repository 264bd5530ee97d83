/*
 * Holds one pushed message: its text, empty until set, and its creation time.
 */
package net.teldato.hierophant.data.pojo;

public class PushListPojo {
    private String content = "";
    /**
     * Seconds since the epoch.
     */
    private long create_time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Multiply by 1000 before handing this to millisecond APIs such as Date.
     */
    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
