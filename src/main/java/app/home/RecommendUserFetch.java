/*
 * Asks the view model's splash service for recommended users using the caller's parameter map, as
 * a one-argument suspend block. invokeSuspend returns the RecommendUserList from the response's
 * data, or null when the body is missing, so callers must handle null. Request failures propagate
 * unchanged to the caller's coroutine.
 */
package app.home;

import com.normelix.gartalor.local.bean.RecommendUserList;
import com.normelix.gartalor.net.ApiResponse;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.main.MainViewModel$getRecommendUser$1", f = "MainViewModel.kt", l = {}, m = "invokeSuspend")
public final class RecommendUserFetch extends SuspendLambda implements Function1<Object, Object> {
    // Both captured values are handed to every new instance that create() builds.
    public final MainViewModel viewModel;
    public final Map<String, String> params;

    public RecommendUserFetch(MainViewModel mainViewModel, Map<String, String> map, Continuation<? super RecommendUserFetch> continuation) {
        super(1, (Continuation) continuation);
        viewModel = mainViewModel;
        params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RecommendUserFetch(viewModel, params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // Makes a new instance bound to the given continuation and runs it with Unit as its
        // starting result.
        return ((RecommendUserFetch) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object arg0) {
        try {
            ResultKt.throwOnFailure(arg0);
            ApiResponse<RecommendUserList> body = viewModel.splashService.followRecommendedUsers(params).execute().body();
            // A missing body yields null, and so does a body whose data is null, so the two cases
            // look the same to the caller.
            return body != null ? body.data() : null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Lets checked exceptions from the request pass without being declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
