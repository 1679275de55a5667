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
 * This coroutine calls applyMic with the request it was built with.
 */
@DebugMetadata(
        c = "com.normelix.gartalor.live.LiveRoomViewModel$micApply$1",
        f = "LiveRoomViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class MicApplyCoroutine extends SuspendLambda implements Function1<Object, Object> {

    /**
     * 排麦
     */
    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public final Object invokeSuspend(@NotNull Object $result) {
        try {
            ResultKt.throwOnFailure($result);
            // This cast is unchecked. A wrong payload type is not caught here.
            ApiResponse<Object> response = this.viewModel.apiService.applyMic(this.request).execute().body();
            // A null response gives null. Otherwise only data() is returned.
            return response != null ? response.data() : null;
        } catch (Throwable throwable) {
            // The Throwable propagates unchanged. sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> completion) {
        // viewModel and request are copied into a new instance bound to completion.
        Continuation continuation = new MicApplyCoroutine(this.viewModel, this.request, (Continuation) completion);
        return continuation;
    }

    @Override
    public final Object invoke(Object p1) {
        // Each invoke runs a new instance with Unit as input.
        return ((MicApplyCoroutine) (Object) this.create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    public MicApplyCoroutine(LiveRoomViewModel viewModel, RequestBody request, Continuation<? super MicApplyCoroutine> completion) {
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
        // This unchecked cast lets checked exceptions escape undeclared.
        throw (T) thrown;
    }
}
