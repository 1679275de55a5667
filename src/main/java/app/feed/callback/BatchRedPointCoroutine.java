/*
 * Requests red-point data for batchParams via fetchRedPoints on a FeedListLoader's feedService, as
 * a one-argument Kotlin suspend lambda yielding a RedPointList or null. invoke builds a fresh
 * instance through create and calls its invokeSuspend with Unit. That pass checks the start value,
 * blocks on the request and unwraps data() from the body.
 */
package app.feed.callback;

import com.normelix.gartalor.local.bean.RedPointList;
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

@DebugMetadata(c = "com.normelix.gartalor.local.feed.viewmodel.FeedFragmentViewModel$batchRedPoint$1", f = "FeedFragmentViewModel.kt", l = {}, m = "invokeSuspend")
public final class BatchRedPointCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final FeedListLoader viewModel;
    public final Map<String, String[]> batchParams;

    // Both captured values go into a new instance, because each coroutine run keeps its own state
    // inside the SuspendLambda.
    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new BatchRedPointCoroutine(this.viewModel, this.batchParams, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((BatchRedPointCoroutine) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            ApiResponse<RedPointList> response = (ApiResponse) viewModel.feedService.fetchRedPoints(batchParams).execute().body();
            // Example: a response whose body is null returns null; a body whose data() holds a
            // RedPointList returns that list.
            return response != null ? response.data() : null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public BatchRedPointCoroutine(FeedListLoader viewModel, Map<String, String[]> batchParams, Continuation<? super BatchRedPointCoroutine> continuation) {
        // Arity 1 matches Function1: the lambda's only argument is the completion continuation.
        super(1, (Continuation) continuation);
        this.viewModel = viewModel;
        this.batchParams = batchParams;
    }

    // Lets checked exceptions from the blocking call leave invokeSuspend unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
