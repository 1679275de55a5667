/*
 * Fetches recommended feeds for the given parameters through fetchRecommendFeeds on a
 * FeedListLoader's feedService, as a one-argument Kotlin suspend lambda yielding a FeedList or
 * null. invokeSuspend converts the parameter map into a form body with BaseViewModel.toFormBody,
 * then executes the request synchronously. create and invoke only give each run a fresh instance
 * holding the same loader and map.
 */
package app.feed.callback;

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

import app.request.BaseViewModel;

@DebugMetadata(c = "com.normelix.gartalor.local.feed.viewmodel.FeedFragmentViewModel$getFeedList$1", f = "FeedFragmentViewModel.kt", l = {}, m = "invokeSuspend")
public final class FeedListCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final FeedListLoader viewModel;
    // Every copy made by create shares this map by reference.
    public final Map<String, String> params;

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new FeedListCoroutine(this.viewModel, this.params, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((FeedListCoroutine) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // The map is converted inside invokeSuspend, so its contents are read at run time, not
            // when the lambda is created.
            okhttp3.FormBody formParams = BaseViewModel.toFormBody(this.params);
            ApiResponse<FeedList> response = (ApiResponse) viewModel.feedService.fetchRecommendFeeds(formParams).execute().body();
            return response != null ? response.data() : null;
        } catch (Throwable throwable) {
            // Any failure in the conversion or the request is rethrown unchanged.
            throw sneakyThrow(throwable);
        }
    }

    public FeedListCoroutine(FeedListLoader viewModel, Map<String, String> params, Continuation<? super FeedListCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.viewModel = viewModel;
        this.params = params;
    }

    // Lets checked exceptions from the blocking call leave invokeSuspend unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
