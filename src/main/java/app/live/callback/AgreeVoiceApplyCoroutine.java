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
 * This coroutine calls agreeMicApply with the request it was built with.
 */
@DebugMetadata(
        c = "com.normelix.gartalor.live.LiveRoomViewModel$agreeVoiceApply$1",
        f = "LiveRoomViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class AgreeVoiceApplyCoroutine extends SuspendLambda implements Function1<Object, Object> {


    /**
     * 同意连麦
     */
    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public final Object invokeSuspend(@NotNull Object $result) {
        try {
            ResultKt.throwOnFailure($result);
            // This cast is unchecked. Nothing here checks the payload type.
            ApiResponse<Object> response = this.viewModel.apiService.agreeMicApply(this.request).execute().body();
            // A null response yields null. Otherwise only data() is returned.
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
        Continuation continuation = new AgreeVoiceApplyCoroutine(this.viewModel, this.request, (Continuation) completion);
        return continuation;
    }

    @Override
    public final Object invoke(Object p1) {
        // Each invoke runs a fresh instance with Unit as input.
        return ((AgreeVoiceApplyCoroutine) (Object) this.create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    public AgreeVoiceApplyCoroutine(LiveRoomViewModel viewModel, RequestBody request, Continuation<? super AgreeVoiceApplyCoroutine> completion) {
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
        // This unchecked cast lets checked exceptions pass without a throws clause.
        throw (T) thrown;
    }
}
