package app.search.async;

import com.normelix.gartalor.local.bean.CommonListWrapper;
import com.normelix.gartalor.local.bean.TopicInfo;
import com.normelix.gartalor.net.ApiResponse;

import java.util.Map;

import api.PublishApi;
import app.net.GartalorApi;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The search screen's topic tab: searches topics for the params (index, count, searchText), posts
 * the page to the tab's searchResult (null when the request fails, which the tab shows as a
 * network error) and moves the tab's index on by one page while the server reports more.
 */
public final class TopicListCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final Map<String, String> params;
    public final SearchResultFragmentViewModel viewModel;

    public TopicListCoroutine(Map<String, String> map, SearchResultFragmentViewModel viewModel, Continuation<? super TopicListCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.params = map;
        this.viewModel = viewModel;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new TopicListCoroutine(this.params, this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((TopicListCoroutine) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        ResultKt.throwOnFailure(obj);
        CommonListWrapper<TopicInfo> result = null;
        try {
            ApiResponse apiResponse = (ApiResponse) GartalorApi.createService(PublishApi.class).searchTopics((Map) this.params).execute().body();
            if (apiResponse != null) {
                result = (CommonListWrapper<TopicInfo>) apiResponse.data();
            }
        } catch (Exception e) {
            result = null;
        }
        if (result != null && result.getRemain() > 0) {
            viewModel.setIndex(viewModel.getIndex() + viewModel.getCount());
        }
        viewModel.getSearchResult().postValue(result);
        return result;
    }
}
