/*
 * Runs an avatar delete request as a one-argument suspend lambda: invoke makes a fresh copy
 * through create, then runs invokeSuspend, which passes params to ProfileApi.deleteAvatar and
 * returns the response's data. The request uses a blocking execute on whatever thread runs the
 * coroutine, and the body never suspends. A missing body yields null, and any thrown exception,
 * checked or not, propagates unchanged.
 */
package app.avatar.task;

import com.normelix.gartalor.net.ApiResponse;

import api.ProfileApi;

import app.net.GartalorApi;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.ui.profile.avatar.api.AvatarViewModel$deleteAvatars$1", f = "AvatarViewModel.kt", l = {}, m = "invokeSuspend")
public final class DeleteAvatarsSuspendLambda extends SuspendLambda implements Function1<Object, Object> {
    // Request parameters, shared by every copy that create makes.
    public final Map<String, String> params;

    public DeleteAvatarsSuspendLambda(Map<String, String> params, Continuation<? super DeleteAvatarsSuspendLambda> continuation) {
        super(1, (Continuation) continuation);
        this.params = params;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DeleteAvatarsSuspendLambda(this.params, (Continuation<? super DeleteAvatarsSuspendLambda>) continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((DeleteAvatarsSuspendLambda) (Object) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            Object data = null;
            // Rethrows the exception held by the incoming result, if it is a failure, before any
            // work.
            ResultKt.throwOnFailure(obj);
            ApiResponse<Object> response = (ApiResponse) GartalorApi.createService(ProfileApi.class).deleteAvatar(this.params).execute().body();
            if (response != null) {
                data = response.data();
            }
            return data;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception escape without being declared. The
        // method never returns; its RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
