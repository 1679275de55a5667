/*
 * Leaves a room by posting its room and show ids to RoomApi.exitRoom inside a one-argument
 * coroutine body. Unlike the requests that unwrap data, invokeSuspend returns the whole response
 * body as delivered, which is null when none was received. create carries both ids into a fresh
 * instance and invoke runs it.
 */
package app.live.callback;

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

@DebugMetadata(c = "com.normelix.gartalor.live.LiveRoomViewModel$roomExit$1", f = "LiveRoomViewModel.kt", l = {}, m = "invokeSuspend")
public final class RoomExitRequest extends SuspendLambda implements Function1<Object, Object> {
    // Both ids feed the map built in invokeSuspend and are passed through create unchanged.
    public final String $roomId;
    public final String $showId;

    public RoomExitRequest(String str, String str2, Continuation<? super RoomExitRequest> continuation) {
        super(1, (Continuation) continuation);
        this.$roomId = str;
        this.$showId = str2;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation) new RoomExitRequest(this.$roomId, this.$showId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // Unit is only the initial resume value; the real argument is the continuation.
        return ((RoomExitRequest) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // Insertion order is kept, so roomId comes before showId.
            LinkedHashMap mapS = MapsKt.linkedMapOf(new Pair<>("roomId", this.$roomId), new Pair<>("showId", this.$showId));
            // The blocking call finishes before this returns; the body is not inspected, so
            // callers must handle its type and a null themselves.
            return GartalorApi.createService(RoomApi.class).exitRoom(mapS).execute().body();
        } catch (Throwable throwable) {
            // Failures propagate as thrown, unchecked.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
