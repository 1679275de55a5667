package app.torlavel;

import api.AccountApi;

import app.net.GartalorApi;
import app.request.BaseViewModel;

import lw.i_2;

import mw.e0_2;

import org.jetbrains.annotations.NotNull;

import yw.a_2;
import yw.l_2;

public final class MyRecentListViewModel extends BaseViewModel {

    public final AccountApi api = (AccountApi) GartalorApi.createService(AccountApi.class);
    public int page;
    public final int pageSize = 20;

    /**
     * A refresh restarts at page 0. Otherwise the current page is sent unchanged, since this
     * method never advances it.
     */
    public final void getRecentList(@NotNull a_2 onFailureListener, @NotNull l_2 onSuccessListener, boolean isRefresh) {
        if (isRefresh) {
            page = 0;
        }
        // index and count are sent as strings; a refresh sends index "0" and count "20".
        BaseViewModel.launchRequest(this, false, new RecentListSuspendLambda(this, e0_2.q(new i_2<String, String>("index", String.valueOf(page)),
                new i_2<String, String>("count", String.valueOf(pageSize))), null),
                new FeedListSuccessHandler(this, onSuccessListener, onFailureListener), new FeedErrorHandler(onFailureListener), false, 17);
    }
}
