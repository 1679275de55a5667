/*
 * Passes each string result, possibly null, straight to ModuleRouter.gotoUriFromApp.
 */
package app.deeplink;

import callback.StringListener;

import org.jetbrains.annotations.Nullable;

public final class LogCallbackImpl implements StringListener {
    @Override
    public final void onResult(@Nullable String result) {
        ModuleRouter.gotoUriFromApp(result);
    }
}
