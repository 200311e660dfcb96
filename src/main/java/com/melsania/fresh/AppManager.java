/*
 * Tracks the app's open activities in a static stack so pages can be closed in groups. Activities
 * register with addActivity; addActivity and currentActivity first prune entries that are
 * finishing or destroyed, and each finish method removes the matching entries before or while
 * calling finish on them. getAppManager must be called before any other method, because it creates
 * the stack together with the instance. isBackground does not use the stack and asks
 * ActivityManager about this app's process instead.
 */
package com.melsania.fresh;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.melsania.fresh.activity.CategoryOneActivity;
import com.melsania.fresh.activity.CategoryThreeActivity;
import com.melsania.fresh.activity.CategoryTwoActivity;
import com.melsania.fresh.activity.CuisineActivity;
import com.melsania.fresh.activity.MainActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

    /**
     * Holds strong references, so an activity stays here until a finish method or the pruning step
     * removes it.
     */
    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
            // The stack is created only together with the first instance, so the static field
            // stays null until getAppManager has run once.
            activityStack = new Stack<>();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈，已关闭的Activity同时移出堆栈
     */
    public void addActivity(Activity activity) {
        removeFinishedActivity();
        // Duplicates are ignored, so adding an activity again keeps it at its original position in
        // the stack.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入且未关闭的），没有时返回null
     */
    public Activity currentActivity() {
        removeFinishedActivity();
        if (activityStack.isEmpty()) {
            return null;
        }
        // The last element is the most recently added activity that is still live after pruning.
        return activityStack.lastElement();
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        // Removing through the iterator drops entries while looping without a
        // ConcurrentModificationException; isInstance also matches subclasses of cls.
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (cls.isInstance(activity)) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * 回到首页：结束除首页(MainActivity)以外的所有Activity
     */
    public void finishHomeActivity() {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Every MainActivity instance is kept; if none is in the stack, this closes every
            // tracked activity.
            if (!(activity instanceof MainActivity)) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * 结束认证时选择餐厅类目的一组页面（类目选择及一、二、三级类目）
     */
    public void finishAuthenticActivity() {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity instanceof CuisineActivity || activity instanceof CategoryOneActivity
                    || activity instanceof CategoryTwoActivity || activity instanceof CategoryThreeActivity) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * 结束所有Activity
     */
    private void finishAllActivity() {
        // finish is called only on activities not already finishing; the stack is cleared after
        // the loop, because the for-each iterator does not allow removal inside it.
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 退出应用程序
     */
    public void AppExit(Context context) {
        finishAllActivity();
    }

    /**
     * 判断程序是否在后台运行
     *
     * @return true：在后台 false：在前台
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // When getRunningAppProcesses returns null, or no entry matches the package name, the
        // method falls through and reports the app as in the foreground.
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(context.getPackageName())) {
                    // Any importance other than IMPORTANCE_FOREGROUND counts as background.
                    return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    /**
     * 移出已关闭的Activity
     */
    private void removeFinishedActivity() {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // An activity that has called finish but is not yet destroyed is pruned as well.
            if (activity.isFinishing() || activity.isDestroyed()) {
                iterator.remove();
            }
        }
    }
}
