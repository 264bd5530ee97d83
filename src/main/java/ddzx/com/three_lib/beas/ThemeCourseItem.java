/*
 * Carries an opened favourite between screens; being Serializable, it can go into a Bundle whole.
 * commend_type holds a COMMEND_TYPE number and collect_type holds a COLLECTTYPE number.
 */
package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * 点开的收藏内容，经 Bundle 传给详情页或宿主
 */
public class ThemeCourseItem implements Serializable {
    public String id;
    public String video_id;
    public String upload_id;
    public int collect_type;
    public int commend_type;
    public int catalogue_id;
    public boolean isFromThreeLib;
    public String sanku_id;
    public String sanku_type;
    public String title;
    public String content;
    public String description;
    public String view;
    public String creeat_time_string;
    public String cover;
    public String url;
}
