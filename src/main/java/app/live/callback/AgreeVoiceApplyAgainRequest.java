/*
 * Runs, as a one-argument coroutine body, a blocking inviteMic call on the view model's apiService
 * with a prepared request body, and hands back the data of the reply. invoke builds a fresh copy
 * through create and drives it through invokeSuspend, which makes the call and unwraps the
 * response.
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

@DebugMetadata(c = "com.normelix.gartalor.live.LiveRoomViewModel$agreeVoiceApplyAgain$1", f = "LiveRoomViewModel.kt", l = {}, m = "invokeSuspend")
public final class AgreeVoiceApplyAgainRequest extends SuspendLambda implements Function1<Object, Object> {
    // Every copy made by create gets this same view model, so each run uses its apiService.
    public final LiveRoomViewModel viewModel;
    // Sent as is; the same body instance is passed to each copy.
    public final RequestBody $body;

    public AgreeVoiceApplyAgainRequest(LiveRoomViewModel liveRoomViewModel, RequestBody body, Continuation<? super AgreeVoiceApplyAgainRequest> continuation) {
        super(1, (Continuation) continuation);
        this.viewModel = liveRoomViewModel;
        this.$body = body;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation) new AgreeVoiceApplyAgainRequest(this.viewModel, this.$body, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is the completion continuation; Unit is passed only as the starting result.
        return ((AgreeVoiceApplyAgainRequest) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // execute blocks the current thread until the reply arrives; there is no suspension
            // point, so the whole body runs in one call.
            ApiResponse<Object> response = (ApiResponse) this.viewModel.apiService.inviteMic(this.$body).execute().body();
            // A missing body yields null rather than an error.
            return response != null ? response.data() : null;
        } catch (Throwable throwable) {
            // Any failure, including I/O errors from execute, reaches the caller unchanged; the
            // throw keyword only satisfies the compiler, as sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
