/*
 * Sends a prebuilt request body to updateFeedVisibility on a FeedListLoader's feedService, as a
 * one-argument Kotlin suspend lambda. invoke gives a fresh copy from create to invokeSuspend. That
 * call executes the request synchronously and returns the raw response's data() or null.
 */
package app.feed.callback;

import com.normelix.gartalor.net.ApiResponse;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.local.feed.viewmodel.FeedFragmentViewModel$updateFeedVisibility$1", f = "FeedFragmentViewModel.kt", l = {}, m = "invokeSuspend")
public final class UpdateFeedVisibilityCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final FeedListLoader viewModel;
    // Used as the request body as is; its encoding and content type are fixed by whoever builds
    // it.
    public final okhttp3.RequestBody visibility;

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> completion) {
        // Every copy shares the same RequestBody object, so repeated runs send that same body.
        return (Continuation<Unit>) (Continuation) new UpdateFeedVisibilityCoroutine(this.viewModel, this.visibility, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((UpdateFeedVisibilityCoroutine) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // Blocks until the server responds or the request throws.
            ApiResponse response = (ApiResponse) viewModel.feedService.updateFeedVisibility(visibility).execute().body();
            return response != null ? response.data() : null;
        } catch (Throwable throwable) {
            // Failures propagate with their original type.
            throw sneakyThrow(throwable);
        }
    }

    public UpdateFeedVisibilityCoroutine(FeedListLoader viewModel, okhttp3.RequestBody visibility, Continuation<? super UpdateFeedVisibilityCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.viewModel = viewModel;
        this.visibility = visibility;
    }

    // Lets checked exceptions from the blocking call leave invokeSuspend unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
