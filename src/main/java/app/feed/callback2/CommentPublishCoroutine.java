/*
 * Publishes a comment for a FeedDetailViewModel. invokeSuspend sends $params through
 * feedApi.publishComment, waits for the call to execute on the running thread and returns the
 * response data cast to FeedCommentPublishData. A response without a body produces null instead of
 * an error. Exceptions from the request or the cast leave through rethrow with their type
 * unchanged.
 */
package app.feed.callback2;

import com.normelix.gartalor.local.bean.FeedCommentPublishData;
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

@DebugMetadata(c = "com.normelix.gartalor.local.feed.detail.viewmodel.FeedDetailViewModel$comment$1", f = "FeedDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class CommentPublishCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final Map<String, String> $params;
    public final FeedDetailViewModel this$0;

    public CommentPublishCoroutine(FeedDetailViewModel feedDetailViewModel, Map<String, String> map, Continuation<? super app.feed.callback2.CommentPublishCoroutine> continuation) {
        // The 1 given to the superclass is the arity of Function1, whose single argument is the
        // completion continuation.
        super(1, (Continuation) continuation);
        this.this$0 = feedDetailViewModel;
        this.$params = map;
    }

    // create copies the view model and parameter map into a new instance tied to the given
    // continuation, and invoke always starts from such a copy.
    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new app.feed.callback2.CommentPublishCoroutine(this.this$0, this.$params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((app.feed.callback2.CommentPublishCoroutine) (Object) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // Throws at once if the coroutine is resumed with a failed Result, so in that case no
            // request is sent.
            ResultKt.throwOnFailure(obj);
            ApiResponse apiResponse = (ApiResponse) this.this$0.feedApi.publishComment(this.$params).execute().body();
            if (apiResponse != null) {
                return (FeedCommentPublishData) apiResponse.data();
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
