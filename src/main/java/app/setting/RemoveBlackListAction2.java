/*
 * Sends one removeFromBlackList request with a caller-supplied parameter map, packaged as a
 * suspend lambda whose body never suspends. create copies the map reference into a new instance
 * for each run, and invoke goes through create before calling invokeSuspend with Unit.
 * invokeSuspend rethrows a failed prior result, executes the request synchronously and returns the
 * response data.
 */
package app.setting;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import com.normelix.gartalor.net.ApiResponse;

import java.util.Map;

import app.net.GartalorApi;
import api.AccountApi;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.local.setting.BlackListViewModel$removeBlackList$1", f = "BlackListActivity.kt", l = {}, m = "invokeSuspend")
public final class RemoveBlackListAction2 extends SuspendLambda implements Function1<Object, Object> {

	// Request parameters; the same map reference is passed to every instance that create builds.
	public final Map<String, String> params;

	public RemoveBlackListAction2(Map<String, String> map, Continuation<? super RemoveBlackListAction2> continuation) {
		super(1, (Continuation) continuation);
		params = map;
	}

	@NotNull
	@Override
	public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
		return (Continuation<Unit>) (Continuation) new RemoveBlackListAction2(params, (Continuation) continuation);
	}

	@Override
	public final Object invoke(Object o) {
		return ((RemoveBlackListAction2) (Object) create((Continuation) o)).invokeSuspend(Unit.INSTANCE);
	}

	@Nullable
	@Override
	public final Object invokeSuspend(@NotNull Object result) {
		try {
			ResultKt.throwOnFailure(result);
			ApiResponse<Object> response = (ApiResponse) GartalorApi.createService(AccountApi.class).removeFromBlackList(params).execute().body();
			// An absent body gives null; exceptions from execute escape unwrapped through rethrow.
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
