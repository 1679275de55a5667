/*
 * Sends the caller's parameter map to PublishApi.logDebugTrace as a one-argument suspend block and
 * returns the response body, or null when there is none. Its behavior matches OaidTraceFetch: the
 * same endpoint, the same pass-through of the map and the same propagation of request failures.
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

@DebugMetadata(c = "com.normelix.gartalor.main.MainViewModel$sessionDeleteTrace$1", f = "MainViewModel.kt", l = {}, m = "invokeSuspend")
public final class SessionDeleteTrace extends SuspendLambda implements Function1<Object, Object> {
    // Captured so that create() can give each new instance the same map.
    public final Map<String, String> params;

    public SessionDeleteTrace(Map<String, String> map, Continuation<? super SessionDeleteTrace> continuation) {
        super(1, (Continuation) continuation);
        params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SessionDeleteTrace(params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // Starts a new instance on the given continuation with Unit as the initial result.
        return ((SessionDeleteTrace) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object arg0) {
        try {
            // A failed resume result is rethrown before the service is created.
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
