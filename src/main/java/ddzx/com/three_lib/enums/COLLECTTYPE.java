/*
 * Maps each kind of favourite to the number stored in CollectItem.collect_type, and getType
 * returns it; for example, COLLECT_TYPE_VIDEO_ELSE gives 3.
 */
package ddzx.com.three_lib.enums;

/**
 * 收藏的类型（CollectItem.collect_type）
 */
public enum COLLECTTYPE {
    // 普通问答
    COLLECT_TYPE_NORMAL_QUESTION(1),
    // 提问
    COLLECT_TYPE_ASK_QUESTION(2),
    // 三库视频
    COLLECT_TYPE_VIDEO_ELSE(3);

    private final int type;

    COLLECTTYPE(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
