package app.live.callback;

import okhttp3.RequestBody;

import com.normelix.gartalor.local.bean.VoiceSingleList;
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
 * This coroutine calls fetchMicApplyList with the request it was built with.
 */
@DebugMetadata(
        c = "com.normelix.gartalor.live.LiveRoomViewModel$getVoidApplyList$1",
        f = "LiveRoomViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class GetVoidApplyListCoroutine extends SuspendLambda implements Function1<Object, Object> {


    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public final Object invokeSuspend(@NotNull Object $result) {
        try {
            ResultKt.throwOnFailure($result);
            // This cast is unchecked. A wrong payload type surfaces only where the result is used.
            ApiResponse<VoiceSingleList> response = this.viewModel.apiService.fetchMicApplyList(this.request).execute().body();
            // A null response yields null. Otherwise only data() is returned, so the wrapper is
            // dropped.
            return response != null ? response.data() : null;
        } catch (Throwable throwable) {
            // The Throwable is rethrown unchanged. sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> completion) {
        // create copies viewModel and request into a new instance bound to completion.
        Continuation continuation = new GetVoidApplyListCoroutine(this.viewModel, this.request, (Continuation) completion);
        return continuation;
    }

    @Override
    public final Object invoke(Object p1) {
        // Every invoke runs a new instance with Unit as input.
        return ((GetVoidApplyListCoroutine) (Object) this.create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    public GetVoidApplyListCoroutine(LiveRoomViewModel viewModel, RequestBody request, Continuation<? super GetVoidApplyListCoroutine> completion) {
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
        throw (T) thrown;
    }
}
