/*
 * Keeps a process-wide list of activities that add and remove themselves, and can finish all of
 * them and end the process.
 */
package com.dq.riji.utils;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的页面栈
 */
public class ScreenManagerUtils {
    private static ScreenManagerUtils instance;
    private List<Activity> activities = new ArrayList<>();

    public static ScreenManagerUtils getInstance() {
        if (instance == null) {
            instance = new ScreenManagerUtils();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有页面并退出程序
     */
    public void finishAllActivityAndClose() {
        // Iterates over a copy so that a removeActivity call made during finish does not change
        // the list being walked.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
        // The process is killed right after the finish requests, so those activities' later
        // lifecycle callbacks may not run.
        Process.killProcess(Process.myPid());
    }
}
