/*
 * Deletes a comment through a FeedDetailViewModel. invokeSuspend calls feedApi.deleteComment with
 * $params, runs it synchronously and returns the response data cast to DeleteCommentResult. A
 * missing response body gives null rather than an exception, and errors from the request or the
 * cast are rethrown as they are. Each invoke works on a fresh copy from create, so this instance
 * keeps no per-run state.
 */
package app.feed.callback2;

import com.normelix.gartalor.local.bean.DeleteCommentResult;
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

@DebugMetadata(c = "com.normelix.gartalor.local.feed.detail.viewmodel.FeedDetailViewModel$deleteComment$1", f = "FeedDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class DeleteCommentCoroutine extends SuspendLambda implements Function1<Object, Object> {
    // Request parameters, forwarded untouched; every copy shares the same map.
    public final Map<String, String> $params;
    public final FeedDetailViewModel this$0;

    public DeleteCommentCoroutine(FeedDetailViewModel feedDetailViewModel, Map<String, String> map, Continuation<? super app.feed.callback2.DeleteCommentCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.this$0 = feedDetailViewModel;
        this.$params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new app.feed.callback2.DeleteCommentCoroutine(this.this$0, this.$params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((app.feed.callback2.DeleteCommentCoroutine) (Object) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // Rejects a failed Result before the request is made; invoke always resumes with Unit.
            ResultKt.throwOnFailure(obj);
            ApiResponse apiResponse = (ApiResponse) this.this$0.feedApi.deleteComment(this.$params).execute().body();
            // A null data payload inside a non-null body also passes the cast and is returned as
            // null.
            if (apiResponse != null) {
                return (DeleteCommentResult) apiResponse.data();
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
