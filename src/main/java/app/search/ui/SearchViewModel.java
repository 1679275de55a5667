package app.search.ui;

import app.net.ApiClient;
import app.request.BaseViewModel;

import org.jetbrains.annotations.NotNull;

import search.api.SearchTopicApi;

public final class SearchViewModel extends BaseViewModel {

    /**
     * Built once per view model and shared by all its coroutine blocks.
     */
    @NotNull
    public final SearchTopicApi repository = (SearchTopicApi) ApiClient.createService(SearchTopicApi.class);

}
