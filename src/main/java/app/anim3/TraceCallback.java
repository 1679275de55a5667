/*
 * Value sink that logs each name and data pair it receives at debug level under the RiskManager
 * tag.
 */
package app.anim3;

import com.galravan.mdlog.MDLog;

import app.diag.ValueSink;

import org.jetbrains.annotations.Nullable;

public final class TraceCallback implements ValueSink {
    @Override
    public final void accept(@Nullable String str, @Nullable String str2) {
        MDLog.d("RiskManager", "onTraceCallBack name:" + str + ", data:" + str2);
    }
}
