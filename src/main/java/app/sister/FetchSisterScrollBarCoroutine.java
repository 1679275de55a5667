/*
 * Kotlin suspend lambda that fetches scroll-bar data. It creates a ScrollBarApi service, passes
 * params unchanged to getScrollBar, runs the request synchronously and returns the response's
 * data, or null when there is no body. It has no suspension point, so the request blocks the
 * thread running it. Any failure is rethrown unchanged.
 */
package app.sister;

import com.normelix.gartalor.local.bean.SisterScrollList;
import com.normelix.gartalor.net.ApiResponse;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import api.ScrollBarApi;
import app.net.GartalorApi;

@DebugMetadata(c = "com.normelix.gartalor.local.sister.LocalSisterHelpEachOtherViewModel$getSisterScrollBar$1", f = "LocalSisterHelpEachOtherViewModel.kt", l = {}, m = "invokeSuspend")
public final class FetchSisterScrollBarCoroutine extends SuspendLambda implements Function1<Object, Object> {

    // Query fields handed straight to getScrollBar, with no conversion to a form body.
    public final Map<String, String> params;

    public FetchSisterScrollBarCoroutine(Map<String, String> map, Continuation<? super FetchSisterScrollBarCoroutine> continuation) {
        // Arity 1 matches Function1, whose single argument is the continuation.
        super(1, (Continuation) continuation);
        this.params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        // Each start gets a fresh instance bound to the caller's continuation, carrying the same
        // params.
        return (Continuation<Unit>) (Continuation) new FetchSisterScrollBarCoroutine(
                this.params,
                (Continuation) continuation
        );
    }

    @Override
    public final Object invoke(Object obj) {
        // The coroutine runtime starts the lambda here, running a new instance with Unit as its
        // initial result.
        return ((FetchSisterScrollBarCoroutine) (Object) create((Continuation<?>) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // throwOnFailure rethrows if obj holds a failure result instead of a value.
            ResultKt.throwOnFailure(obj);
            Object service = GartalorApi.createService(ScrollBarApi.class);
            ScrollBarApi api = (ScrollBarApi) service;
            // execute() blocks until Retrofit gets a response. body() is null for an unsuccessful
            // response, which leads to the null return below.
            ApiResponse<SisterScrollList> response = (ApiResponse) api.getScrollBar(this.params).execute().body();
            if (response != null) {
                return (response.data());
            }
            return null;
        } catch (Throwable thrown) {
            // Catching Throwable and rethrowing it keeps the original exception type for the
            // coroutine's caller.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions of the blocking request without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
