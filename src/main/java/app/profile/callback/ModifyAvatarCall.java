/*
 * Changes the user's avatar in two dependent requests inside one coroutine step. First the local
 * file at filePath is uploaded as a multipart part. Then the filename the server returns is sent
 * to editProfile together with the avatar colour. A missing or blank uploaded filename stops the
 * chain with an exception, so the second request runs only after a usable upload. create copies
 * both captured strings into a new instance and invoke starts it with Unit; the result is
 * editProfile's data or null.
 */
package app.profile.callback;

import okhttp3.RequestBody;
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

import com.normelix.gartalor.local.bean.ProfileSimpleBean;
import com.normelix.gartalor.net.ApiResponse;
import com.normelix.gartalor.publish.UploadModel;

import java.io.File;
import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import api.ProfileApi;
import app.net.GartalorApi;
import app.upload.UploadService;

/**
 * 修改头像
 */
@DebugMetadata(
   f = "ProfileViewModel.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.normelix.gartalor.local.profile.ProfileViewModel$modifyAvatar$1"
)
public final class ModifyAvatarCall extends SuspendLambda implements Function1<Object, Object> {
   // Path of a local image file; the File is only wrapped here, and its bytes are read when the
   // request is sent.
   public final String filePath;
   // Sent unchanged as avatarColor in the edit request.
   public final String avatarColor;

   public ModifyAvatarCall(String filePath, String avatarColor, Continuation<? super ModifyAvatarCall> continuation) {
      super(1, (Continuation) continuation);
      this.filePath = filePath;
      this.avatarColor = avatarColor;
   }

   @NotNull
   public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
      return (Continuation)(new ModifyAvatarCall(this.filePath, this.avatarColor, (Continuation) continuation));
   }

   public final Object invoke(Object continuation) {
      return ((ModifyAvatarCall)(Object)this.create((Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      try {
         ResultKt.throwOnFailure(result);
         File file = new File(this.filePath);
         // The whole file becomes the part body, labelled with the multipart/form-data media type.
         RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
         // The server receives the field name "fileblock" and the file's own name, e.g. "a.jpg"
         // for /tmp/a.jpg.
         MultipartBody.Part part = MultipartBody.Part.createFormData("fileblock", file.getName(), fileBody);
         ApiResponse<UploadModel> uploadResponse = (ApiResponse)(GartalorApi.createService(UploadService.class)).uploadAvatar(part).execute().body();
         UploadModel model;
         String filename;
         // Both the body and its data are checked, so a response without data gives a null
         // filename instead of a NullPointerException.
         if (uploadResponse != null && (model = uploadResponse.data()) != null) {
            filename = model.getFilename();
         } else {
            filename = null;
         }

         // A missing response, missing data or a filename that fails this check all end here, so
         // editProfile is never sent without an uploaded file.
         if (filename == null || StringsKt.isBlank(filename)) {
            throw new Exception("update avatar fail");
         }

         // linkedMapOf keeps insertion order, so the fields go out as avatar, avatarColor,
         // sceneEnum; sceneEnum is always "EDIT" here.
         LinkedHashMap params = MapsKt.linkedMapOf(new Pair<>("avatar", filename), new Pair<>("avatarColor", this.avatarColor),
               new Pair<>("sceneEnum", "EDIT"));
         ApiResponse<ProfileSimpleBean> response = (ApiResponse)(GartalorApi.createService(ProfileApi.class)).editProfile(params).execute().body();
         // The edit response is unwrapped like the other calls: a null body returns null instead
         // of throwing.
         return response != null ? response.data() : null;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
