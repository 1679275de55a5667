/*
 * Sends a verifyInviteCode request through the owning VerificationViewModel's verification
 * service, blocking on execute() in the calling thread. It returns only the data of the
 * ApiResponse, typed as Object, or null when the call has no body. invoke copies the lambda
 * through create with the same view model and map, then runs invokeSuspend with Unit.
 */
package app.verification;

import com.normelix.gartalor.net.ApiResponse;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/* compiled from: VerificationViewModel.kt */
@DebugMetadata(c = "com.normelix.gartalor.local.verification.VerificationViewModel$verifyInviteCode$1", f = "VerificationViewModel.kt", l = {}, m = "invokeSuspend")
public final class InviteCodeVerifier extends SuspendLambda implements Function1<Continuation<? super Object>, Object> {
    public final VerificationViewModel this$0;
    // Parameters forwarded unchanged to verifyInviteCode; create shares them with every copy.
    public final Map<String, String> $params;

    public InviteCodeVerifier(VerificationViewModel verificationViewModel, Map<String, String> map, Continuation<? super InviteCodeVerifier> continuation) {
        super(1, (Continuation) continuation);
        this.this$0 = verificationViewModel;
        this.$params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new InviteCodeVerifier(this.this$0, this.$params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Continuation<? super Object> continuation) {
        return ((InviteCodeVerifier) (Object) create(continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // Throws if the resume result holds a failure, before the request starts.
            ResultKt.throwOnFailure(obj);
            ApiResponse<Object> body = (ApiResponse) this.this$0.verificationService.verifyInviteCode(this.$params).execute().body();
            // A null body and a body whose data is null both come back as null, so callers cannot
            // tell them apart.
            if (body != null) {
                return body.data();
            }
            return null;
        } catch (Throwable thrown) {
            // Exceptions from the request propagate unchanged, without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it, as the Kotlin source does.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
