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

@e_2(c = "com.normelix.gartalor.ui.video.commnet.AtDataViewModel$getAtDataOnlyFirst$1", f = "AtDataViewModel.kt", l = {}, m = "invokeSuspend")
public final class GetAtDataOnlyFirstAction extends g_2 implements l_2 {

	// The request uses this view model's api field, so it must be set before a run.
	public final AtDataViewModel viewModel;

	public final Map<String, String> params;

	// The params map is kept by reference. searchAtData passes index "0", so this fetches the
	// first page only.
	public GetAtDataOnlyFirstAction(AtDataViewModel viewModel, Map<String, String> map,
									d_2<? super GetAtDataOnlyFirstAction> continuation) {
		super(1, (d_2) continuation);
		this.viewModel = viewModel;
		this.params = map;
	}

	@NotNull
	@Override
	public final d_2<q_2> create(@NotNull d_2<?> continuation) {
		// Copies keep the same view model and params.
		return (d_2<q_2>) (d_2) new GetAtDataOnlyFirstAction(viewModel, params, (d_2) continuation);
	}

	@Override
	public final Object invoke(Object o) {
		return ((GetAtDataOnlyFirstAction) (Object) create((d_2) o)).invokeSuspend(q_2.a);
	}

	@Nullable
	@Override
	public final Object invokeSuspend(@NotNull Object result) {
		try {
			a_2.c(result);
			ApiResponse<SearchProfileBean> response = (ApiResponse) this.viewModel.api.searchAtUser(params).execute().body();
			// A missing body gives null, and failures propagate unwrapped.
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
