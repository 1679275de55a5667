package app.env;

import event.Callback;

/**
 * Every event is ignored; fits wherever a Callback is required.
 */
public final class EmptyCallback implements Callback {
    @Override
    public final void onEvent() {
        // No implement.
    }
}
