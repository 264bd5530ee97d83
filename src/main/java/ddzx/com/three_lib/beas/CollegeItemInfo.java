/*
 * Holds one row of the college list as public text fields.
 */
package ddzx.com.three_lib.beas;

/**
 * 院校列表的一行
 */
public class CollegeItemInfo {
    public String college_id;
    public String thumb;
    public String title;
    public String province;
    public String school_tags;
}
