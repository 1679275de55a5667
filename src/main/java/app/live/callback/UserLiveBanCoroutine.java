package app.live.callback;

import api.RoomApi;
import app.net.GartalorApi;

import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 禁言用户
 * uid	被禁言者id
 * reason	禁言原因
 * roomId	房间id
 * operatorId	操作者id
 * showId	场次id
 */
@DebugMetadata(
        c = "com.normelix.gartalor.live.LiveRoomViewModel$userLiveBan$1",
        f = "LiveRoomViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class UserLiveBanCoroutine extends SuspendLambda implements Function1<Object, Object> {
    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        try {
            // If the coroutine resumed with a failure, it is rethrown here before any request is
            // built.
            ResultKt.throwOnFailure($result);
            // linkedMapOf keeps insertion order: uid, reason, roomId, operatorId, showId.
            LinkedHashMap<String, String> params = MapsKt.linkedMapOf(new Pair<>("uid", this.uid), new Pair<>("reason", this.reason),
                    new Pair<>("roomId", this.roomId), new Pair<>("operatorId", this.operatorId),
                    new Pair<>("showId", this.showId));
            // A service instance is created on every run rather than held in a field.
            RoomApi apis = GartalorApi.createService(RoomApi.class);
            return apis.banRoomUser(params).execute().body();
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, propagates unchanged. sneakyThrow never returns, so
            // the throw only satisfies the compiler.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> completion) {
        // All five arguments are Strings, so swapping two still compiles. Keep this order in step
        // with the constructor.
        Continuation continuation = new UserLiveBanCoroutine(uid, reason, roomId, operatorId, showId, (Continuation) completion);
        return continuation;
    }

    @Override
    public final Object invoke(Object p1) {
        // Each invoke builds a fresh instance through create and runs it with Unit, so no instance
        // runs twice.
        return ((UserLiveBanCoroutine) (Object) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    public UserLiveBanCoroutine(String uid, String reason,String roomId, String operatorId ,String showId, Continuation<? super UserLiveBanCoroutine> completion) {
        // Arity 1 matches Function1, whose single argument is the completion.
        super(1, (Continuation) completion);
        this.uid = uid;
        this.reason=reason;
        this.roomId=roomId;
        this.operatorId=operatorId;
        this.showId=showId;
    }

    public final String uid;
    public final String reason;
    public final String roomId;
    public final String operatorId;
    public final String showId;

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so a checked exception escapes without a throws
        // clause.
        throw (T) thrown;
    }
}
