package app.setting;

import com.normelix.gartalor.local.bean.ProfileSettingBean;
import com.normelix.gartalor.net.ApiResponse;

import java.util.ArrayList;

import app.net.GartalorApi;
import api.AccountApi;
import b00.p_2;
import lw.a_2;
import lw.q_2;
import qw.d_2;
import sw.e_2;
import sw.g_2;
import yw.l_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@e_2(c = "com.normelix.gartalor.local.setting.AccountManagerViewModel$getProfileSetting$1", f = "AccountManagerViewModel.kt", l = {}, m = "invokeSuspend")
public final class GetProfileSettingAction extends g_2 implements l_2 {

	public GetProfileSettingAction(d_2<? super GetProfileSettingAction> continuation) {
		super(1, (d_2) continuation);
	}

	@NotNull
	@Override
	public final d_2<q_2> create(@NotNull d_2<?> continuation) {
		return (d_2<q_2>) (d_2) new GetProfileSettingAction((d_2) continuation);
	}

	@Override
	public final Object invoke(Object o) {
		// Each call builds a fresh instance, so no state from an earlier run carries over.
		return new GetProfileSettingAction((d_2<Object>) o).invokeSuspend(q_2.a);
	}

	@Nullable
	@Override
	public final Object invokeSuspend(@NotNull Object result) {
		try {
			a_2.c(result);
			// The request always sends two new, empty lists.
			ApiResponse<ProfileSettingBean> response = (ApiResponse) ((AccountApi) GartalorApi.createService(AccountApi.class)).saveProfileSetting(new p_2(new ArrayList<>(), new ArrayList<>())).execute().body();
			// A missing body gives a null result rather than an exception.
			return response != null ? response.data() : null;
		} catch (Throwable e) {
			// Any failure, checked or not, leaves here as the same throwable, unwrapped.
			throw rethrow(e);
		}
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
