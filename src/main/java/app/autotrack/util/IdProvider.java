package app.autotrack.util;

import android.app.ActionBar;
import android.app.Activity;

/**
 * Gives the title an activity shows in its action bar, when it has one with a title set;
 * otherwise null.
 */
public final class IdProvider {

    public static String getTitle(Activity activity) {
        try {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null && actionBar.getTitle() != null) {
                return actionBar.getTitle().toString();
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
