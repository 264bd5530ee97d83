/*
 * Maps each kind of opened content to the number stored in ThemeCourseItem.commend_type, 1 to 5 in
 * declaration order, and getType returns it; for example, COMMEND_TYPE_EIGTH_SPEECH gives 5.
 */
package ddzx.com.three_lib.enums;

/**
 * 点开内容的类型（ThemeCourseItem.commend_type）
 */
public enum COMMEND_TYPE {
    // 普通问答
    COMMEND_TYPE_NORMAL_QUESTION(1),
    // 提问
    COMMEND_TYPE_ASK(2),
    // 课程视频
    COMMEND_TYPE_COURSE_VIDEO(3),
    // 其他视频
    COMMEND_TYPE_NORMAL_OTHER_VIDEO(4),
    // 八分钟演讲（目录 201）
    COMMEND_TYPE_EIGTH_SPEECH(5);

    private final int type;

    COMMEND_TYPE(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
