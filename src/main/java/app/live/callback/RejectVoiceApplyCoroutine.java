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

/**
 * This coroutine calls rejectMicApply with the request it was built with.
 */
@DebugMetadata(
        c = "com.normelix.gartalor.live.LiveRoomViewModel$rejectVoiceApply$1",
        f = "LiveRoomViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class RejectVoiceApplyCoroutine extends SuspendLambda implements Function1<Object, Object> {

    /**
     * 拒绝排麦
     */
    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public final Object invokeSuspend(@NotNull Object $result) {
        try {
            ResultKt.throwOnFailure($result);
            // This cast is unchecked. The payload type is not verified here.
            ApiResponse<Object> response = this.viewModel.apiService.rejectMicApply(this.request).execute().body();
            // A null response yields null. Otherwise only data() is returned.
            return response != null ? response.data() : null;
        } catch (Throwable throwable) {
            // The Throwable is rethrown unchanged. sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> completion) {
        // viewModel and request carry over into the new instance bound to completion.
        Continuation continuation = new RejectVoiceApplyCoroutine(this.viewModel, this.request, (Continuation) completion);
        return continuation;
    }

    @Override
    public final Object invoke(Object p1) {
        // Every invoke builds and runs its own instance with Unit.
        return ((RejectVoiceApplyCoroutine) (Object) this.create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    public RejectVoiceApplyCoroutine(LiveRoomViewModel viewModel, RequestBody request, Continuation<? super RejectVoiceApplyCoroutine> completion) {
        // Arity 1 matches Function1.
        super(1, (Continuation) completion);
        this.viewModel = viewModel;
        this.request = request;
    }

    public final LiveRoomViewModel viewModel;
    public final RequestBody request;

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure leaves this cast unchecked, so checked exceptions escape undeclared.
        throw (T) thrown;
    }
}
