/*
 * Coroutine body that fetches a page of notifications through RelationApi.fetchNotifyList with
 * params and returns the list wrapper from the response's data, or null when the body is null. A
 * new service is created on every run, and the call blocks through execute(). create copies params
 * into a fresh instance, and invoke starts it with Unit.
 */
package app.messages;

import com.normelix.gartalor.local.bean.CommonListWrapper;
import com.normelix.gartalor.local.bean.Notify;
import com.normelix.gartalor.net.ApiResponse;

import api.RelationApi;

import app.net.GartalorApi;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.local.messages.MsgFollowViewModel$getNotifyFollowList$1", f = "MsgFollowViewModel.kt", l = {}, m = "invokeSuspend")
public final class GetNotifyFollowListContinuation extends SuspendLambda implements Function1<Object, Object> {
    // Query parameters, passed through unchanged; the map is kept by reference, not copied.
    public final Map<String, String> params;

    public GetNotifyFollowListContinuation(Map<String, String> map, Continuation<? super GetNotifyFollowListContinuation> continuation) {
        super(1, (Continuation) continuation);
        this.params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GetNotifyFollowListContinuation(this.params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((GetNotifyFollowListContinuation) (Object) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        try {
            // A failure carried in result is rethrown before the request is made.
            ResultKt.throwOnFailure(result);
            ApiResponse<CommonListWrapper<Notify>> response = (ApiResponse) GartalorApi.createService(RelationApi.class).fetchNotifyList(this.params).execute().body();
            // A null body gives null; a body with null data also gives null, so callers cannot
            // tell the two apart.
            return response != null ? response.data() : null;
        } catch (Throwable throwable) {
            // Network and parsing errors propagate to the caller unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure turns the cast into a no-op, which lets checked exceptions escape
        // undeclared.
        throw (T) thrown;
    }
}
