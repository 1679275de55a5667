package app.search.ui;

import app.net.GartalorApi;
import app.request.BaseViewModel;
import app.search.async.ApiErrorLogger;
import app.search.async.FeedListCallback;
import app.search.async.FeedPageState;

import com.normelix.gartalor.local.bean.CommonListWrapper;
import com.normelix.gartalor.local.bean.FeedList;
import com.normelix.gartalor.local.feed.header.view.SexManualEntranceViewData;
import com.normelix.gartalor.net.ApiResponse;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import search.api.SearchResultApi;
import search.api.SearchTopicApi;

public final class SearchViewModel extends BaseViewModel {

    /**
     * Built once per view model and shared by all its coroutine blocks.
     */
    @NotNull
    public final SearchTopicApi repository = GartalorApi.createService(SearchTopicApi.class);


    private final SearchResultApi searchApi = GartalorApi.createService(SearchResultApi.class);

    /** Paging of the feed results of the current search. */
    @NotNull
    public final FeedPageState pageState = new FeedPageState();

    /**
     * The custom-content entrances for the params (searchText); null when the server sends none.
     * Blocking: called from a request block, off the main thread.
     */
    public final List<SexManualEntranceViewData> fetchManualEntrance(Map<String, String> params) throws IOException {
        ApiResponse<CommonListWrapper<SexManualEntranceViewData>> response = searchApi.searchCustomContent(params).execute().body();
        CommonListWrapper<SexManualEntranceViewData> data = response != null ? response.data() : null;
        return data != null ? data.getLists() : null;
    }

    /** The first page of feeds for the keyword (and topic); an empty answer goes to onEmpty. */
    public final void loadContent(String keyWord, String topicId, Function0<Unit> onEmpty, Function1<FeedList, Unit> onLoaded) {
        pageState.setNextPage(0);
        requestFeeds(keyWord, topicId, onEmpty, onLoaded);
    }

    /** The page after the last one loaded; an empty answer goes to onFinish. */
    public final void loadMore(String keyWord, String topicId, Function0<Unit> onFinish, Function1<FeedList, Unit> onLoaded) {
        requestFeeds(keyWord, topicId, onFinish, onLoaded);
    }

    private void requestFeeds(String keyWord, String topicId, Function0<Unit> onEmpty, Function1<FeedList, Unit> onLoaded) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("searchText", keyWord);
        params.put("topicId", topicId);
        params.put("next", String.valueOf(pageState.getNextPage()));
        launchApiWithCallbacks(false, continuation -> {
            try {
                ApiResponse<FeedList> response = searchApi.searchFeed(params).execute().body();
                return response != null ? response.data() : null;
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        }, new FeedListCallback(pageState, onLoaded, onEmpty), new ApiErrorLogger(onEmpty), false);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
