/*
 * Maps the student and teacher user kinds to 1 and 2, read through getType.
 */
package ddzx.com.three_lib.enums;

/**
 * 使用本库的用户类型
 */
public enum USER_TYPE {
    USER_TYPE_STUDENT(1),
    USER_TYPE_TEACHER(2);

    private final int type;

    USER_TYPE(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
