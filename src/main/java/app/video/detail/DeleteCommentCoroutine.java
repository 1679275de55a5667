/*
 * Deletes a comment through feedApi.deleteComment using the caller's params and returns the
 * payload as a DeleteCommentResult, or null when the response body is absent. invoke copies the
 * lambda via create and runs invokeSuspend on the copy; the call blocks the current thread and
 * nothing suspends.
 */
package app.video.detail;

import com.normelix.gartalor.local.bean.DeleteCommentResult;
import com.normelix.gartalor.net.ApiResponse;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "com.normelix.gartalor.ui.video.VideoDetailViewModel$deleteComment$1", f = "VideoDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class DeleteCommentCoroutine extends SuspendLambda implements Function1<Object, Object> {
    // Key/value pairs forwarded as-is to deleteComment and shared with every copy made by create.
    public final Map<String, String> params;

    public final VideoDetailViewModel viewModel;

    public DeleteCommentCoroutine(VideoDetailViewModel videoDetailViewModel, Map<String, String> map, Continuation<? super DeleteCommentCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.viewModel = videoDetailViewModel;
        this.params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        // Binds the new continuation while reusing the same view model and params, so repeated
        // invocations send identical requests.
        return (Continuation<Unit>) (Continuation) new DeleteCommentCoroutine(this.viewModel, this.params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((DeleteCommentCoroutine) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // A failed Result passed in on resume is thrown here before any request is made.
            ResultKt.throwOnFailure(obj);
            ApiResponse body = (ApiResponse) this.viewModel.feedApi.deleteComment(this.params).execute().body();
            Object data;
            if (body != null) {
                // A payload of another type fails this cast and is rethrown by the catch.
                data = (DeleteCommentResult) body.data();
            } else {
                data = null;
            }
            return data;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions of the blocking call without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
