/*
 * A view model that builds one HomeApi service per instance; CardReceiveFetcher reads it for
 * requests.
 */
package app.rule;

import app.net.GartalorApi;

import api.HomeApi;

import app.request.BaseViewModel;

import org.jetbrains.annotations.NotNull;

public final class RuleCardViewModel extends BaseViewModel {
    @NotNull
    public final HomeApi api = GartalorApi.createService(HomeApi.class);
}
