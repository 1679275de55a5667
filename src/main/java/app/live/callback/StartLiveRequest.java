/*
 * Starts a live room through RoomApi.startRoom inside a one-argument coroutine body and returns
 * the Room data from the reply. The title, an integer show type and a restart flag are captured at
 * construction, copied by create onto each new continuation, and turned into a string map by
 * invokeSuspend before the blocking request. Unlike the other room calls here, no room or show id
 * is sent.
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

@DebugMetadata(c = "com.normelix.gartalor.live.LiveRoomViewModel$startLive$1", f = "LiveRoomViewModel.kt", l = {}, m = "invokeSuspend")
public final class StartLiveRequest extends SuspendLambda implements Function1<Object, Object> {
    public final String $roomTitle;
    // Held as an int until the map is built.
    public final int $showType;
    // Sent as the text "true" or "false".
    public final boolean $restart;

    public StartLiveRequest(String str, int i10, boolean z10, Continuation<? super StartLiveRequest> continuation) {
        super(1, (Continuation) continuation);
        this.$roomTitle = str;
        this.$showType = i10;
        this.$restart = z10;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        // Forwards all three captured values so the launched copy sends the same request.
        return (Continuation) new StartLiveRequest(this.$roomTitle, this.$showType, this.$restart, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((StartLiveRequest) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // For title "Chat", show type 1 and restart false, the map is roomTitle=Chat,
            // showType=1, restart=false, in that order.
            LinkedHashMap mapS = MapsKt.linkedMapOf(new Pair<>("roomTitle", this.$roomTitle), new Pair<>("showType", String.valueOf(this.$showType)), new Pair<>("restart", String.valueOf(this.$restart)));
            // Blocks the calling thread until the room reply arrives.
            ApiResponse<Room> response = (ApiResponse) GartalorApi.createService(RoomApi.class).startRoom(mapS).execute().body();
            // Null when the body is absent.
            return response != null ? response.data() : null;
        } catch (Throwable throwable) {
            // Errors propagate unchecked and unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
