/*
 * Runs the comment-list request for a FeedDetailViewModel. invokeSuspend passes $params to
 * feedApi.fetchCommentList, executes the call on the current thread and returns the response data
 * as a FeedCommentListWrapper, or null when the response has no body. The body has no suspension
 * point, so one run makes exactly one request. Any exception from the call or the cast is rethrown
 * unchanged.
 */
package app.feed.callback2;

import com.normelix.gartalor.local.bean.FeedCommentListWrapper;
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

@DebugMetadata(c = "com.normelix.gartalor.local.feed.detail.viewmodel.FeedDetailViewModel$getCommentList$1", f = "FeedDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class CommentListCoroutine extends SuspendLambda implements Function1<Object, Object> {
    // Shared with every copy that create makes; nothing here modifies it.
    public final Map<String, String> $params;
    public final FeedDetailViewModel this$0;

    public CommentListCoroutine(FeedDetailViewModel feedDetailViewModel, Map<String, String> map, Continuation<? super app.feed.callback2.CommentListCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.this$0 = feedDetailViewModel;
        this.$params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new app.feed.callback2.CommentListCoroutine(this.this$0, this.$params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        // Runs a new copy built by create and resumes it with Unit, so throwOnFailure passes on
        // this path.
        return ((app.feed.callback2.CommentListCoroutine) (Object) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            ApiResponse apiResponse = (ApiResponse) this.this$0.feedApi.fetchCommentList(this.$params).execute().body();
            // A null body yields null. A payload of another type fails the cast, and that
            // exception reaches the catch.
            if (apiResponse != null) {
                return (FeedCommentListWrapper) apiResponse.data();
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
