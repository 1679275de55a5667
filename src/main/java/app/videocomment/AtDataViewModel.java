package app.videocomment;

import java.util.Map;

import api.FeedApi;
import app.net.GartalorApi;
import app.request.BaseViewModel;
import lw.i_2;
import mw.e0_2;
import yw.a_2;
import yw.l_2;

import org.jetbrains.annotations.NotNull;

public final class AtDataViewModel extends BaseViewModel {

	public final int pageSize = 20;

	public int currentPage;

	public int loadedCount;


	@NotNull
	public final FeedApi api = (FeedApi) GartalorApi.createService(FeedApi.class);

	public final void searchAtData(@NotNull String str, @NotNull a_2 success,
			@NotNull l_2 notData) {
		// Index is fixed at "0" and count at pageSize, so each search asks for the first 20
		// matches.
		Map params = e0_2.q(new i_2("index", "0"), new i_2("count", String.valueOf(pageSize)),
				new i_2("searchText", str));
		// 17 is the default-argument mask for the omitted parameters
		BaseViewModel.request$default(this, false, new GetAtDataOnlyFirstAction(this, params, null),
				new ProfileBeanCallback(success, notData), new ApiErrorLogger(success), false, 17);
	}
}
