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

@DebugMetadata(
        c = "com.normelix.gartalor.live.LiveEnterViewModel$getRoomPrepare$1",
        f = "LiveEnterViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class RoomPrepareCoroutine extends SuspendLambda implements Function1<Object, Object> {
    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        try {
            ResultKt.throwOnFailure($result);
            // showType is the only parameter, sent as its decimal text. 3 becomes "3".
            LinkedHashMap<String, String> params = MapsKt.linkedMapOf(new Pair<>("showType", String.valueOf(this.showType)));
            RoomApi apis = GartalorApi.createService(RoomApi.class);
            // The call's result is returned as is, without a null check or unwrapping.
            return apis.prepareRoom(params).execute().body();
        } catch (Throwable throwable) {
            // The Throwable is rethrown unchanged. sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> completion) {
        // Only showType carries over into the new instance bound to completion.
        Continuation continuation = new RoomPrepareCoroutine(this.showType, (Continuation) completion);
        return continuation;
    }

    @Override
    public final Object invoke(Object p1) {
        // Each invoke runs a fresh instance with Unit as input.
        return ((RoomPrepareCoroutine) (Object) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    public RoomPrepareCoroutine(int showType, Continuation<? super RoomPrepareCoroutine> completion) {
        // Arity 1 matches Function1.
        super(1, (Continuation) completion);
        this.showType = showType;
    }

    public final int showType;

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets checked exceptions escape undeclared.
        throw (T) thrown;
    }
}
