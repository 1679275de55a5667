package app.rule;

import app.network2.ApiClient;

import api.HomeApi;

import app.request.BaseViewModel;

import org.jetbrains.annotations.NotNull;

public final class RuleCardViewModel extends BaseViewModel {
    /**
     * One service instance per view model, reused by each CardReceiveFetcher run.
     */
    @NotNull
    public final HomeApi api = (HomeApi) ApiClient.createService(HomeApi.class);
}
