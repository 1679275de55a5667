/*
 * Coroutine body that searches for users to mention. It calls PublishApi.searchAtUser with the
 * stored query parameters and returns the response's data as a PublishProfileInfoList. It returns
 * null when the response body is null. There is no suspension point, so the request runs to
 * completion on whichever thread resumes the coroutine.
 */
package app.mention2;

import api.PublishApi;

import com.normelix.gartalor.net.ApiResponse;
import com.normelix.gartalor.ui.search.bean.PublishProfileInfoList;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import app.net.GartalorApi;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.local.publish.search.AtSearchViewModel$doPublishSearch$1", f = "AtSearchViewModel.kt", l = {}, m = "invokeSuspend")
public final class DoPublishSearchLambda extends SuspendLambda implements Function1<Object, Object> {
    public final Map<String, String> $params;

    public DoPublishSearchLambda(Map<String, String> map, Continuation<? super DoPublishSearchLambda> continuation) {
        super(1, (Continuation) continuation);
        this.$params = map;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        // Builds a fresh instance bound to the new continuation, sharing the same params map.
        return (Continuation<Unit>) (Continuation) new DoPublishSearchLambda(this.$params, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // invoke goes through create, so each call starts from a clean continuation and runs the
        // body with Unit as input.
        return ((DoPublishSearchLambda) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // If the incoming value is a Result failure, it is rethrown here before any request is
            // made.
            ResultKt.throwOnFailure(obj);
            PublishApi publishApi = GartalorApi.createService(PublishApi.class);
            Map<String, String> map = this.$params;
            // The call is executed in place and its body read. A non-ApiResponse body would throw
            // ClassCastException.
            ApiResponse response = (ApiResponse) publishApi.searchAtUser(map).execute().body();
            if (response != null) {
                return (PublishProfileInfoList) response.data();
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions of the blocking request without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is unchecked, so the original Throwable is rethrown
        // unchanged, checked or not. The method never actually returns.
        throw (T) thrown;
    }
}
