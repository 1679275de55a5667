/*
 * Sends a bindInviteCode request through the owning VerificationViewModel's verification service
 * and blocks on execute(). It returns the whole ApiResponse body rather than its data, so the
 * caller sees the response wrapper itself, and gets null when there is no body. invoke copies the
 * lambda through create with the same view model and map, then runs it with Unit.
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
@DebugMetadata(c = "com.normelix.gartalor.local.verification.VerificationViewModel$bindInviteCode$1", f = "VerificationViewModel.kt", l = {}, m = "invokeSuspend")
public final class InviteCodeBinder extends SuspendLambda implements Function1<Continuation<? super ApiResponse<Object>>, Object> {
    public final VerificationViewModel this$0;
    // Parameters forwarded unchanged to bindInviteCode; create shares them with every copy.
    public final Map<String, String> $params;

    public InviteCodeBinder(VerificationViewModel verificationViewModel, Map<String, String> map, Continuation<? super InviteCodeBinder> continuation) {
        super(1, (Continuation) continuation);
        this.this$0 = verificationViewModel;
        this.$params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new InviteCodeBinder(this.this$0, this.$params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Continuation<? super ApiResponse<Object>> continuation) {
        return ((InviteCodeBinder) (Object) create(continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // Throws if the resume result holds a failure, before the request starts.
            ResultKt.throwOnFailure(obj);
            // Nothing is unwrapped or checked here, so a missing body reaches the caller as null.
            return this.this$0.verificationService.bindInviteCode(this.$params).execute().body();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it, as the Kotlin source does.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
