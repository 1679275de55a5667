/*
 * Calls checkStarRoom with no parameters on a FeedListLoader's feedService, wrapped as a
 * one-argument Kotlin suspend lambda. invoke runs a fresh copy from create. Its invokeSuspend
 * executes the request synchronously and returns the Room payload or null.
 */
package app.feed.callback;

import com.normelix.gartalor.local.bean.Room;
import com.normelix.gartalor.net.ApiResponse;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.local.feed.viewmodel.FeedFragmentViewModel$starRoomCheck$1", f = "FeedFragmentViewModel.kt", l = {}, m = "invokeSuspend")
public final class StarRoomCheckCoroutine extends SuspendLambda implements Function1<Object, Object> {
    // Supplies the feedService used for the request.
    public final FeedListLoader viewModel;

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> completion) {
        // Only the loader is captured, so every copy sends an identical request.
        return (Continuation<Unit>) (Continuation) new StarRoomCheckCoroutine(this.viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((StarRoomCheckCoroutine) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // A failed Result as the start value throws here, before the request goes out.
            ResultKt.throwOnFailure(obj);
            ApiResponse<Room> response = (ApiResponse) viewModel.feedService.checkStarRoom().execute().body();
            // Null when there is no body; callers cannot tell that apart from a null data() value.
            return response != null ? response.data() : null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public StarRoomCheckCoroutine(FeedListLoader viewModel, Continuation<? super StarRoomCheckCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    // Lets checked exceptions from the blocking call leave invokeSuspend unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
