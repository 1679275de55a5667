/*
 * Sends the hug action through a FeedDetailViewModel. invokeSuspend calls feedApi.hugFeed with
 * $params, waits for the synchronous execute() and returns the response data as a
 * FeedActionResult, or null if the body is null. No step suspends, so the coroutine completes
 * within its first run.
 */
package app.feed.callback2;

import com.normelix.gartalor.local.bean.FeedActionResult;
import com.normelix.gartalor.net.ApiResponse;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "com.normelix.gartalor.local.feed.detail.viewmodel.FeedDetailViewModel$feedHug$1", f = "FeedDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class FeedHugCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final Map<String, String> $params;
    // Only its feedApi is used.
    public final FeedDetailViewModel this$0;

    // Arity 1 for Function1: the one argument invoke takes is the continuation.
    public FeedHugCoroutine(FeedDetailViewModel feedDetailViewModel, Map<String, String> map, Continuation<? super app.feed.callback2.FeedHugCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.this$0 = feedDetailViewModel;
        this.$params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new app.feed.callback2.FeedHugCoroutine(this.this$0, this.$params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((app.feed.callback2.FeedHugCoroutine) (Object) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // Guards against resumption with a failed Result. On the invoke path the value is
            // Unit, so this never throws there.
            ResultKt.throwOnFailure(obj);
            ApiResponse apiResponse = (ApiResponse) this.this$0.feedApi.hugFeed(this.$params).execute().body();
            if (apiResponse != null) {
                // This is the same FeedActionResult type the like and collect actions return.
                return (FeedActionResult) apiResponse.data();
            }
            return null;
        } catch (Throwable throwable) {
            // Checked exceptions from the call are rethrown without wrapping.
            throw rethrow(throwable);
        }
    }

    // Lets checked exceptions pass without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
