/*
 * Fetches a fresh RoomToken for a room and show inside a one-argument coroutine body. Four
 * captured values (room id, show id, room title and an integer push mode) are turned into a string
 * map and sent to RoomApi.refreshRoomToken. create copies all four onto a new continuation, invoke
 * runs the copy, and invokeSuspend makes the blocking call and returns the token data or null.
 */
package app.live.callback;

import com.normelix.gartalor.local.bean.RoomToken;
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

@DebugMetadata(c = "com.normelix.gartalor.live.LiveRoomViewModel$getRoomToken$1", f = "LiveRoomViewModel.kt", l = {}, m = "invokeSuspend")
public final class RoomTokenRequest extends SuspendLambda implements Function1<Object, Object> {
    public final String $roomId;
    public final String $showId;
    public final String $roomTitle;
    // Kept as an int and turned into text only when the map is built.
    public final int $pushMode;

    public RoomTokenRequest(String str, String str2, String str3, int i10, Continuation<? super RoomTokenRequest> continuation) {
        super(1, (Continuation) continuation);
        this.$roomId = str;
        this.$showId = str2;
        this.$roomTitle = str3;
        this.$pushMode = i10;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        // All four captured values must be forwarded here, or a launched copy would lose them.
        return (Continuation) new RoomTokenRequest(this.$roomId, this.$showId, this.$roomTitle, this.$pushMode, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((RoomTokenRequest) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // Every value goes out as a string in the order roomId, showId, roomTitle, pushMode; a
            // pushMode of 2 is sent as "2".
            LinkedHashMap mapS = MapsKt.linkedMapOf(new Pair<>("roomId", this.$roomId), new Pair<>("showId", this.$showId), new Pair<>("roomTitle", this.$roomTitle), new Pair<>("pushMode", String.valueOf(this.$pushMode)));
            // Runs on the calling thread until the reply returns.
            ApiResponse<RoomToken> response = (ApiResponse) GartalorApi.createService(RoomApi.class).refreshRoomToken(mapS).execute().body();
            // No body means null for the caller.
            return response != null ? response.data() : null;
        } catch (Throwable throwable) {
            // Failures surface unchanged and unchecked.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
