/*
 * Coroutine body that uploads the file at $avatarPath, then edits the profile using the returned
 * file name, $avatarColor, the session token and fixed registration fields. It returns the edited
 * profile data or null. Both calls block through execute() and run in order, because the second
 * needs the first's filename. create copies both captured strings into a fresh instance, and
 * invoke starts it with Unit.
 */
package app.login;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import android.content.Context;

import okhttp3.RequestBody;

import com.normelix.gartalor.MuaApplication;
import com.normelix.gartalor.local.bean.ProfileSimpleBean;
import com.normelix.gartalor.net.ApiResponse;
import com.normelix.gartalor.publish.UploadModel;

import api.ProfileApi;

import app.net.GartalorApi;

import app.upload.UploadService;

import java.io.File;
import java.util.LinkedHashMap;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.ui.login.LoginViewModel$modifyAvatar$1", f = "LoginViewModel.kt", l = {}, m = "invokeSuspend")
public final class ModifyAvatarContinuation extends SuspendLambda implements Function1<Object, Object> {
    // Captured arguments: the local path of the image to upload and the colour value sent
    // unchanged as avatarColor.
    public final String $avatarPath;
    public final String $avatarColor;

    public ModifyAvatarContinuation(String str, String str2, Continuation<? super ModifyAvatarContinuation> continuation) {
        super(1, (Continuation) continuation);
        this.$avatarPath = str;
        this.$avatarColor = str2;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ModifyAvatarContinuation(this.$avatarPath, this.$avatarColor, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((ModifyAvatarContinuation) (Object) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        try {
            ResultKt.throwOnFailure(result);
            // Upload the avatar file first, then store the returned file name in the profile
            File file = new File(this.$avatarPath);
            // The whole file becomes the request body with type multipart/form-data, and it is
            // sent as the form part "fileblock" under the file's own name.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("fileblock", file.getName(), requestBody);
            ApiResponse<UploadModel> uploadResponse = (ApiResponse) GartalorApi.createService(UploadService.class).uploadAvatar(part).execute().body();
            UploadModel uploadModel;
            String filename;
            // A null response and a response with null data both leave filename null, which the
            // check below rejects.
            if (uploadResponse != null && (uploadModel = uploadResponse.data()) != null) {
                filename = uploadModel.getFilename();
            } else {
                filename = null;
            }
            // Throwing here stops the flow before editProfile, so a failed upload never changes
            // the profile. This covers a null filename or one for which StringsKt.isBlank returns true.
            if (filename == null || StringsKt.isBlank(filename)) {
                throw new Exception("update avatar fail");
            }
            Context context = MuaApplication.context;
            // The session token is sent as smsToken. oneKeyToken is always sent empty, and
            // sceneEnum is fixed to REGISTER.
            String token = UserSession.getToken();
            // linkedMapOf keeps insertion order, so the map iterates in the order the pairs are
            // listed.
            LinkedHashMap params = MapsKt.linkedMapOf(new Pair<>("avatar", filename), new Pair<>("avatarColor", this.$avatarColor),
                    new Pair<>("smsToken", token), new Pair<>("oneKeyToken", ""), new Pair<>("sceneEnum", "REGISTER"));
            ApiResponse<ProfileSimpleBean> profileResponse = (ApiResponse) GartalorApi.createService(ProfileApi.class).editProfile(params).execute().body();
            // A null body gives null even though the upload succeeded, so callers cannot tell it
            // apart from an empty profile.
            return profileResponse != null ? profileResponse.data() : null;
        } catch (Throwable throwable) {
            // Both the "update avatar fail" exception and any network error leave the method as
            // they were thrown.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes the cast unchecked, so checked exceptions escape invokeSuspend
        // without being declared.
        throw (T) thrown;
    }
}
