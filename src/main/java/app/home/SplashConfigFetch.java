/*
 * Fetches the splash configuration through the view model's badge service as a one-argument
 * suspend block. It returns the SplashList from the response's data, or null when the body is
 * missing. It writes no state itself, so handling the list is left to the caller, and request
 * failures propagate to the caller's coroutine.
 */
package app.home;

import com.normelix.gartalor.local.bean.SplashList;
import com.normelix.gartalor.net.ApiResponse;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.main.MainViewModel$getSplashConfig$1", f = "MainViewModel.kt", l = {}, m = "invokeSuspend")
public final class SplashConfigFetch extends SuspendLambda implements Function1<Object, Object> {
    // Captured so that create() can give each new instance the same view model.
    public final MainViewModel viewModel;

    public SplashConfigFetch(MainViewModel mainViewModel, Continuation<? super SplashConfigFetch> continuation) {
        super(1, (Continuation) continuation);
        viewModel = mainViewModel;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SplashConfigFetch(viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // Runs a fresh instance on the given continuation with Unit as the starting result.
        return ((SplashConfigFetch) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object arg0) {
        try {
            ResultKt.throwOnFailure(arg0);
            ApiResponse<SplashList> body = viewModel.badgeService.fetchSplashConfig().execute().body();
            // Null covers both a missing body and a body without data.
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
