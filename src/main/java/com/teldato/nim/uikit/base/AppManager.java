package com.teldato.nim.uikit.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities; UI adds each one on create and removes it on destroy.
 */
public class AppManager {

    private static final AppManager appManager = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return appManager;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open activity except those whose simple class name is simpleName.
     */
    public void finishAllActivity(String simpleName) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().getSimpleName().equals(simpleName)) {
                activity.finish();
            }
        }
    }
}
