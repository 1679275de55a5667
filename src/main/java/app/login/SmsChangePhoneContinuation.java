/*
 * Coroutine body that changes the phone number by SMS through one of two loginApi endpoints,
 * chosen by $useFormBody. It returns the raw response body, possibly null. create copies the flag,
 * view model and map into a fresh instance, and invoke starts it with Unit. The request blocks
 * through execute().
 */
package app.login;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import app.request.BaseViewModel;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.ui.login.LoginViewModel$smsChangePhone$1", f = "LoginViewModel.kt", l = {}, m = "invokeSuspend")
public final class SmsChangePhoneContinuation extends SuspendLambda implements Function1<Object, Object> {
    // Selects the endpoint and the body encoding used in invokeSuspend.
    public final boolean $useFormBody;
    public final LoginViewModel this$0;
    public final Map<String, String> $params;

    public SmsChangePhoneContinuation(boolean z, LoginViewModel loginViewModel, Map<String, String> map, Continuation<? super SmsChangePhoneContinuation> continuation) {
        super(1, (Continuation) continuation);
        this.$useFormBody = z;
        this.this$0 = loginViewModel;
        this.$params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SmsChangePhoneContinuation(this.$useFormBody, this.this$0, this.$params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((SmsChangePhoneContinuation) (Object) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        try {
            // A failure carried in result is rethrown before either endpoint is called.
            ResultKt.throwOnFailure(result);
            // The flag's sense is as follows: true sends the map as it is to
            // changePhoneBySmsNotLogin, while false converts it with BaseViewModel.toFormBody and
            // calls changePhoneBySms.
            return this.$useFormBody ? this.this$0.loginApi.changePhoneBySmsNotLogin(this.$params).execute().body() : this.this$0.loginApi.changePhoneBySms(BaseViewModel.toFormBody(this.$params)).execute().body();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets checked exceptions escape without being declared.
        throw (T) thrown;
    }
}
