/*
 * Holds one favourite entry, a question or a video, as public fields filled from the list reply;
 * collect_type holds a COLLECTTYPE number.
 */
package ddzx.com.three_lib.beas;

/**
 * 收藏列表的一条（问答或视频）
 */
public class CollectItem {
    public String relevant_id;
    public int collect_type;
    public String title;
    public String content;
    public String desc;
    public String view;
    public String create_time;
    public String pic_url;
    public String video_url;
    public int category_id;
    public String description;
}
