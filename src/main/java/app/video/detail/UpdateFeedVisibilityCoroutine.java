/*
 * Sends a feed visibility change as a prebuilt OkHttp request body and returns the response data
 * uncast, or null when there is no body. invoke makes a fresh instance bound to the caller's
 * continuation via create and runs invokeSuspend on it, which issues one blocking request and
 * never suspends.
 */
package app.video.detail;

import com.normelix.gartalor.net.ApiResponse;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "com.normelix.gartalor.ui.video.VideoDetailViewModel$updateFeedVisibility$1", f = "VideoDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class UpdateFeedVisibilityCoroutine extends SuspendLambda implements Function1<Object, Object> {

    public final VideoDetailViewModel viewModel;

    // Passed unchanged to updateFeedVisibility; every copy made by create shares this same object.
    public final RequestBody visibility;

    public UpdateFeedVisibilityCoroutine(VideoDetailViewModel videoDetailViewModel, RequestBody feedVisibility, Continuation<? super UpdateFeedVisibilityCoroutine> continuation) {
        // Arity 1 for Function1: the continuation is the sole argument.
        super(1, (Continuation) continuation);
        this.viewModel = videoDetailViewModel;
        this.visibility = feedVisibility;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UpdateFeedVisibilityCoroutine(this.viewModel, this.visibility, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((UpdateFeedVisibilityCoroutine) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // A failed Result given on resume is thrown before the request starts.
            ResultKt.throwOnFailure(obj);
            // Blocks the current thread; I/O errors surface here and reach the catch.
            ApiResponse body = (ApiResponse) this.viewModel.feedApi.updateFeedVisibility(this.visibility).execute().body();
            Object data;
            if (body != null) {
                data = body.data();
            } else {
                data = null;
            }
            return data;
        } catch (Throwable thrown) {
            // The Throwable leaves with its own type, checked or not.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions of the blocking call without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
