package app.search.ui;

import app.net.GartalorApi;
import app.request.BaseViewModel;

import org.jetbrains.annotations.NotNull;

import search.api.SearchTopicApi;

public final class SearchViewModel extends BaseViewModel {

    /**
     * Built once per view model and shared by all its coroutine blocks.
     */
    @NotNull
    public final SearchTopicApi repository = (SearchTopicApi) GartalorApi.createService(SearchTopicApi.class);

}
