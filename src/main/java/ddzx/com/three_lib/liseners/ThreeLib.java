/*
 * Holds one static listener, set by the host, that receives the ThemeCourseItem of opened
 * favourite content.
 */
package ddzx.com.three_lib.liseners;

import ddzx.com.three_lib.beas.ThemeCourseItem;

/**
 * 宿主可设置的回调：收到点开的收藏内容
 */
public class ThreeLib {
    public static GetCollectDataLisener getCollectDataLisener;

    public interface GetCollectDataLisener {
        void getCollectData(ThemeCourseItem item);
    }
}
