package app.login;

import android.content.Context;

import b00.c0_2;
import b00.d0_2;

import com.normelix.gartalor.MuaApplication;
import com.normelix.gartalor.local.bean.ProfileSimpleBean;
import com.normelix.gartalor.net.ApiResponse;
import com.normelix.gartalor.publish.UploadModel;

import api.ProfileApi;

import app.net.GartalorApi;

import app.upload.UploadService;

import java.io.File;
import java.util.LinkedHashMap;

import mw.e0_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This coroutine body uploads the avatar file first. It then records the returned file name and
 * color on the profile.
 */
@sw.e_2(c = "com.normelix.gartalor.ui.login.LoginViewModel$modifyAvatar$1", f = "LoginViewModel.kt", l = {}, m = "invokeSuspend")
public final class ModifyAvatarContinuation extends sw.g_2 implements yw.l_2 {
    public final String $avatarPath;
    public final String $avatarColor;

    public ModifyAvatarContinuation(String str, String str2, qw.d_2<? super ModifyAvatarContinuation> continuation) {
        super(1, (qw.d_2) continuation);
        this.$avatarPath = str;
        this.$avatarColor = str2;
    }

    @Override
    @NotNull
    public final qw.d_2<lw.q_2> create(@NotNull qw.d_2<?> continuation) {
        return (qw.d_2<lw.q_2>) (qw.d_2) new ModifyAvatarContinuation(this.$avatarPath, this.$avatarColor, (qw.d_2) continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((ModifyAvatarContinuation) (Object) create((qw.d_2) continuation)).invokeSuspend(lw.q_2.a);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        try {
            lw.a_2.c(result);
            // Upload the avatar file first, then store the returned file name in the profile
            File file = new File(this.$avatarPath);
            c0_2 requestBody = d0_2.e(b00.u_2.b("multipart/form-data"), file);
            // The file is sent as the multipart part "fileblock" under its own file name.
            b00.v_2.b part = b00.v_2.b.b("fileblock", file.getName(), requestBody);
            ApiResponse<UploadModel> uploadResponse = (ApiResponse) ((UploadService) GartalorApi.createService(UploadService.class)).uploadAvatar(part).execute().body();
            UploadModel uploadModel;
            String filename;
            // A missing response, missing data or missing file name all leave filename null.
            if (uploadResponse != null && (uploadModel = (UploadModel) uploadResponse.data()) != null) {
                filename = uploadModel.getFilename();
            } else {
                filename = null;
            }
            // Throwing here stops the flow before editProfile, so a failed upload never changes
            // the profile. This covers a null filename or one for which qz.k_2.e returns true.
            if (filename == null || qz.k_2.e(filename)) {
                throw new Exception("update avatar fail");
            }
            Context context = MuaApplication.Z;
            String token = UserSession.getToken();
            // The profile edit is sent with sceneEnum REGISTER, an empty oneKeyToken and the SMS
            // token from UserSession.
            LinkedHashMap params = e0_2.r(new lw.i_2<>("avatar", filename), new lw.i_2<>("avatarColor", this.$avatarColor),
                    new lw.i_2<>("smsToken", token), new lw.i_2<>("oneKeyToken", ""), new lw.i_2<>("sceneEnum", "REGISTER"));
            ApiResponse<ProfileSimpleBean> profileResponse = (ApiResponse) ((ProfileApi) GartalorApi.createService(ProfileApi.class)).editProfile(params).execute().body();
            // A null response gives null even though the upload succeeded.
            return profileResponse != null ? (ProfileSimpleBean) profileResponse.data() : null;
        } catch (Throwable throwable) {
            // Both the "update avatar fail" exception and request failures reach the caller
            // unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable as is.
        throw (T) thrown;
    }
}
