/*
 * Runs the cold-start request and applies its result to the session. A non-null IM token replaces
 * the stored one, and the inner flag is copied both to MainViewModel.loading and to preferences
 * under "is_inner_env". When the body or its data is null nothing changes, and the block still
 * completes with Unit; request failures propagate.
 */
package app.home;

import app.login.UserSession;
import app.net.GartalorApi;
import prefs.SpUtils;
import com.normelix.gartalor.net.ApiResponse;
import com.normelix.gartalor.session.data.ImToken;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.main.MainViewModel$coldStart$1", f = "MainViewModel.kt", l = {}, m = "invokeSuspend")
public final class ColdStartTokenFetch extends SuspendLambda implements Function1<Object, Object> {

    public ColdStartTokenFetch(Continuation<? super ColdStartTokenFetch> continuation) {
        super(1, (Continuation) continuation);
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ColdStartTokenFetch((Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((ColdStartTokenFetch) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object arg0) {
        try {
            ResultKt.throwOnFailure(arg0);
            ApiResponse<ImToken> body = GartalorApi.createService(api2.GartalorApi.class).coldStart().execute().body();
            ImToken data;
            // Assigning data inside the condition lets the block run only when both the response
            // body and its data exist.
            if (body != null && (data = body.data()) != null) {
                String imToken = data.getImToken();
                // A null token keeps whatever token the session already holds, while the inner
                // flag below is still updated.
                if (imToken != null) {
                    UserSession.setToken(imToken);
                }
                // The static field and the stored preference receive the same value, so code
                // reading either one sees the same flag after this runs.
                MainViewModel.loading = data.getInner();
                SpUtils.put(data.getInner(), "is_inner_env");
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Lets checked exceptions from the request pass without being declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
