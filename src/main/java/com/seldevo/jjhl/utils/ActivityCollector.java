/*
 * A static registry of live activities, maintained by callers through addActivity and
 * removeActivity. finishAllExcludeHome uses it to finish every registered screen that is not a
 * MallIndexActivity.
 */
package com.seldevo.jjhl.utils;

import android.app.Activity;

import com.seldevo.jjhl.activity.MallIndexActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的界面,用于回到首页
 */
public class ActivityCollector {
    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭除首页外的所有界面
     */
    public static void finishAllExcludeHome() {
        // Iterates over a copy so that calls to removeActivity during the loop cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!(activity instanceof MallIndexActivity)) {
                activity.finish();
            }
        }
    }
}
