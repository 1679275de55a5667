package app.topic;

import com.normelix.gartalor.local.bean.CommonListWrapper;
import com.normelix.gartalor.net.ApiResponse;
import com.normelix.gartalor.ui.profile.avatar.data.AvatarFrame;

import java.util.Map;

import api.DecoratorApi;
import app.net.GartalorApi;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import retrofit2.Call;

/**
 * Coroutine body that sends params to listDecorators and returns the wrapper or null. A service
 * instance is created on every run.
 */
@DebugMetadata(
        c = "com.normelix.gartalor.local.topic.PendantViewModel$getDecoratorList$1",
        f = "PendantViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class DecoratorListCall extends SuspendLambda implements Function1<Object, Object> {

    public final Map<String, String> params;

    public DecoratorListCall(Map<String, String> params, Continuation<?> continuation) {
        super(1, (Continuation) continuation);
        this.params = params;
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public final Continuation<Unit> create(@org.jetbrains.annotations.NotNull Continuation continuation) {
        return (Continuation)new DecoratorListCall(this.params, continuation);
    }

    @Override
    public final Object invoke(Object p1) {
        return ((DecoratorListCall) (Object) this.create(((Continuation)p1))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object outcome) {
        try {
            CommonListWrapper<AvatarFrame> decorators = null;
            // A failed earlier result is rethrown here, before the request is sent.
            ResultKt.throwOnFailure(outcome);
            DecoratorApi decoratorApi = GartalorApi.createService(DecoratorApi.class);
            Call call = decoratorApi.listDecorators(this.params);
            // execute() blocks the coroutine's thread. A non-2xx status gives a null body, so the
            // result is null.
            ApiResponse response = (ApiResponse) call.execute().body();
            if(response != null) {
                // Generics are erased, so this cast does not check the element type. A mismatch
                // surfaces only when elements are read as AvatarFrame.
                decorators = (CommonListWrapper<AvatarFrame>)response.data();
            }

            return decorators;
        } catch (Throwable throwable) {
            // Exceptions, including IOException, reach the coroutine unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
