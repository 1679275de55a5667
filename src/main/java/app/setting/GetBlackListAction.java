package app.setting;

import com.normelix.gartalor.local.bean.BlackListItemBean;
import com.normelix.gartalor.local.bean.CommonListWrapper;
import com.normelix.gartalor.net.ApiResponse;

import java.util.Map;

import app.net.GartalorApi;
import api.AccountApi;
import lw.a_2;
import lw.q_2;
import qw.d_2;
import sw.e_2;
import sw.g_2;
import yw.l_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@e_2(c = "com.normelix.gartalor.local.setting.BlackListViewModel$getBlackList$1", f = "BlackListActivity.kt", l = {}, m = "invokeSuspend")
public final class GetBlackListAction extends g_2 implements l_2 {

	// The caller's map is stored, not copied, so later changes to it reach every run.
	public final Map<String, String> params;

	public GetBlackListAction(Map<String, String> map, d_2<? super GetBlackListAction> continuation) {
		super(1, (d_2) continuation);
		params = map;
	}

	@NotNull
	@Override
	public final d_2<q_2> create(@NotNull d_2<?> continuation) {
		// Copies share the same params map as this instance.
		return (d_2<q_2>) (d_2) new GetBlackListAction(params, (d_2) continuation);
	}

	@Override
	public final Object invoke(Object o) {
		// Invoke goes through create, so every run gets its own instance with the same params.
		return ((GetBlackListAction) (Object) create((d_2) o)).invokeSuspend(q_2.a);
	}

	@Nullable
	@Override
	public final Object invokeSuspend(@NotNull Object result) {
		try {
			a_2.c(result);
			ApiResponse<CommonListWrapper<BlackListItemBean>> response =
					(ApiResponse) ((AccountApi) GartalorApi.createService(AccountApi.class)).getBlackList(params).execute().body();
			// A missing body gives a null result rather than an exception.
			return response != null ? response.data() : null;
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
