/*
 * Starts searchAtUser requests for a search text through the BaseViewModel launcher, using one
 * FeedApi service that is created with the view model.
 */
package app.videocomment;

import java.util.Map;

import api.FeedApi;
import app.net.GartalorApi;
import app.request.BaseViewModel;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class AtDataViewModel extends BaseViewModel {

	public final int pageSize = 20;

	public int currentPage;

	public int loadedCount;


	@NotNull
	public final FeedApi api = GartalorApi.createService(FeedApi.class);

	public final void searchAtData(@NotNull String str, @NotNull Function0 success,
			@NotNull Function1 notData) {
		// Always asks for the first page, for example searching ab sends index=0, count=20
		// (pageSize) and searchText=ab.
		Map params = MapsKt.mapOf(new Pair("index", "0"), new Pair("count", String.valueOf(pageSize)),
				new Pair("searchText", str));
		// success goes to both ProfileBeanCallback and ApiErrorLogger; notData goes only to
		// ProfileBeanCallback.
		launchApiWithCallbacksFn(false, new GetAtDataOnlyFirstAction(this, params, null),
				new ProfileBeanCallback(success, notData), new ApiErrorLogger(success), false);
	}
}
