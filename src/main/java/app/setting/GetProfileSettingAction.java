/*
 * Fetches a ProfileSettingBean by sending an empty form body to AccountApi.saveProfileSetting,
 * wrapped as a one-argument suspend lambda with no captured state. invoke builds a new instance
 * around the given continuation and runs invokeSuspend with Unit. invokeSuspend first rethrows a
 * failed incoming result, then executes the call synchronously and returns the body's data.
 */
package app.setting;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import com.normelix.gartalor.local.bean.ProfileSettingBean;
import com.normelix.gartalor.net.ApiResponse;

import java.util.ArrayList;

import app.net.GartalorApi;
import api.AccountApi;
import okhttp3.FormBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.local.setting.AccountManagerViewModel$getProfileSetting$1", f = "AccountManagerViewModel.kt", l = {}, m = "invokeSuspend")
public final class GetProfileSettingAction extends SuspendLambda implements Function1<Object, Object> {

	public GetProfileSettingAction(Continuation<? super GetProfileSettingAction> continuation) {
		super(1, (Continuation) continuation);
	}

	@NotNull
	@Override
	public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
		return (Continuation<Unit>) (Continuation) new GetProfileSettingAction((Continuation) continuation);
	}

	@Override
	public final Object invoke(Object o) {
		// Same effect as create followed by invokeSuspend, since the class holds no parameters to
		// copy.
		return new GetProfileSettingAction((Continuation<Object>) o).invokeSuspend(Unit.INSTANCE);
	}

	@Nullable
	@Override
	public final Object invokeSuspend(@NotNull Object result) {
		try {
			ResultKt.throwOnFailure(result);
			ApiResponse<ProfileSettingBean> response = (ApiResponse) GartalorApi.createService(AccountApi.class).saveProfileSetting(new FormBody.Builder().build()).execute().body();
			// Returns null when the response has no body, so callers must handle a missing setting
			// bean.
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
