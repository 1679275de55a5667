/*
 * Calls clearRedPoint with a multi-valued parameter map on a FeedListLoader's feedService, wrapped
 * as a one-argument Kotlin suspend lambda. invoke runs the invokeSuspend of a fresh copy. That
 * call executes the request synchronously and returns the untyped response's data() or null.
 */
package app.feed.callback;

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

@DebugMetadata(c = "com.normelix.gartalor.local.feed.viewmodel.FeedFragmentViewModel$clearRed$1", f = "FeedFragmentViewModel.kt", l = {}, m = "invokeSuspend")
public final class ClearRedCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final FeedListLoader viewModel;
    // Each key may carry several values; the map is passed to clearRedPoint as is, with no copy or
    // check here.
    public final Map<String, String[]> params;

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ClearRedCoroutine(this.viewModel, this.params, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((ClearRedCoroutine) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // ApiResponse is used without a type argument, so the payload comes back as a plain
            // Object.
            ApiResponse response = (ApiResponse) viewModel.feedService.clearRedPoint(params).execute().body();
            return response != null ? response.data() : null;
        } catch (Throwable throwable) {
            // The catch covers throwOnFailure as well as the request, and passes each failure on
            // unchanged.
            throw sneakyThrow(throwable);
        }
    }

    public ClearRedCoroutine(FeedListLoader viewModel, Map<String, String[]> params, Continuation<? super ClearRedCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.viewModel = viewModel;
        this.params = params;
    }

    // Lets checked exceptions from the blocking call leave invokeSuspend unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
