/*
 * Runnable that hands a stored result code and intent to an activity and then finishes it, so
 * setting the result and closing can be posted together to run later.
 */
package app.recorder.callbacks;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public final class ActivityResultRunnable implements Runnable {

    public final Activity activity;
    public final int resultCode;
    public final Intent resultIntent;

    public ActivityResultRunnable(FragmentActivity activity, int resultCode, Intent resultIntent) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.resultIntent = resultIntent;
    }

    @Override
    public void run() {
        // The result has to be set before finish, because it is delivered to the caller when the
        // activity finishes.
        activity.setResult(resultCode, resultIntent);
        activity.finish();
    }
}
