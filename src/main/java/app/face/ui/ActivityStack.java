/*
 * Keeps one shared, thread-safe list of open activities and acts on it as a whole. finishAll calls
 * finish on every entry, and getTop returns the last entry. removeActivity drops an entry and then
 * updates the activity flag in AsyncExecutor. If activities remain, it notifies AsyncExecutor;
 * otherwise it restarts the idle task's delay on the executor's handler.
 */
package app.face.ui;

import android.app.Activity;
import android.os.Handler;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import util.threadpool.AsyncExecutor;

public final class ActivityStack {
    
    public static final ActivityStack INSTANCE       = new ActivityStack();
    /**
     * The iterators of a CopyOnWriteArrayList walk a snapshot, so changes made to the list while
     * finishAll is looping do not disturb that loop.
     */
    public final CopyOnWriteArrayList activities = new CopyOnWriteArrayList();
    
    
    public final void finishAll() {
        List list = activities;
        int i = list.size();
        while (true) {
            // The outer loop runs at most once; it only skips the iteration when the list is
            // empty.
            if (i <= 0) break;
            Iterator itr = list.iterator();
            while (itr.hasNext()) {
                Object attr = itr.next();
                Activity activity = (Activity) attr;
                activity.finish();
            }
            break;
        }
    }

    public final Activity getTop() {
        Activity activity = null;
        List list = activities;
        if (list == null || list.size() == 0) {
            activity = null;
        } else {
            // The last entry in the list counts as the top activity; an empty list gives null.
            Object last = list.get(list.size() - 1);
            activity = (Activity) last;
        }
        return activity;
    }
    
    
    public final void removeActivity(Activity activity) {
        List list = activities;
        if (list.contains(activity)) {
            activities.remove(activity);
        }
        
        // The size is read after the removal, so removing the only remaining activity makes
        // has_activity false.
        int i = list.size();
        
        boolean has_activity  = i > 0;
        
        AsyncExecutor.hasActivities = has_activity;
        
        if (has_activity) {
            AsyncExecutor.onActivitiesPresent();
            return;
        }
        // No activity left: reschedule the idle task five minutes from now.
        final Handler handler = AsyncExecutor.getHandler();
        if (handler != null) {
            Runnable task = AsyncExecutor.idleTask;
            // Cancelling before posting keeps at most one idle task pending, and each removal that
            // empties the list restarts the full 300000 ms wait.
            handler.removeCallbacks(task);
            final long random = (long) 300000;
            handler.postDelayed(task, random);
        }
    }
    
}
