/*
 * Sends the caller's parameter map to OnlineApi.reportOnline inside a one-argument suspend block
 * and returns the raw response body, or null when there is none. Request failures are rethrown
 * unchanged into the caller's coroutine.
 */
package app.home;

import api.OnlineApi;
import app.net.GartalorApi;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.main.MainViewModel$online$1", f = "MainViewModel.kt", l = {}, m = "invokeSuspend")
public final class OnlineFetch extends SuspendLambda implements Function1<Object, Object> {
    // Captured so that each instance made by create() sends the same map.
    public final Map<String, String> params;

    public OnlineFetch(Map<String, String> map, Continuation<? super OnlineFetch> continuation) {
        super(1, (Continuation) continuation);
        params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new OnlineFetch(params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // Each invocation runs on a fresh instance, so no run state is shared between calls.
        return ((OnlineFetch) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object arg0) {
        try {
            // A failed resume result is thrown here, before the request is built.
            ResultKt.throwOnFailure(arg0);
            return GartalorApi.createService(OnlineApi.class).reportOnline(params).execute().body();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Lets checked exceptions from the request pass without being declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
