/*
 * Kotlin suspend lambda that fetches recommended feeds. It turns params into a form body, creates
 * a FeedApi service, runs the request synchronously and returns the response's data, or null when
 * there is no body. It has no suspension point, so the request blocks the thread running it. Any
 * failure is rethrown unchanged.
 */
package app.sister;

import com.normelix.gartalor.local.bean.FeedList;
import com.normelix.gartalor.net.ApiResponse;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import api.FeedApi;
import app.net.GartalorApi;
import app.request.BaseViewModel;
import okhttp3.FormBody;

@DebugMetadata(c = "com.normelix.gartalor.local.sister.LocalSisterHelpEachOtherViewModel$getFeedList$1", f = "LocalSisterHelpEachOtherViewModel.kt", l = {}, m = "invokeSuspend")
public final class FetchFeedListCoroutine extends SuspendLambda implements Function1<Object, Object> {

    // Request fields, sent as a form body.
    public final Map<String, String> params;

    public final FeedListViewModel viewModel;

    public FetchFeedListCoroutine(FeedListViewModel viewModel, Map<String, String> map, Continuation<? super FetchFeedListCoroutine> continuation) {
        // Arity 1 matches Function1, whose single argument is the continuation.
        super(1, (Continuation) continuation);
        this.viewModel = viewModel;
        this.params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        // Each start gets a fresh instance bound to the caller's continuation, carrying the same
        // view model and params.
        return (Continuation<Unit>) (Continuation) new FetchFeedListCoroutine(
                this.viewModel,
                this.params,
                (Continuation) continuation
        );
    }

    @Override
    public final Object invoke(Object obj) {
        // The coroutine runtime starts the lambda here, running a new instance with Unit as its
        // initial result.
        return ((FetchFeedListCoroutine) (Object) create((Continuation<?>) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // throwOnFailure rethrows if obj holds a failure result instead of a value.
            ResultKt.throwOnFailure(obj);
            FormBody formBody = BaseViewModel.toFormBody(this.params);
            Object service = GartalorApi.createService(FeedApi.class);
            FeedApi api = (FeedApi) service;
            // execute() is Retrofit's blocking call. body() is null for an unsuccessful response,
            // which leads to the null return below.
            ApiResponse<FeedList> response = (ApiResponse) api.fetchRecommendFeeds(formBody).execute().body();
            if (response != null) {
                return (response.data());
            }
            return null;
        } catch (Throwable thrown) {
            // Catching Throwable and rethrowing it keeps the original exception type for the
            // coroutine's caller.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions of the blocking request without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
