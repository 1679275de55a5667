/*
 * Deletes a feed through a FeedDetailViewModel. invokeSuspend passes $params to
 * feedApi.deleteFeed, executes the call on the current thread and returns the response data as a
 * Boolean. The result is null, not false, when the response has no body, so callers see three
 * outcomes. Exceptions from the call or the cast propagate unchanged.
 */
package app.feed.callback2;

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

@DebugMetadata(c = "com.normelix.gartalor.local.feed.detail.viewmodel.FeedDetailViewModel$deleteFeed$1", f = "FeedDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class DeleteFeedCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final Map<String, String> $params;
    public final FeedDetailViewModel this$0;

    // Stores the view model and parameter map for create to copy into each run.
    public DeleteFeedCoroutine(FeedDetailViewModel feedDetailViewModel, Map<String, String> map, Continuation<? super app.feed.callback2.DeleteFeedCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.this$0 = feedDetailViewModel;
        this.$params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new app.feed.callback2.DeleteFeedCoroutine(this.this$0, this.$params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        // Starts a new copy, so this instance can be invoked again with the same parameters.
        return ((app.feed.callback2.DeleteFeedCoroutine) (Object) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            ApiResponse apiResponse = (ApiResponse) this.this$0.feedApi.deleteFeed(this.$params).execute().body();
            if (apiResponse != null) {
                // A payload that is not a Boolean fails the cast with ClassCastException, which
                // leaves through the catch below.
                return (Boolean) apiResponse.data();
            }
            return null;
        } catch (Throwable throwable) {
            // rethrow never returns normally.
            throw rethrow(throwable);
        }
    }

    // Lets checked exceptions pass without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
