/*
 * Coroutine body that asks the relation API for the following list matching the given parameters.
 * It returns the response's data, or null if the response has no body.
 */
package app.share;

import api.RelationApi;

import app.net.GartalorApi;

import com.normelix.gartalor.local.bean.CommonListWrapper;
import com.normelix.gartalor.local.bean.FollowItemBean;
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

@DebugMetadata(c = "com.normelix.gartalor.share.ShareViewModel$getShareList$1", f = "ShareViewModel.kt", l = {}, m = "invokeSuspend")
public final class ShareListRequest extends SuspendLambda implements Function1<Object, Object> {
	public final Map<String, String> $params;

	public ShareListRequest(Map<String, String> params, Continuation<? super ShareListRequest> continuation) {
		super(1, (Continuation) continuation);
		this.$params = params;
	}

	@Override
	@NotNull
	public final Continuation<Unit> create(@NotNull Continuation<?> completion) {
		ShareListRequest request = new ShareListRequest(this.$params, (Continuation) completion);
		return (Continuation) request;
	}

	@Override
	public final Object invoke(Object completion) {
		// Runs a fresh copy created for this completion with Unit as input, so the same lambda can
		// be started more than once.
		return ((ShareListRequest) (Object) this.create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	@Nullable
	public final Object invokeSuspend(@NotNull Object result) {
		try {
			ResultKt.throwOnFailure(result);
			RelationApi api = GartalorApi.createService(RelationApi.class);
			Map params = this.$params;
			// The call runs synchronously and blocks the coroutine's thread until the server
			// replies.
			ApiResponse<CommonListWrapper<FollowItemBean>> response = (ApiResponse) api.fetchFollowing(params).execute().body();
			return response != null ? response.data() : null;
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is erased, so this cast checks nothing and the original throwable is thrown. The
		// RuntimeException return type only lets callers write throw rethrow(e).
		throw (T) thrown;
	}
}
