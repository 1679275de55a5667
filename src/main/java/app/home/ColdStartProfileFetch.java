/*
 * Fetches the signed-in user's profile as a one-argument suspend block. invokeSuspend builds a
 * ProfileApi service, sends the current user id under the "remoteId" key, and returns the
 * response's data, or null when the response has no body. Request failures propagate unchanged to
 * the caller's coroutine.
 */
package app.home;

import api.ProfileApi;
import app.login.UserSession;
import app.net.GartalorApi;
import com.normelix.gartalor.net.ApiResponse;
import com.normelix.gartalor.ui.profile.avatar.data.Profile;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.main.MainViewModel$coldStart$2", f = "MainViewModel.kt", l = {}, m = "invokeSuspend")
public final class ColdStartProfileFetch extends SuspendLambda implements Function1<Object, Object> {

    public ColdStartProfileFetch(Continuation<? super ColdStartProfileFetch> continuation) {
        // Arity 1 matches Function1, and the continuation receives the result when the block
        // completes.
        super(1, (Continuation) continuation);
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ColdStartProfileFetch((Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // Creates a fresh instance bound to the given continuation and runs it with Unit as its
        // initial result.
        return ((ColdStartProfileFetch) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object arg0) {
        try {
            // If the block was resumed with a failure, its exception is rethrown here, before any
            // request is sent.
            ResultKt.throwOnFailure(arg0);
            ProfileApi profileApi = GartalorApi.createService(ProfileApi.class);
            String userId = UserSession.getUserId();
            ApiResponse<Profile> body = profileApi.getProfile(MapsKt.mapOf(new Pair<>("remoteId", userId))).execute().body();
            return body != null ? body.data() : null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Lets checked exceptions from the request pass without being declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown as it is; the return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
