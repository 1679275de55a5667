/*
 * Likes a feed item through feedApi.likeFeed and yields the payload as a FeedActionResult, or null
 * when the response carries no body. invoke clones the lambda with create for the caller's
 * continuation and runs invokeSuspend on the clone, which issues a single blocking request.
 */
package app.video.detail;

import com.normelix.gartalor.local.bean.FeedActionResult;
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

@DebugMetadata(c = "com.normelix.gartalor.ui.video.VideoDetailViewModel$feedLike$1", f = "VideoDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class FeedLikeCoroutine extends SuspendLambda implements Function1<Object, Object> {

    // Fields of the like request, passed as-is to likeFeed and shared by every copy.
    public final Map<String, String> params;
    public final VideoDetailViewModel viewModel;

    public FeedLikeCoroutine(VideoDetailViewModel videoDetailViewModel, Map<String, String> map, Continuation<? super FeedLikeCoroutine> continuation) {
        // Arity 1 matches Function1; the single argument is the continuation.
        super(1, (Continuation) continuation);
        this.viewModel = videoDetailViewModel;
        this.params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FeedLikeCoroutine(this.viewModel, this.params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((FeedLikeCoroutine) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // Synchronous call that occupies the current thread until the server answers or an
            // exception is thrown.
            ApiResponse body = (ApiResponse) this.viewModel.feedApi.likeFeed(this.params).execute().body();
            Object data;
            if (body != null) {
                data = (FeedActionResult) body.data();
            } else {
                data = null;
            }
            // Null means the response had no body or its data was null.
            return data;
        } catch (Throwable thrown) {
            // Errors keep their original type; sneakyThrow returns nothing.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions of the blocking call without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
