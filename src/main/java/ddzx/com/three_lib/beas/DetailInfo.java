/*
 * Holds the title, image, summary and body text shown on a detail page.
 */
package ddzx.com.three_lib.beas;

/**
 * 详情页内容（院校、专业、职业、文章）
 */
public class DetailInfo {
    public String title;
    public String thumb;
    public String summary;
    public String content;
}
