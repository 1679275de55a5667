/*
 * Loads a user's Profile for a given remote id inside a one-argument coroutine body, calling
 * ProfileApi.getProfile with a single-entry map. create rebinds the captured id to a new
 * continuation, invoke runs that fresh instance, and invokeSuspend makes the blocking request and
 * unwraps its data.
 */
package app.live.callback;

import com.normelix.gartalor.net.ApiResponse;
import com.normelix.gartalor.ui.profile.avatar.data.Profile;
import app.net.GartalorApi;
import api.ProfileApi;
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

@DebugMetadata(c = "com.normelix.gartalor.live.LiveRoomViewModel$getProfile$1", f = "LiveRoomViewModel.kt", l = {}, m = "invokeSuspend")
public final class GetProfileRequest extends SuspendLambda implements Function1<Object, Object> {
    // The only input; it becomes the sole remoteId entry of the request map.
    public final String $remoteId;

    public GetProfileRequest(String str, Continuation<? super GetProfileRequest> continuation) {
        super(1, (Continuation) continuation);
        this.$remoteId = str;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation) new GetProfileRequest(this.$remoteId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // Each invocation works on its own new instance, so one GetProfileRequest can be launched
        // repeatedly.
        return ((GetProfileRequest) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // With remoteId "u42" the map sent is just remoteId=u42; the service is built afresh
            // from GartalorApi each time.
            ApiResponse<Profile> response = (ApiResponse) GartalorApi.createService(ProfileApi.class)
                    .getProfile(MapsKt.mapOf(new Pair<>("remoteId", this.$remoteId))).execute().body();
            // An empty response body becomes null for the caller, not an exception.
            return response != null ? response.data() : null;
        } catch (Throwable throwable) {
            // Network and parsing failures are rethrown as they are.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
