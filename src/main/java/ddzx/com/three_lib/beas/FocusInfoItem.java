/*
 * Holds one followed college, keyed by relevant_id, with its image, name, city and tags.
 */
package ddzx.com.three_lib.beas;

/**
 * 关注列表的一条，relevant_id 为院校 id
 */
public class FocusInfoItem {
    public String relevant_id;
    public String thumb;
    public String title;
    public String city;
    public String school_tags;
}
