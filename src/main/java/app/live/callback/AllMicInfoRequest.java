/*
 * Fetches the room's full mic information as a coroutine body, sending the room and show
 * identifiers as a query map to RoomApi.fetchAllMicInfo. create copies the two captured strings
 * onto a new continuation, invoke starts that copy, and invokeSuspend performs the blocking
 * request and returns the IMAllMaiChange data, or null when no body comes back.
 */
package app.live.callback;

import com.normelix.gartalor.local.bean.IMAllMaiChange;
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

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.live.LiveRoomViewModel$allMicInfo$1", f = "LiveRoomViewModel.kt", l = {}, m = "invokeSuspend")
public final class AllMicInfoRequest extends SuspendLambda implements Function1<Object, Object> {
    // Captured once at construction and carried unchanged into each copy made by create.
    public final String $roomId;
    public final String $showId;

    public AllMicInfoRequest(String str, String str2, Continuation<? super AllMicInfoRequest> continuation) {
        super(1, (Continuation) continuation);
        this.$roomId = str;
        this.$showId = str2;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation) new AllMicInfoRequest(this.$roomId, this.$showId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((AllMicInfoRequest) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // Rethrows if the incoming result is a failure, before any request is made.
            ResultKt.throwOnFailure(obj);
            // The linked map keeps insertion order, so with room "r1" and show "s9" the entries go
            // out as roomId=r1, then showId=s9.
            LinkedHashMap mapS = MapsKt.linkedMapOf(new Pair<>("roomId", this.$roomId), new Pair<>("showId", this.$showId));
            // A new service instance is created for each run.
            ApiResponse<IMAllMaiChange> response = (ApiResponse) GartalorApi.createService(RoomApi.class).fetchAllMicInfo(mapS).execute().body();
            return response != null ? response.data() : null;
        } catch (Throwable throwable) {
            // Errors from the network call propagate unwrapped and unchecked to whoever awaits
            // this block.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
