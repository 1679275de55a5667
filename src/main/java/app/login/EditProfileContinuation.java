/*
 * Coroutine body that sends params to the profile edit endpoint through a synchronous execute()
 * call and returns the response's data, or null when the body is null. create builds a fresh copy
 * holding the same params for each run, and invoke runs that copy's invokeSuspend with Unit.
 */
package app.login;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import com.normelix.gartalor.local.bean.ProfileSimpleBean;
import com.normelix.gartalor.net.ApiResponse;

import api.ProfileApi;

import app.net.GartalorApi;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.ui.login.LoginViewModel$editProfile$1", f = "LoginViewModel.kt", l = {}, m = "invokeSuspend")
public final class EditProfileContinuation extends SuspendLambda implements Function1<Object, Object> {
    public final Map<String, String> params;

    public EditProfileContinuation(Map<String, String> map, Continuation<? super EditProfileContinuation> continuation) {
        super(1, (Continuation) continuation);
        this.params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new EditProfileContinuation(this.params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((EditProfileContinuation) (Object) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        try {
            // If result carries a failure, it is rethrown here, before any network call is made.
            ResultKt.throwOnFailure(result);
            ApiResponse<ProfileSimpleBean> response = (ApiResponse) GartalorApi.createService(ProfileApi.class).editProfile(this.params).execute().body();
            // A null response body gives null rather than an exception; otherwise only data() is
            // returned.
            return response != null ? response.data() : null;
        } catch (Throwable throwable) {
            // Every throwable, checked ones included, is passed through unchanged rather than
            // wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the exception leaves without a throws clause. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
