/*
 * Runs the request for one page of collected day stickers as a one-argument suspend block. create
 * copies the view model and the same params map into a block bound to a new continuation, and
 * invoke runs that copy's invokeSuspend. The service call then blocks the current thread until the
 * page or a failure comes back.
 */
package torletra;

import com.normelix.gartalor.local.bean.TorleTraDataList;
import com.normelix.gartalor.net.ApiResponse;

import api.QuoteApi;
import app.net.GartalorApi;
import java.util.HashMap;
import java.util.Map;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fetches one page of the collected day stickers for the given paging params and returns it as
 * the result; null when there is no response or no data.
 */
public final class FavoriteListRequest extends SuspendLambda implements Function1<Object, Object> {
    public final TorleTraViewModel viewModel;
    /**
     * These are the paging params as the caller gave them; create passes this same map to each
     * copy rather than cloning it.
     */
    public final Map<String, String> params;

    public FavoriteListRequest(TorleTraViewModel viewModel, Map<String, String> params, Continuation<? super FavoriteListRequest> continuation) {
        super(1, (Continuation) continuation);
        this.viewModel = viewModel;
        this.params = params;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FavoriteListRequest(this.viewModel, this.params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((FavoriteListRequest) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            QuoteApi api = GartalorApi.createService(QuoteApi.class);
            // The service gets its own HashMap built from params, so a null map fails here and is
            // rethrown. execute blocks until the response arrives.
            ApiResponse apiResponse = (ApiResponse) api.fetchCollectedQuotes(new HashMap<>(this.params)).execute().body();
            if (apiResponse != null) {
                // A null data() passes the cast, so no page and no response both come back as
                // null.
                return (TorleTraDataList) apiResponse.data();
            }
            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The cast is unchecked, so the caught Throwable leaves as it is, without wrapping.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
