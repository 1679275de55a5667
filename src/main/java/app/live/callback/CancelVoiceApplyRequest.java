/*
 * Withdraws a mic application by posting a caller-supplied body through the view model's
 * apiService.cancelMicApply, wrapped as a one-argument coroutine body. invoke makes a new instance
 * via create, which reuses the same view model and body, then runs invokeSuspend, which issues the
 * blocking call and returns the reply's data or null.
 */
package app.live.callback;

import okhttp3.RequestBody;
import com.normelix.gartalor.net.ApiResponse;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.live.LiveRoomViewModel$cancelVoiceApply$1", f = "LiveRoomViewModel.kt", l = {}, m = "invokeSuspend")
public final class CancelVoiceApplyRequest extends SuspendLambda implements Function1<Object, Object> {
    // Its apiService is read only inside invokeSuspend, so it must be ready by the time the block
    // runs.
    public final LiveRoomViewModel viewModel;
    public final RequestBody $body;

    public CancelVoiceApplyRequest(LiveRoomViewModel liveRoomViewModel, RequestBody body, Continuation<? super CancelVoiceApplyRequest> continuation) {
        super(1, (Continuation) continuation);
        this.viewModel = liveRoomViewModel;
        this.$body = body;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation) new CancelVoiceApplyRequest(this.viewModel, this.$body, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((CancelVoiceApplyRequest) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // A failed incoming result is thrown here, so the request is skipped.
            ResultKt.throwOnFailure(obj);
            // The call completes synchronously on the running thread; nothing here suspends.
            ApiResponse<Object> response = (ApiResponse) this.viewModel.apiService.cancelMicApply(this.$body).execute().body();
            // Returns null when the response has no body, otherwise whatever data() holds, which
            // may itself be null.
            return response != null ? response.data() : null;
        } catch (Throwable throwable) {
            // Throwables pass through untouched, so callers see the exact exception from execute.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
