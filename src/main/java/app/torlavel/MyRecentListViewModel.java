/*
 * Requests one page of the recent-view feed. It builds index and count parameters and hands a
 * suspend request, a success handler and an error handler to the base view model's launcher.
 */
package app.torlavel;

import api.AccountApi;

import app.net.GartalorApi;
import app.request.BaseViewModel;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MyRecentListViewModel extends BaseViewModel {

    public final AccountApi api = GartalorApi.createService(AccountApi.class);
    /**
     * Page index sent as the index parameter; in this method only a refresh resets it.
     */
    public int page;
    public final int pageSize = 20;

    public final void getRecentList(@NotNull Function0 onFailureListener, @NotNull Function1 onSuccessListener, boolean isRefresh) {
        if (isRefresh) {
            page = 0;
        }
        // With page 0 the request carries index "0" and count "20" as strings.
        launchApiWithCallbacksFn(false, new RecentListSuspendLambda(this, MapsKt.mapOf(new Pair<String, String>("index", String.valueOf(page)),
                new Pair<String, String>("count", String.valueOf(pageSize))), null),
                new FeedListSuccessHandler(this, onSuccessListener, onFailureListener), new FeedErrorHandler(onFailureListener), false);
    }
}
