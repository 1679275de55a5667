/*
 * Timer task that, when it fires, passes the engine's latestConfig string to engine.onReport. It
 * does nothing if that string is null or empty, because TextUtils.isEmpty covers both cases.
 */
package app.push5;

import android.text.TextUtils;

import java.util.TimerTask;

public final class DelayedJoinTask extends TimerTask {
    public final TxPushFilter engine;

    public DelayedJoinTask(final TxPushFilter engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(engine.latestConfig)) {
            engine.onReport(engine.latestConfig);
        }
    }
}
