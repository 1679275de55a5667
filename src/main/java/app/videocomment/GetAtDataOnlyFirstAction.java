/*
 * Performs the searchAtUser lookup that AtDataViewModel.searchAtData launches, as a suspend lambda
 * with no suspension points. The view model supplies the FeedApi service. For that caller, the
 * parameter map holds index 0, count 20 and the search text. create rebuilds the lambda with the
 * same two references, invoke runs through create, and invokeSuspend returns the response data or
 * null.
 */
package app.videocomment;

import com.normelix.gartalor.local.bean.SearchProfileBean;
import com.normelix.gartalor.net.ApiResponse;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.ui.video.commnet.AtDataViewModel$getAtDataOnlyFirst$1", f = "AtDataViewModel.kt", l = {}, m = "invokeSuspend")
public final class GetAtDataOnlyFirstAction extends SuspendLambda implements Function1<Object, Object> {

	public final AtDataViewModel viewModel;

	// Passed to the request as-is; this class does no paging of its own.
	public final Map<String, String> params;

	public GetAtDataOnlyFirstAction(AtDataViewModel viewModel, Map<String, String> map,
									Continuation<? super GetAtDataOnlyFirstAction> continuation) {
		super(1, (Continuation) continuation);
		this.viewModel = viewModel;
		this.params = map;
	}

	@NotNull
	@Override
	public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
		return (Continuation<Unit>) (Continuation) new GetAtDataOnlyFirstAction(viewModel, params, (Continuation) continuation);
	}

	@Override
	public final Object invoke(Object o) {
		return ((GetAtDataOnlyFirstAction) (Object) create((Continuation) o)).invokeSuspend(Unit.INSTANCE);
	}

	@Nullable
	@Override
	public final Object invokeSuspend(@NotNull Object result) {
		try {
			// Throws here if the coroutine resumed with a failure, before any network call is
			// made.
			ResultKt.throwOnFailure(result);
			ApiResponse<SearchProfileBean> response = (ApiResponse) this.viewModel.api.searchAtUser(params).execute().body();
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
