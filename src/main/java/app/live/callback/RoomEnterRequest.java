/*
 * Enters a room by sending its id to RoomApi.enterRoom from within a one-argument coroutine body
 * and returns the Room data from the reply. create copies the captured room id into a new instance
 * for a given continuation, invoke runs that instance with Unit, and invokeSuspend does the work
 * in a single pass.
 */
package app.live.callback;

import com.normelix.gartalor.local.bean.Room;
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

@DebugMetadata(c = "com.normelix.gartalor.live.LiveRoomViewModel$roomEnter$1", f = "LiveRoomViewModel.kt", l = {}, m = "invokeSuspend")
public final class RoomEnterRequest extends SuspendLambda implements Function1<Object, Object> {
    // Sent unchanged under the key roomId, so an id of "123" goes out as roomId=123.
    public final String $roomId;

    public RoomEnterRequest(String str, Continuation<? super RoomEnterRequest> continuation) {
        super(1, (Continuation) continuation);
        this.$roomId = str;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        // The new instance shares nothing with this one except the captured id.
        return (Continuation) new RoomEnterRequest(this.$roomId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((RoomEnterRequest) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // Aborts with the carried exception if the starting result is a failure.
            ResultKt.throwOnFailure(obj);
            LinkedHashMap mapS = MapsKt.linkedMapOf(new Pair<>("roomId", this.$roomId));
            // A service is obtained from GartalorApi on every run rather than kept in a field.
            ApiResponse<Room> response = (ApiResponse) GartalorApi.createService(RoomApi.class).enterRoom(mapS).execute().body();
            // Null covers both a missing body and a body whose data is null.
            return response != null ? response.data() : null;
        } catch (Throwable throwable) {
            // Exceptions from execute reach the caller unchecked and unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
