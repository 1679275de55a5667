/*
 * Runnable that records a pong in power statistics using the given time and flag. Exceptions are
 * logged rather than rethrown, so a failure never escapes to the thread that runs the task.
 */
package app.push2;

import android.content.Context;

import app.log.Logger2;

public final class PongStatsTask implements Runnable {
    public final Context context;
    public final long timestamp;
    public final boolean flag;

    public PongStatsTask(Context context, long l, boolean flag) {
        this.context = context;
        this.timestamp = l;
        this.flag = flag;
    }

    @Override
    public final void run() {
        try {
            PowerStats.recordPong(context, timestamp, flag);
        } catch (Exception exception) {
            Logger2.d("PowerStatsSP onPong exception: " + exception.getMessage());
        }
    }
}
