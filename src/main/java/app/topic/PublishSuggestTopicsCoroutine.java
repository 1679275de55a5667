/*
 * Fetches one page of suggested topics for publishing and posts it to a TopicListViewModel. The
 * instance holds the view model and request parameters; create rebuilds it for each new
 * continuation, and invoke runs that copy with Unit. Each run first advances the view model's
 * pageIndex, then sends the parameters to suggestTopics. The returned list wrapper is posted to
 * topicListData only if the body and its data are both present.
 */
package app.topic;

import com.normelix.gartalor.local.bean.CommonListWrapper;
import com.normelix.gartalor.local.bean.TopicInfo;
import com.normelix.gartalor.net.ApiResponse;

import java.util.Map;

import api.PublishApi;
import app.net.GartalorApi;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.local.topic.TopicViewModel$getPublishSuggestTopicList$1", f = "TopicViewModel.kt", l = {}, m = "invokeSuspend")
public final class PublishSuggestTopicsCoroutine extends SuspendLambda implements Function1<Object, Object> {
    // Passed to suggestTopics as given; any paging value inside it is set by whoever builds the
    // map.
    public final Map<String, String> params;
    public final TopicListViewModel viewModel;

    public PublishSuggestTopicsCoroutine(TopicListViewModel topicListViewModel, Map<String, String> map, Continuation<? super PublishSuggestTopicsCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.viewModel = topicListViewModel;
        this.params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PublishSuggestTopicsCoroutine(this.viewModel, this.params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((PublishSuggestTopicsCoroutine) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            CommonListWrapper<TopicInfo> commonListWrapper;
            ResultKt.throwOnFailure(obj);
            TopicListViewModel topicListViewModel = this.viewModel;
            // The counter moves before the request and whatever its outcome, so a run that throws
            // or returns nothing still advances it, e.g. from 0 to 1.
            topicListViewModel.pageIndex = topicListViewModel.pageIndex + 1;
            Object createService = GartalorApi.createService(PublishApi.class);
            // Synchronous call on the current thread; failures surface as exceptions and pass
            // through the catch unchanged.
            ApiResponse apiResponse = (ApiResponse) ((PublishApi) createService).suggestTopics(this.params).execute().body();
            if (apiResponse != null) {
                commonListWrapper = (CommonListWrapper<TopicInfo>) apiResponse.data();
            } else {
                commonListWrapper = null;
            }
            // A null body or null data leaves topicListData untouched, so observers get no update
            // for that page.
            if (commonListWrapper != null) {
                topicListViewModel.topicListData.postValue(commonListWrapper);
            }
            return Unit.INSTANCE;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // lets checked exceptions from the blocking request pass through unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
