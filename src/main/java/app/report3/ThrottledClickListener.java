/*
 * Runs a click action at most once per 800 ms interval, dropping clicks that come sooner, while
 * still reporting every click to VdsAgent.
 */
package app.report3;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ThrottledClickListener implements View.OnClickListener {
    @NotNull
    public final Function1<View, Unit> action;
    public long lastClickTime;
    public final int interval;

    public ThrottledClickListener(@NotNull Function1<View, Unit> function1) {
        this.action = function1;
        this.interval = 800;
    }

    @Override
    @Instrumented
    public void onClick(@Nullable View v) {
        VdsAgent.onClick(this, v);
        long currentTimeMillis = System.currentTimeMillis();
        // The comparison is strict and dropped clicks leave the timer alone: with a click at 1000
        // ms, one at 1800 is dropped and one at 1801 runs; the first click always runs because
        // lastClickTime starts at 0.
        if (currentTimeMillis - this.lastClickTime > this.interval) {
            this.lastClickTime = currentTimeMillis;
            this.action.invoke(v);
        }
    }
}
