/*
 * Saves a room notice by sending room id, show id and notice text to RoomApi.saveRoomNotice from a
 * one-argument coroutine body. invokeSuspend returns the raw response body without unwrapping its
 * data, so callers get whatever the service delivered, or null. create copies the three strings
 * onto a new continuation and invoke runs that copy.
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

@DebugMetadata(c = "com.normelix.gartalor.live.LiveRoomViewModel$saveNotice$1", f = "LiveRoomViewModel.kt", l = {}, m = "invokeSuspend")
public final class SaveNoticeRequest extends SuspendLambda implements Function1<Object, Object> {
    public final String $roomId;
    public final String $showId;
    // Sent verbatim as roomNotice; nothing here trims or checks it.
    public final String $roomNotice;

    public SaveNoticeRequest(String str, String str2, String str3, Continuation<? super SaveNoticeRequest> continuation) {
        super(1, (Continuation) continuation);
        this.$roomId = str;
        this.$showId = str2;
        this.$roomNotice = str3;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation) new SaveNoticeRequest(this.$roomId, this.$showId, this.$roomNotice, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // Drives a fresh copy rather than this instance, so the block can be launched again.
        return ((SaveNoticeRequest) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // A failed starting result is rethrown before the map is built.
            ResultKt.throwOnFailure(obj);
            // The linked map keeps the order roomId, showId, roomNotice.
            LinkedHashMap mapS = MapsKt.linkedMapOf(new Pair<>("roomId", this.$roomId), new Pair<>("showId", this.$showId),
                    new Pair<>("roomNotice", this.$roomNotice));
            // The call blocks until done, and its body is returned without any check.
            return GartalorApi.createService(RoomApi.class).saveRoomNotice(mapS).execute().body();
        } catch (Throwable throwable) {
            // Exceptions reach the awaiting caller untouched.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
