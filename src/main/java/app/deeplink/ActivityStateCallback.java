/*
 * Callback given an activity and the Bundle its instance state is being saved into.
 */
package app.deeplink;

import android.app.Activity;
import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public interface ActivityStateCallback {
    void onSaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState);
}
