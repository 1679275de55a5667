/*
 * Coroutine body that loads one badge's detail as seen on a given user's page; the badge view
 * model passes the medal id and user id in that order. invokeSuspend puts both ids into a query
 * map, calls the badge service with a blocking request, and returns the response's data cast to
 * MedalAchieveInfo, or null when there is no body. create copies the captured ids into a fresh
 * instance bound to the caller's continuation, and invoke runs that copy at once. Any exception,
 * checked or not, leaves invokeSuspend unchanged through rethrow.
 */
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

@DebugMetadata(c = "com.normelix.gartalor.local.badge.DetailBadgeViewModel$getBadgeDetail$1", f = "DetailBadgeViewModel.kt", l = {}, m = "invokeSuspend")
public final class FetchBadgeDetail extends SuspendLambda implements Function1<Object, Object> {

    public final String badgeId;
    public final String remoteId;


    public FetchBadgeDetail(String badgeId, String remoteId, Continuation<? super FetchBadgeDetail> continuation) {
        super(1, (Continuation) continuation);
        this.badgeId = badgeId;
        this.remoteId = remoteId;
    }

    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation) new FetchBadgeDetail(badgeId, remoteId, (Continuation) continuation);
    }

    public final Object invoke(Object obj) {
        return ((FetchBadgeDetail) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // invoke always resumes with Unit, so this only throws if a failed result is passed in
            // directly.
            ResultKt.throwOnFailure(obj);
            Map mapOf = MapsKt.mapOf(new Pair("badgeId", this.badgeId), new Pair("remoteId", this.remoteId));
            // execute() blocks the current thread until the server answers, so this body must run
            // off the main thread.
            ApiResponse body = (ApiResponse) GartalorApi.createService(BadgeApi.class).fetchBadgeDetail(mapOf).execute().body();
            if (body != null) {
                return (MedalAchieveInfo) body.data();
            }
            // A missing body gives null rather than an exception, which the caller must treat as a
            // failure.
            return null;
        } catch (Throwable thrown) {
            // The catch only rethrows: it does not wrap the exception, so the caller's error
            // handler sees the original exception type.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions of the blocking request without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
