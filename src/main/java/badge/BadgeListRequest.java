package badge;

import com.normelix.gartalor.local.bean.MedalList;
import com.normelix.gartalor.net.ApiResponse;

import java.util.Map;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import api.BadgeApi;
import app.net.GartalorApi;

/**
 * Coroutine body that loads the badge list of the given user: the worn badge and every badge with
 * its state. Returns the list, or null when the body is missing.
 */
public final class BadgeListRequest extends SuspendLambda implements Function1<Object, Object> {
    public final String remoteId;

    public BadgeListRequest(String remoteId, Continuation<? super BadgeListRequest> continuation) {
        super(1, (Continuation) continuation);
        this.remoteId = remoteId;
    }

    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation) new BadgeListRequest(remoteId, (Continuation) continuation);
    }

    public final Object invoke(Object obj) {
        return ((BadgeListRequest) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            Map<String, String> params = MapsKt.mutableMapOf(new Pair<>("remoteId", this.remoteId));
            ApiResponse<MedalList> body = GartalorApi.createService(BadgeApi.class).fetchBadgeList(params).execute().body();
            return body != null ? body.data() : null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions of the blocking request without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
