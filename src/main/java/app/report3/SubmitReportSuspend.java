/*
 * Coroutine body that submits a report with the given request parameters. create binds a fresh
 * copy holding the same params to a new continuation, invoke runs that copy, and invokeSuspend
 * makes one service call and returns the response body unchanged. It never suspends: it either
 * returns the body, possibly null, or throws.
 */
package app.report3;

import java.util.Map;

import api.ReportApi;

import app.net.GartalorApi;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
        c = "com.normelix.gartalor.local.feed.detail.report.ReportViewModel$submitReport$1",
        f = "ReportViewModel.kt",
        l = {},
        m = "invokeSuspend")
public final class SubmitReportSuspend extends SuspendLambda implements Function1<Object, Object> {
    public final Map<String, String> params;

    public SubmitReportSuspend(Map<String, String> map, Continuation<? super SubmitReportSuspend> continuation) {
        super(1, (Continuation) continuation);
        this.params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        // Each coroutine start gets its own instance; only the params map is carried over.
        return (Continuation<Unit>) (Continuation) new SubmitReportSuspend(this.params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // Unit is passed as a successful result, so the throwOnFailure check passes on a normal
        // start.
        return ((SubmitReportSuspend) (Object) create((Continuation<?>) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // The body is returned without unwrapping, so callers get the whole response object or
            // null.
            return GartalorApi.createService(ReportApi.class).submitReport(this.params)
                    .execute()
                    .body();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions of the blocking call without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not, reaches
        // the caller unchanged.
        throw (T) thrown;
    }
}
