package app.badge;

import com.normelix.gartalor.net.ApiResponse;

import kotlin.ResultKt;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import api.BadgeApi;

import app.net.GartalorApi;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;

/**
 * Coroutine body that posts a prepared request body to the badge service's wear endpoint and
 * returns only the data part of the response. The body is sent as given, so its JSON, such as a
 * badgeId field or "0" for taking a badge off, must be built by the caller. create copies the
 * request into a new instance for the given continuation, and invoke starts it with Unit. A
 * missing body yields null, and request exceptions pass through rethrow unchanged.
 */
@DebugMetadata(c = "com.normelix.gartalor.local.badge.DetailBadgeViewModel$wearMedal$1", f = "DetailBadgeViewModel.kt", l = {}, m = "invokeSuspend")
public final class WearMedalWithResponse extends SuspendLambda implements Function1<Object, Object> {
    public final okhttp3.RequestBody request;


    public WearMedalWithResponse(okhttp3.RequestBody requestBody, Continuation<? super WearMedalWithResponse> continuation) {
        super(1, (Continuation) continuation);
        this.request = requestBody;
    }

    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation) new WearMedalWithResponse(request, (Continuation) continuation);
    }

    public final Object invoke(Object obj) {
        return ((WearMedalWithResponse) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            ApiResponse body = (ApiResponse) GartalorApi.createService(BadgeApi.class).wearBadge(this.request).execute().body();
            if (body != null) {
                // data() may itself be null, so a null result does not by itself mean the body was
                // missing.
                return body.data();
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions of the blocking request without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
