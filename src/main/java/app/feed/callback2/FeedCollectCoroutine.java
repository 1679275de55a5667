/*
 * Sends the collect action through a FeedDetailViewModel. invokeSuspend gives $params to
 * feedApi.collectFeed, blocks until the call executes and returns the response data as a
 * FeedActionResult. It returns null when the response carries no body. Otherwise any exception
 * from the request or the cast escapes unchanged.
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

@DebugMetadata(c = "com.normelix.gartalor.local.feed.detail.viewmodel.FeedDetailViewModel$feedCollect$1", f = "FeedDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class FeedCollectCoroutine extends SuspendLambda implements Function1<Object, Object> {
    // Passed as-is to collectFeed; every copy that create makes reuses the same map.
    public final Map<String, String> $params;
    public final FeedDetailViewModel this$0;

    public FeedCollectCoroutine(FeedDetailViewModel feedDetailViewModel, Map<String, String> map, Continuation<? super app.feed.callback2.FeedCollectCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.this$0 = feedDetailViewModel;
        this.$params = map;
    }

    // Returns a new instance bound to the given continuation that shares the view model and map;
    // invoke runs that copy, never this one.
    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new app.feed.callback2.FeedCollectCoroutine(this.this$0, this.$params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((app.feed.callback2.FeedCollectCoroutine) (Object) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // Runs on whatever thread executes the coroutine, since execute() is called directly
            // here.
            ApiResponse apiResponse = (ApiResponse) this.this$0.feedApi.collectFeed(this.$params).execute().body();
            if (apiResponse != null) {
                return (FeedActionResult) apiResponse.data();
            }
            return null;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Lets checked exceptions pass without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
