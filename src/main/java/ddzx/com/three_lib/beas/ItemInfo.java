/*
 * Holds one search or list row: an id, a title, a description and an image.
 */
package ddzx.com.three_lib.beas;

/**
 * 搜索与列表页的一行（院校、专业、职业、量表）
 */
public class ItemInfo {
    public String id;
    public String title;
    public String description;
    public String thumb;
}
