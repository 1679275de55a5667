/*
 * Callback handed to the report upload; messages and warnings both go unchanged to Logger2.debug.
 */
package app.dalbefen;

import app.autotrack.util.Callback;
import app.autotrack.util.Logger2;

public final class ReportLogger implements Callback {
    @Override
    public final void onMessage(String message) {
        Logger2.debug(message);
    }

    @Override
    public final void onWarning(String message) {
        Logger2.debug(message);
    }
}
