package app.login;

import app.request.BaseViewModel;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This coroutine body for smsChangePhone picks between two endpoints using $useFormBody.
 */
@sw.e_2(c = "com.normelix.gartalor.ui.login.LoginViewModel$smsChangePhone$1", f = "LoginViewModel.kt", l = {}, m = "invokeSuspend")
public final class SmsChangePhoneContinuation extends sw.g_2 implements yw.l_2 {
    public final boolean $useFormBody;
    public final LoginViewModel this$0;
    public final Map<String, String> $params;

    public SmsChangePhoneContinuation(boolean z, LoginViewModel loginViewModel, Map<String, String> map, qw.d_2<? super SmsChangePhoneContinuation> continuation) {
        super(1, (qw.d_2) continuation);
        this.$useFormBody = z;
        this.this$0 = loginViewModel;
        this.$params = map;
    }

    @Override
    @NotNull
    public final qw.d_2<lw.q_2> create(@NotNull qw.d_2<?> continuation) {
        // The flag, view model and params carry over unchanged to every new run.
        return (qw.d_2<lw.q_2>) (qw.d_2) new SmsChangePhoneContinuation(this.$useFormBody, this.this$0, this.$params, (qw.d_2) continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((SmsChangePhoneContinuation) (Object) create((qw.d_2) continuation)).invokeSuspend(lw.q_2.a);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        try {
            lw.a_2.c(result);
            // When $useFormBody is true, the map goes straight to smsChangePhone. When it is
            // false, the map is converted with BaseViewModel.toFormBody and sent to
            // smsChangePhoneByBody.
            return this.$useFormBody ? this.this$0.loginApi.smsChangePhone(this.$params).execute().body() : this.this$0.loginApi.smsChangePhoneByBody(BaseViewModel.toFormBody(this.$params)).execute().body();
        } catch (Throwable throwable) {
            // Failures from either branch propagate unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable as is.
        throw (T) thrown;
    }
}
