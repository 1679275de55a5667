package app.setting;

import com.normelix.gartalor.net.ApiResponse;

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

@e_2(c = "com.normelix.gartalor.local.setting.AccountManagerViewModel$logout$1", f = "AccountManagerViewModel.kt", l = {}, m = "invokeSuspend")
public final class LogoutAction2 extends g_2 implements l_2 {

	public LogoutAction2(d_2<? super LogoutAction2> continuation) {
		super(1, (d_2) continuation);
	}

	@NotNull
	@Override
	public final d_2<q_2> create(@NotNull d_2<?> continuation) {
		return (d_2<q_2>) (d_2) new LogoutAction2((d_2) continuation);
	}

	@Override
	public final Object invoke(Object o) {
		// Each call builds a fresh instance, so runs share no state.
		return new LogoutAction2((d_2<Object>) o).invokeSuspend(q_2.a);
	}

	@Nullable
	@Override
	public final Object invokeSuspend(@NotNull Object result) {
		try {
			a_2.c(result);
			ApiResponse<Object> response = (ApiResponse) ((AccountApi) GartalorApi.createService(AccountApi.class)).signOut().execute().body();
			// A missing body gives a null result rather than an exception.
			return response != null ? response.data() : null;
		} catch (Throwable e) {
			// Failures propagate as the same throwable, unwrapped.
			throw rethrow(e);
		}
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
