package app.login;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This coroutine body calls loginApi.nickCheck with $params and returns its value unchanged,
 * possibly null.
 */
@sw.e_2(c = "com.normelix.gartalor.ui.login.LoginViewModel$nickCheck$1", f = "LoginViewModel.kt", l = {}, m = "invokeSuspend")
public final class NickCheckContinuation extends sw.g_2 implements yw.l_2 {
    public final LoginViewModel this$0;
    public final Map<String, String> $params;

    public NickCheckContinuation(LoginViewModel loginViewModel, Map<String, String> map, qw.d_2<? super NickCheckContinuation> continuation) {
        super(1, (qw.d_2) continuation);
        this.this$0 = loginViewModel;
        this.$params = map;
    }

    @Override
    @NotNull
    public final qw.d_2<lw.q_2> create(@NotNull qw.d_2<?> continuation) {
        // Copies keep the same LoginViewModel and params map, so every run goes through the same
        // loginApi.
        return (qw.d_2<lw.q_2>) (qw.d_2) new NickCheckContinuation(this.this$0, this.$params, (qw.d_2) continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((NickCheckContinuation) (Object) create((qw.d_2) continuation)).invokeSuspend(lw.q_2.a);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        try {
            lw.a_2.c(result);
            // The raw result is returned without calling data(), unlike the profile requests.
            return this.this$0.loginApi.nickCheck(this.$params).execute().body();
        } catch (Throwable throwable) {
            // Failures propagate unwrapped to the caller.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable as is.
        throw (T) thrown;
    }
}
