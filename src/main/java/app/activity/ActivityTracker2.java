/*
 * Holds static copy-on-write collections of Activity objects and of listeners, shared by whatever
 * code appends to them; getTopActivity reads the list's tail and applies no other ordering.
 */
package app.activity;

import android.app.Activity;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActivityTracker2 {
    @NotNull
    public static final CopyOnWriteArrayList activities = new CopyOnWriteArrayList<>();
    @NotNull
    public static final CopyOnWriteArraySet activityListeners = new CopyOnWriteArraySet<>();

    /**
     * 取列表中最后加入的 Activity，列表为空时返回 null
     */
    @Nullable
    public static Activity getTopActivity() {
        if (activities.size() > 0) {
            return (Activity) activities.get(activities.size() - 1);
        }
        return null;
    }
}
