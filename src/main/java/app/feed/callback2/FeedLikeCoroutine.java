/*
 * Sends the like action through a FeedDetailViewModel by passing $params to feedApi.likeFeed, and
 * returns the response data cast to FeedActionResult. The request executes synchronously inside
 * invokeSuspend. A response without a body yields null, and any thrown exception, checked or not,
 * reaches the caller unchanged.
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

@DebugMetadata(c = "com.normelix.gartalor.local.feed.detail.viewmodel.FeedDetailViewModel$feedLike$1", f = "FeedDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class FeedLikeCoroutine extends SuspendLambda implements Function1<Object, Object> {
    // The map reaches likeFeed unchanged and is shared by every copy from create.
    public final Map<String, String> $params;
    public final FeedDetailViewModel this$0;

    public FeedLikeCoroutine(FeedDetailViewModel feedDetailViewModel, Map<String, String> map, Continuation<? super app.feed.callback2.FeedLikeCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.this$0 = feedDetailViewModel;
        this.$params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new app.feed.callback2.FeedLikeCoroutine(this.this$0, this.$params, (Continuation) continuation);
    }

    // Runs a fresh copy with Unit as its resume value, so calling invoke twice sends two requests.
    @Override
    public final Object invoke(Object continuation) {
        return ((app.feed.callback2.FeedLikeCoroutine) (Object) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            ApiResponse apiResponse = (ApiResponse) this.this$0.feedApi.likeFeed(this.$params).execute().body();
            // Null data inside a non-null body also comes back as null, since casting null
            // succeeds.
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
        // The cast to T is erased, so the throwable is thrown with its own type and no check.
        throw (T) throwable;
    }
}
