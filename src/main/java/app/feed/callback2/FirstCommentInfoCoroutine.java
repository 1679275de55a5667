/*
 * Fetches first-comment data through a CommentViewModel. invokeSuspend calls
 * commentRepository.fetchFirstCommentPop with an empty map, executes it synchronously and returns
 * the response data as FirstCommentData, or null when the body is null. Unlike the feed-detail
 * coroutines it carries no parameter map, so every run sends the same request.
 */
package app.feed.callback2;

import com.normelix.gartalor.local.bean.FirstCommentData;
import com.normelix.gartalor.net.ApiResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "com.normelix.gartalor.local.feed.detail.viewmodel.CommentViewModel$getFirstCommentInfo$1", f = "CommentViewModel.kt", l = {}, m = "invokeSuspend")
public final class FirstCommentInfoCoroutine extends SuspendLambda implements Function1<Object, Object> {
    // Source of commentRepository, the FeedApi service created with the view model.
    public final CommentViewModel this$0;

    public FirstCommentInfoCoroutine(CommentViewModel commentViewModel, Continuation<? super app.feed.callback2.FirstCommentInfoCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.this$0 = commentViewModel;
    }

    // Copies only the view model into the new instance.
    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new app.feed.callback2.FirstCommentInfoCoroutine(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((app.feed.callback2.FirstCommentInfoCoroutine) (Object) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // Throws if the coroutine is resumed with a failure.
            ResultKt.throwOnFailure(obj);
            // emptyMap() gives a read-only map with no entries, so no request parameters are sent
            // through this argument.
            ApiResponse apiResponse = (ApiResponse) this.this$0.commentRepository.fetchFirstCommentPop(kotlin.collections.MapsKt.emptyMap()).execute().body();
            if (apiResponse != null) {
                return (FirstCommentData) apiResponse.data();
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
