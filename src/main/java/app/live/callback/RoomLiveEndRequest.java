/*
 * Ends a live show by sending the room and show ids to RoomApi.endRoom from a one-argument
 * coroutine body, and returns the RoomEndInfo data carried by the reply. create rebinds the two
 * ids to a new continuation, invoke starts that copy, and invokeSuspend issues the request
 * synchronously and unwraps it.
 */
package app.live.callback;

import com.normelix.gartalor.local.bean.RoomEndInfo;
import com.normelix.gartalor.net.ApiResponse;
import app.net.GartalorApi;
import api.RoomApi;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.live.LiveRoomEndViewModel$roomLiveEnd$1", f = "LiveRoomEndViewModel.kt", l = {}, m = "invokeSuspend")
public final class RoomLiveEndRequest extends SuspendLambda implements Function1<Object, Object> {
    // Room and show ids are captured at construction and reused by every copy.
    public final String $roomId;
    public final String $showId;

    public RoomLiveEndRequest(String str, String str2, Continuation<? super RoomLiveEndRequest> continuation) {
        super(1, (Continuation) continuation);
        this.$roomId = str;
        this.$showId = str2;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation) new RoomLiveEndRequest(this.$roomId, this.$showId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // A new instance runs each time, so invoking never changes this object's state.
        return ((RoomLiveEndRequest) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // Stops before any network work when the given result holds a failure.
            ResultKt.throwOnFailure(obj);
            // mapOf with two pairs keeps their order, giving roomId first and showId second in the
            // query.
            ApiResponse<RoomEndInfo> response = (ApiResponse) GartalorApi.createService(RoomApi.class)
                    .endRoom(MapsKt.mapOf(new Pair<>("roomId", this.$roomId), new Pair<>("showId", this.$showId))).execute().body();
            // Yields null when no body was received.
            return response != null ? response.data() : null;
        } catch (Throwable throwable) {
            // Whatever the call throws is passed on as is.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
