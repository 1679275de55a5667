/*
 * Sends the top-comment request through a FeedDetailViewModel by passing $params to
 * feedApi.topComment. It returns the response data with no cast, so its type is whatever the
 * response holds; a null body gives null. The call runs synchronously with no suspension point,
 * and exceptions propagate unchanged through rethrow.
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

@DebugMetadata(c = "com.normelix.gartalor.local.feed.detail.viewmodel.FeedDetailViewModel$makeTopComment$1", f = "FeedDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class TopCommentCoroutine extends SuspendLambda implements Function1<Object, Object> {
    // Forwarded unchanged to topComment and shared with the copies create makes.
    public final Map<String, String> $params;
    public final FeedDetailViewModel this$0;

    public TopCommentCoroutine(FeedDetailViewModel feedDetailViewModel, Map<String, String> map, Continuation<? super app.feed.callback2.TopCommentCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.this$0 = feedDetailViewModel;
        this.$params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new app.feed.callback2.TopCommentCoroutine(this.this$0, this.$params, (Continuation) continuation);
    }

    // Each invoke runs a new copy and so sends a new request.
    @Override
    public final Object invoke(Object continuation) {
        return ((app.feed.callback2.TopCommentCoroutine) (Object) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            ApiResponse apiResponse = (ApiResponse) this.this$0.feedApi.topComment(this.$params).execute().body();
            if (apiResponse != null) {
                // With no cast, nothing here can fail on the payload type, so callers must check
                // it themselves.
                return apiResponse.data();
            }
            return null;
        } catch (Throwable throwable) {
            // The throwable keeps its type; nothing wraps it.
            throw rethrow(throwable);
        }
    }

    // Lets checked exceptions pass without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
