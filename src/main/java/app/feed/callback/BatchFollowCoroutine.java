/*
 * Sends batchParams to batchFollow on a FeedListLoader's feedService inside a one-argument Kotlin
 * suspend lambda and returns the RecommendUserList payload. create copies the loader and the
 * parameter map into a fresh instance, and invoke runs that copy's invokeSuspend. The request
 * executes synchronously within that call, so the invoking thread waits for the response.
 */
package app.feed.callback;

import com.normelix.gartalor.local.bean.RecommendUserList;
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

@DebugMetadata(c = "com.normelix.gartalor.local.feed.viewmodel.FeedFragmentViewModel$batchFollow$1", f = "FeedFragmentViewModel.kt", l = {}, m = "invokeSuspend")
public final class BatchFollowCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final FeedListLoader viewModel;
    // Multi-valued parameters: each key maps to an array of values. Every copy made by create
    // shares this same map reference, so changes made to it before a run are seen by that run.
    public final Map<String, String[]> batchParams;

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new BatchFollowCoroutine(this.viewModel, this.batchParams, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((BatchFollowCoroutine) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            ApiResponse<RecommendUserList> response = (ApiResponse) viewModel.feedService.batchFollow(batchParams).execute().body();
            return response != null ? response.data() : null;
        } catch (Throwable throwable) {
            // Rethrows the exact throwable without wrapping it, so callers see the request's own
            // exception type.
            throw sneakyThrow(throwable);
        }
    }

    public BatchFollowCoroutine(FeedListLoader viewModel, Map<String, String[]> batchParams, Continuation<? super BatchFollowCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.viewModel = viewModel;
        this.batchParams = batchParams;
    }

    // Lets checked exceptions from the blocking call leave invokeSuspend unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
