/*
 * Sends a like action through likeFeed on a FeedListLoader's feedService as a one-argument Kotlin
 * suspend lambda, producing a FeedActionResult or null. create clones the loader and the parameter
 * map into a new instance, and invoke runs that instance's invokeSuspend. The request completes
 * synchronously within that call.
 */
package app.feed.callback;

import com.normelix.gartalor.local.bean.FeedActionResult;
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

@DebugMetadata(c = "com.normelix.gartalor.local.feed.viewmodel.FeedFragmentViewModel$feedLike$1", f = "FeedFragmentViewModel.kt", l = {}, m = "invokeSuspend")
public final class FeedLikeCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final FeedListLoader viewModel;
    // Single-valued request parameters, sent unchanged.
    public final Map<String, String> params;

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new FeedLikeCoroutine(this.viewModel, this.params, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((FeedLikeCoroutine) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // Throws here when the lambda is resumed with a failed Result, before any request is
            // sent.
            ResultKt.throwOnFailure(obj);
            ApiResponse<FeedActionResult> response = (ApiResponse) viewModel.feedService.likeFeed(params).execute().body();
            // A null body gives null; otherwise the FeedActionResult from data().
            return response != null ? response.data() : null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public FeedLikeCoroutine(FeedListLoader viewModel, Map<String, String> params, Continuation<? super FeedLikeCoroutine> continuation) {
        // Arity 1 tells the coroutine runtime that this lambda takes one argument, the completion
        // continuation.
        super(1, (Continuation) continuation);
        this.viewModel = viewModel;
        this.params = params;
    }

    // Lets checked exceptions from the blocking call leave invokeSuspend unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
