package app.badge;

import com.normelix.gartalor.local.bean.MedalAchieveInfo;
import com.normelix.gartalor.net.ApiResponse;

import java.util.Map;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import api.BadgeApi;

import app.net.GartalorApi;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;

/**
 * Coroutine body that records or loads a badge achievement for a user, calling the service's
 * achieve endpoint with remoteId and badgeId in a query map. The blocking request's body is
 * unwrapped to its data as MedalAchieveInfo, and a missing body yields null instead of an error.
 * create rebuilds the lambda with the same two ids for a new continuation, and invoke runs it
 * immediately with Unit. Exceptions from the request escape unchanged through rethrow, so callers
 * handle both network and parse failures in one place.
 */
@DebugMetadata(c = "com.normelix.gartalor.local.badge.ObtainBadgeViewModel$getMedalAchieve$1", f = "ObtainBadgeViewModel.kt", l = {}, m = "invokeSuspend")
public final class FetchMedalAchieve extends SuspendLambda implements Function1<Object, Object> {
    public final String remoteId;
    public final String badgeId;

    public FetchMedalAchieve(String remoteId, String badgeId, Continuation<? super FetchMedalAchieve> continuation) {
        super(1, (Continuation) continuation);
        this.remoteId = remoteId;
        this.badgeId = badgeId;
    }

    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation) new FetchMedalAchieve(remoteId, badgeId, (Continuation) continuation);
    }

    public final Object invoke(Object obj) {
        return ((FetchMedalAchieve) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // Both ids go in as given; a null id is put into the map as is.
            Map mapOf = MapsKt.mapOf(new Pair("remoteId", this.remoteId), new Pair("badgeId", this.badgeId));
            // execute() is synchronous, so this must not run on the main thread.
            ApiResponse body = (ApiResponse) GartalorApi.createService(BadgeApi.class).achieveBadge(mapOf).execute().body();
            if (body != null) {
                return (MedalAchieveInfo) body.data();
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
