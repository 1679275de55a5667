/*
 * Each run uses a copy from create that shares this$0 and $params with the original. invoke starts
 * that copy with Unit, and execute() blocks until the server replies. Every failure, including one
 * carried in result, propagates unchanged.
 */
package app.login;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This coroutine body calls loginApi.loginByOneKey with $params and returns the raw result, possibly
 * null.
 */
@DebugMetadata(c = "com.normelix.gartalor.ui.login.LoginViewModel$oneKeyLogin$1", f = "LoginViewModel.kt", l = {}, m = "invokeSuspend")
public final class OneKeyLoginContinuation extends SuspendLambda implements Function1<Object, Object> {
    public final LoginViewModel this$0;
    public final Map<String, String> $params;

    // The map is stored by reference, so later changes made by the caller are seen by any run that
    // has not yet started.
    public OneKeyLoginContinuation(LoginViewModel loginViewModel, Map<String, String> map, Continuation<? super OneKeyLoginContinuation> continuation) {
        super(1, (Continuation) continuation);
        this.this$0 = loginViewModel;
        this.$params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new OneKeyLoginContinuation(this.this$0, this.$params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((OneKeyLoginContinuation) (Object) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        try {
            // A failed result stops the flow here, before loginByOneKey is called.
            ResultKt.throwOnFailure(result);
            // The body is returned without unwrapping its data.
            return this.this$0.loginApi.loginByOneKey(this.$params).execute().body();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure lets checked exceptions leave without a throws clause; the return type
        // exists only so a call can be thrown.
        throw (T) thrown;
    }
}
