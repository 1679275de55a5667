/*
 * A ResultListener that ignores every result it receives.
 */
package app.callback2;

import org.jetbrains.annotations.NotNull;

import listener.ResultListener;

public final class NoOpListener implements ResultListener {
    @Override
    public final void onResult(@NotNull ResultListener.Result result) {
    }
}
