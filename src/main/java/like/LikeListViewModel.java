/*
 * View model that pages through liked feeds, sending the current page as index and a fixed count
 * of 20 to LikeListFetchCoroutine through launchApiWithCallbacksFn, with LikeListLoadCallback and
 * LikeListErrorLogger holding the caller's callbacks.
 */
package like;

import api.FeedApi;

import app.net.GartalorApi;
import app.request.BaseViewModel;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class LikeListViewModel extends BaseViewModel {

    public int page;
    public final int pageSize = 20;

    @NotNull
    public final FeedApi api = GartalorApi.createService(FeedApi.class);

    /**
     * Passing z as true resets page to 0 before the request; otherwise the current page is sent,
     * so page 2 gives index "2" and count "20".
     */
    public final void refresh(@NotNull Function0 onError, @NotNull Function1 onSuccess, boolean z) {
        if (z) {
            this.page = 0;
        }
        launchApiWithCallbacksFn(
                false,
                new LikeListFetchCoroutine(
                        this,
                        MapsKt.mutableMapOf(
                                new Pair<>("index", String.valueOf(this.page)),
                                new Pair<>("count", String.valueOf(this.pageSize))
                        ),
                        null
                ),
                new LikeListLoadCallback(
                        this,
                        onSuccess,
                        onError
                ),
                new LikeListErrorLogger(onError),
                false
        );
    }
}
