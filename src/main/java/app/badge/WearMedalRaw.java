package app.badge;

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
 * Coroutine body that sends an already built request body to the badge service's wear endpoint and
 * returns the response body as is, without unwrapping its data. The request is fixed at
 * construction; create makes a copy holding the same request for the new continuation, and invoke
 * runs it at once. A missing body comes back as null, and request exceptions escape unchanged
 * through rethrow.
 */
@DebugMetadata(c = "com.normelix.gartalor.local.badge.ObtainBadgeViewModel$wearMedal$1", f = "ObtainBadgeViewModel.kt", l = {}, m = "invokeSuspend")
public final class WearMedalRaw extends SuspendLambda implements Function1<Object, Object> {
    public final okhttp3.RequestBody request;

    public WearMedalRaw(okhttp3.RequestBody requestBody, Continuation<? super WearMedalRaw> continuation) {
        super(1, (Continuation) continuation);
        this.request = requestBody;
    }

    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation) new WearMedalRaw(request, (Continuation) continuation);
    }

    public final Object invoke(Object obj) {
        return ((WearMedalRaw) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // The raw body object is returned, so callers receive the whole response wrapper, not
            // only its data.
            return GartalorApi.createService(BadgeApi.class).wearBadge(this.request).execute().body();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions of the blocking request without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
