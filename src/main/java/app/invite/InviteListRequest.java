/*
 * Coroutine body that fetches the invite list from the account API with the given query
 * parameters. It returns the response's data, or null when the body is empty.
 */
package app.invite;

import api.AccountApi;

import app.net.GartalorApi;

import com.normelix.gartalor.local.bean.CommonListWrapper;
import com.normelix.gartalor.local.bean.MyInviteListItemBean;
import com.normelix.gartalor.net.ApiResponse;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "com.normelix.gartalor.local.setting.invite.MyInviteListViewModel$getInviteList$1", f = "MyInviteListViewModel.kt", l = {}, m = "invokeSuspend")
public final class InviteListRequest extends SuspendLambda implements Function1<Object, Object> {
	public final Map<String, String> $params;

	public InviteListRequest(Map<String, String> params, Continuation<? super InviteListRequest> continuation) {
		super(1, (Continuation) continuation);
		this.$params = params;
	}

	@Override
	@NotNull
	public final Continuation<Unit> create(@NotNull Continuation<?> completion) {
		// Each create call builds a fresh instance bound to the new completion and carries over
		// the same params map.
		InviteListRequest request = new InviteListRequest(this.$params, (Continuation) completion);
		return (Continuation) request;
	}

	@Override
	public final Object invoke(Object completion) {
		// Starts a new run by creating a fresh instance for the completion and executing its body
		// at once, with Unit as the resumed value.
		return ((InviteListRequest) (Continuation) this.create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	@Nullable
	public final Object invokeSuspend(@NotNull Object result) {
		try {
			ResultKt.throwOnFailure(result);
			AccountApi api = GartalorApi.createService(AccountApi.class);
			Map params = this.$params;
			// execute() blocks the running thread until the HTTP call returns. There is no
			// suspension point, so the coroutine's thread is held for the whole request.
			ApiResponse<CommonListWrapper<MyInviteListItemBean>> response = (ApiResponse) api.getInviteList(params).execute().body();
			return response != null ? response.data() : null;
		} catch (Throwable e) {
			// Any failure, including checked IO exceptions from execute, reaches the coroutine's
			// caller unchanged.
			throw rethrow(e);
		}
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
