package app.login;

import com.normelix.gartalor.local.bean.ProfileSimpleBean;
import com.normelix.gartalor.net.ApiResponse;

import api.ProfileApi;

import app.net.GartalorApi;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This coroutine body sends params to editProfile and returns the resulting profile or null.
 */
@sw.e_2(c = "com.normelix.gartalor.ui.login.LoginViewModel$editProfile$1", f = "LoginViewModel.kt", l = {}, m = "invokeSuspend")
public final class EditProfileContinuation extends sw.g_2 implements yw.l_2 {
    public final Map<String, String> params;

    public EditProfileContinuation(Map<String, String> map, qw.d_2<? super EditProfileContinuation> continuation) {
        super(1, (qw.d_2) continuation);
        this.params = map;
    }

    @Override
    @NotNull
    public final qw.d_2<lw.q_2> create(@NotNull qw.d_2<?> continuation) {
        // Each run gets a new instance holding the same params map, not a copy.
        return (qw.d_2<lw.q_2>) (qw.d_2) new EditProfileContinuation(this.params, (qw.d_2) continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((EditProfileContinuation) (Object) create((qw.d_2) continuation)).invokeSuspend(lw.q_2.a);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        try {
            lw.a_2.c(result);
            ApiResponse<ProfileSimpleBean> response = (ApiResponse) ((ProfileApi) GartalorApi.createService(ProfileApi.class)).editProfile(this.params).execute().body();
            // A null response yields null, so a missing profile and a profile with null data look
            // the same to callers.
            return response != null ? (ProfileSimpleBean) response.data() : null;
        } catch (Throwable throwable) {
            // Failures propagate unwrapped, with the original exception type.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets any throwable pass through without being wrapped.
        throw (T) thrown;
    }
}
