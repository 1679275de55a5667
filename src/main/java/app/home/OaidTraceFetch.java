/*
 * Sends a debug trace built from the caller's parameter map to PublishApi.logDebugTrace as a
 * one-argument suspend block. It returns the response body, or null when there is none. The map is
 * passed through as given, and request failures propagate to the caller's coroutine.
 */
package app.home;

import api.PublishApi;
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

@DebugMetadata(c = "com.normelix.gartalor.main.MainViewModel$oaidTrace$1", f = "MainViewModel.kt", l = {}, m = "invokeSuspend")
public final class OaidTraceFetch extends SuspendLambda implements Function1<Object, Object> {
    // Held so that create() can pass the same map to each new instance.
    public final Map<String, String> params;

    public OaidTraceFetch(Map<String, String> map, Continuation<? super OaidTraceFetch> continuation) {
        super(1, (Continuation) continuation);
        params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new OaidTraceFetch(params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // Builds a new instance on the given continuation and starts it with Unit as the initial
        // result.
        return ((OaidTraceFetch) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object arg0) {
        try {
            // Rethrows when resumed with a failure, so no trace is sent in that case.
            ResultKt.throwOnFailure(arg0);
            return GartalorApi.createService(PublishApi.class).logDebugTrace(params).execute().body();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Lets checked exceptions from the request pass without being declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
