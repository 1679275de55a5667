/*
 * Requests comment detail for a FeedDetailViewModel by passing $params to
 * feedApi.fetchCommentDetail, and returns the response data as a CommentDetailSubList, or null if
 * the response body is null. The call runs to completion inside invokeSuspend without suspending,
 * so the thread that drives this coroutine blocks for the whole request. Failures propagate
 * unchanged through rethrow.
 */
package app.feed.callback2;

import com.normelix.gartalor.local.bean.CommentDetailSubList;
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

@DebugMetadata(c = "com.normelix.gartalor.local.feed.detail.viewmodel.FeedDetailViewModel$getCommentSubList$1", f = "FeedDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class CommentSubListCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final Map<String, String> $params;
    // Supplies feedApi, which is read once per run.
    public final FeedDetailViewModel this$0;

    public CommentSubListCoroutine(FeedDetailViewModel feedDetailViewModel, Map<String, String> map, Continuation<? super app.feed.callback2.CommentSubListCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.this$0 = feedDetailViewModel;
        // Only the reference is stored, so changes the caller makes to the map before a run reach
        // the request.
        this.$params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new app.feed.callback2.CommentSubListCoroutine(this.this$0, this.$params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((app.feed.callback2.CommentSubListCoroutine) (Object) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // execute() blocks until the request finishes, and body() is read directly from its
            // result.
            ApiResponse apiResponse = (ApiResponse) this.this$0.feedApi.fetchCommentDetail(this.$params).execute().body();
            if (apiResponse != null) {
                return (CommentDetailSubList) apiResponse.data();
            }
            return null;
        } catch (Throwable throwable) {
            // rethrow always throws. The throw keyword only lets the compiler treat this catch as
            // the end of the method.
            throw rethrow(throwable);
        }
    }

    // Lets checked exceptions pass without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
