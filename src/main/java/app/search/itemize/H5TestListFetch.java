/*
 * Coroutine block that requests the H5 test list with the captured query params and returns the
 * response's data. create binds a fresh copy of the params to a given continuation, and invoke
 * makes one and runs it at once with Unit. No step suspends; the request runs to completion inside
 * invokeSuspend.
 */
package app.search.itemize;

import com.normelix.gartalor.local.bean.CommonListWrapper;
import com.normelix.gartalor.net.ApiResponse;
import com.normelix.gartalor.ui.search.bean.SearchTopic;

import app.net.GartalorApi;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;

import search.api.SearchTopicApi;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "com.normelix.gartalor.ui.search.itemize.GotoTestViewModel$getTestList$1", f = "GotoTestListActivity.kt", l = {}, m = "invokeSuspend")
public final class H5TestListFetch extends SuspendLambda implements Function1<Object, Object> {
    public final Map<String, String> params;

    public H5TestListFetch(Map<String, String> map, Continuation<? super H5TestListFetch> continuation) {
        super(1, (Continuation) continuation);
        this.params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new H5TestListFetch(this.params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((H5TestListFetch) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // A failure result passed in on resume is rethrown here, before the request.
            ResultKt.throwOnFailure(obj);
            ApiResponse<CommonListWrapper<SearchTopic.H5Test>> response = (ApiResponse) GartalorApi.createService(SearchTopicApi.class).h5TestList(this.params).execute().body();
            // When the body is null the result is null, not an error.
            return response != null ? response.data() : null;
        } catch (Throwable throwable) {
            // Checked and unchecked throwables alike propagate unwrapped; sneakyThrow never
            // returns, so the throw only marks this path as ending.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast with T inferred as RuntimeException lets a checked exception pass
        // without a throws clause.
        throw (T) thrown;
    }
}
