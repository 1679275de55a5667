package app.videocomment;

import com.normelix.gartalor.local.bean.SearchProfileBean;
import com.normelix.gartalor.net.ApiResponse;

import java.util.Map;

import lw.a_2;
import lw.q_2;
import qw.d_2;
import sw.e_2;
import sw.g_2;
import yw.l_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@e_2(c = "com.normelix.gartalor.ui.video.commnet.AtDataViewModel$getAtData$1", f = "AtDataViewModel.kt", l = {}, m = "invokeSuspend")
public final class GetAtDataAction extends g_2 implements l_2 {

	// The request goes through this view model's api, so that field must be set before a run.
	public final AtDataViewModel viewModel;

	public final Map<String, String> params;

	// The params map is kept by reference, not copied.
	public GetAtDataAction(AtDataViewModel viewModel, Map<String, String> map, d_2<? super GetAtDataAction> continuation) {
		super(1, (d_2) continuation);
		this.viewModel = viewModel;
		this.params = map;
	}

	@NotNull
	@Override
	public final d_2<q_2> create(@NotNull d_2<?> continuation) {
		// Copies keep the same view model and params.
		return (d_2<q_2>) (d_2) new GetAtDataAction(viewModel, params, (d_2) continuation);
	}

	@Override
	public final Object invoke(Object o) {
		return ((GetAtDataAction) (Object) create((d_2) o)).invokeSuspend(q_2.a);
	}

	@Nullable
	@Override
	public final Object invokeSuspend(@NotNull Object result) {
		try {
			a_2.c(result);
			ApiResponse<SearchProfileBean> response = (ApiResponse) this.viewModel.api.searchAtUser(params).execute().body();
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
