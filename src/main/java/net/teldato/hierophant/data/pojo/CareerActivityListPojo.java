/*
 * Holds one career activity row as parsed from the list reply and fed to CareerActivitiesAdapter.
 * Each field has a plain getter and setter, and the three is_ flags use isIs_ getters. Text fields
 * default to an empty string, numbers to 0 and flags to false, so a bare instance is a usable
 * empty row.
 */
package net.teldato.hierophant.data.pojo;

/**
 * One career activity row. id is the order id in the order list; an activity_detail_id of -99
 * marks the adapter's placeholder row.
 */
public class CareerActivityListPojo {
    private int id;
    private int activity_id;
    /**
     * TabHomeFragment.emptyList sets only this field, to SysUtil.EMPTY_ID, to build the
     * placeholder row; real rows carry their detail id here.
     */
    private int activity_detail_id;
    /**
     * This and the other text fields start as an empty string, so they read non-null when the
     * reply omits them, though a setter given null still stores null.
     */
    private String region = "";
    private String cover = "";
    /**
     * Has no default, so getActivityDetail returns null when the reply lacks the object; check it
     * before reading cover_img.
     */
    private ActivityDetail activityDetail;
    private String title = "";
    private String activity_title = "";
    private String type = "";
    private int participants;
    private int fee;
    private boolean is_reg_end;
    private boolean is_new;
    private boolean is_reg;

    /**
     * A nested object carrying only the cover image text, which also starts empty.
     */
    public static class ActivityDetail {
        private String cover_img = "";

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public int getActivity_detail_id() {
        return activity_detail_id;
    }

    public void setActivity_detail_id(int activity_detail_id) {
        this.activity_detail_id = activity_detail_id;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public ActivityDetail getActivityDetail() {
        return activityDetail;
    }

    public void setActivityDetail(ActivityDetail activityDetail) {
        this.activityDetail = activityDetail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActivity_title() {
        return activity_title;
    }

    public void setActivity_title(String activity_title) {
        this.activity_title = activity_title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getParticipants() {
        return participants;
    }

    public void setParticipants(int participants) {
        this.participants = participants;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    /**
     * The isIs_ form follows the JavaBeans pattern for boolean getters, so the property name stays
     * is_reg_end and matches the field.
     */
    public boolean isIs_reg_end() {
        return is_reg_end;
    }

    public void setIs_reg_end(boolean is_reg_end) {
        this.is_reg_end = is_reg_end;
    }

    public boolean isIs_new() {
        return is_new;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }

    public boolean isIs_reg() {
        return is_reg;
    }

    public void setIs_reg(boolean is_reg) {
        this.is_reg = is_reg;
    }
}
