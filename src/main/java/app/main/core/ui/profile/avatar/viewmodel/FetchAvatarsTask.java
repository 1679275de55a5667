/*
 * Runs the avatar list fetch as a coroutine body. create binds a fresh copy to a continuation,
 * invoke makes that copy and starts invokeSuspend with Unit, and invokeSuspend builds the profile
 * API service, runs the call and unwraps the body. A throwable from the call leaves through
 * rethrow unchanged.
 */
package app.main.core.ui.profile.avatar.viewmodel;

import com.normelix.gartalor.net.ApiResponse;
import com.normelix.gartalor.ui.profile.avatar.data.AvatarImageResponse;

import api.ProfileApi;

import app.net.GartalorApi;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspend block that sends the avatar list request and returns the response's data (the user's
 * avatars), or null when no response body comes back.
 */
public final class FetchAvatarsTask extends SuspendLambda implements Function1<Object, Object> {
    public FetchAvatarsTask(Continuation<? super FetchAvatarsTask> continuation) {
        super(1, (Continuation) continuation);
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        // Each run gets its own instance, since the task holds no state besides its continuation.
        return (Continuation<Unit>) (Continuation) new FetchAvatarsTask((Continuation<? super FetchAvatarsTask>) continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((FetchAvatarsTask) (Object) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // A failed resume result is thrown here, before any request is made.
            ResultKt.throwOnFailure(obj);
            ApiResponse<AvatarImageResponse> response = GartalorApi.createService(ProfileApi.class).getAvatars().execute().body();
            // An empty body gives null instead of an error.
            return response != null ? response.data() : null;
        } catch (Throwable throwable) {
            // Checked exceptions from the request leave as they are, not wrapped.
            throw rethrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
