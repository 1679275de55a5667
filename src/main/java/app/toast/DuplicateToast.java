/*
 * Shows toast text through one reused, centered Toast and drops any message equal to the last one
 * shown within 2 seconds.
 */
package app.toast;

import android.view.Gravity;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;

public final class DuplicateToast extends ToastShower {
    /**
     * Holds only the latest message and its show time, because show() clears the map before each
     * put.
     */
    public final HashMap<CharSequence, Long> lastShown;

    public DuplicateToast() {
        lastShown = new HashMap<CharSequence, Long>();
    }

    public final static DuplicateToast create() {
        DuplicateToast showner = new DuplicateToast();
        showner.initToast();
        return showner;
    }

    @Override
    public final void initToast() {
        super.initToast();
        toast.setGravity(Gravity.CENTER, -1, 0);
    }

    // Skips a message that was shown less than 2 seconds ago
    public final void show(CharSequence msg, int duration) {
        // Example: the same text at 1000 ms and again at 2500 ms is skipped, since 1500 < 2000. A
        // different message in between replaces the entry, so the repeat is shown.
        if(lastShown.containsKey(msg)) {
            long lastTime = lastShown.get(msg);
            if(System.currentTimeMillis() - lastTime < 2000L) {
                return;
            }
        }

        toast.cancel();
        initToast();
        toast.setText(msg);
        // Toast.LENGTH_SHORT is 0, so text longer than 9 characters asked for with the short
        // duration is shown long.
        if(null != msg && msg.length() > 9 && 0 == duration) {
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast.setDuration(duration);
        }
        toast.show();
        VdsAgent.showToast(toast);

        lastShown.clear();
        lastShown.put(msg, System.currentTimeMillis());
    }
}
