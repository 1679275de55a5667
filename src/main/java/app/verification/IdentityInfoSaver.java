/*
 * Submits identity details in one blocking call. invokeSuspend takes the owning
 * FaceVerifyViewModel's API object, calls saveIdentityInfo with the captured request body,
 * executes it on the calling thread and returns the ApiResponse's data, or null when there is no
 * body. invoke copies the lambda through create with the same view model and body, then runs it
 * with Unit.
 */
package app.verification;

import com.normelix.gartalor.local.bean.IdentityInfoResult;
import com.normelix.gartalor.net.ApiResponse;

import okhttp3.RequestBody;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/* compiled from: FaceVerifyViewModel.kt */
@DebugMetadata(c = "com.normelix.gartalor.local.verification.FaceVerifyViewModel$saveIdentityInfo$1", f = "FaceVerifyViewModel.kt", l = {}, m = "invokeSuspend")
public final class IdentityInfoSaver extends SuspendLambda implements Function1<Continuation<? super IdentityInfoResult>, Object> {
    public final FaceVerifyViewModel this$0;
    // Sent as is; create passes this same object to every copy.
    public final RequestBody $identityRequest;

    public IdentityInfoSaver(FaceVerifyViewModel faceVerifyViewModel, RequestBody identityRequest, Continuation<? super IdentityInfoSaver> continuation) {
        super(1, (Continuation) continuation);
        this.this$0 = faceVerifyViewModel;
        this.$identityRequest = identityRequest;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new IdentityInfoSaver(this.this$0, this.$identityRequest, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Continuation<? super IdentityInfoResult> continuation) {
        return ((IdentityInfoSaver) (Object) create(continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // Throws the failure carried by a failed resume result before any request is made.
            ResultKt.throwOnFailure(obj);
            ApiResponse<IdentityInfoResult> body = (ApiResponse) this.this$0.getApi().saveIdentityInfo(this.$identityRequest).execute().body();
            if (body != null) {
                return body.data();
            }
            return null;
        } catch (Throwable thrown) {
            // Any exception from building or executing the call reaches the caller unchanged, not
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it, as the Kotlin source does.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
