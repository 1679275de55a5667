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
 * 踢房间
 * uid	被踢用户id
 * reason	踢出原因
 * roomId	房间id
 * operatorId	操作者id
 * showId	场次id
 */
@DebugMetadata(
        c = "com.normelix.gartalor.live.LiveRoomViewModel$userLivekick$1",
        f = "LiveRoomViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class UserLiveKickCoroutine extends SuspendLambda implements Function1<Object, Object> {
    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        try {
            // If the coroutine resumed with a failure, it is rethrown here before the request is
            // built.
            ResultKt.throwOnFailure($result);
            // Key order is fixed by linkedMapOf: uid, reason, roomId, operatorId, showId.
            LinkedHashMap<String, String> params = MapsKt.linkedMapOf(new Pair<>("uid", this.uid), new Pair<>("reason", this.reason),
                    new Pair<>("roomId", this.roomId), new Pair<>("operatorId", this.operatorId),
                    new Pair<>("showId", this.showId));
            // A new service instance is created on every run.
            RoomApi apis = GartalorApi.createService(RoomApi.class);
            // The result goes back as is, with no unwrapping.
            return apis.kickRoomUser(params).execute().body();
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, propagates unchanged. The throw only satisfies the
            // compiler.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> completion) {
        // These five String arguments compile in any order. Keep them matching the constructor.
        Continuation continuation = new UserLiveKickCoroutine(uid, reason, roomId, operatorId, showId, (Continuation) completion);
        return continuation;
    }

    @Override
    public final Object invoke(Object p1) {
        // Each invoke builds and runs its own instance, so no instance is reused.
        return ((UserLiveKickCoroutine) (Object) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    public UserLiveKickCoroutine(String uid, String reason,String roomId, String operatorId ,String showId, Continuation<? super UserLiveKickCoroutine> completion) {
        // Arity 1 matches Function1.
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
        // Erasure leaves this cast unchecked, so checked exceptions pass undeclared.
        throw (T) thrown;
    }
}
