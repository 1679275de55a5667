package app.profile.callback;

import com.normelix.gartalor.local.bean.ProfileSimpleBean;
import com.normelix.gartalor.net.ApiResponse;
import com.normelix.gartalor.publish.UploadModel;

import java.io.File;
import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import api.ProfileApi;
import app.network2.ApiClient;
import app.upload.UploadService;

/**
 * 修改头像
 */
@sw.e_2(
   f = "ProfileViewModel.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.normelix.gartalor.local.profile.ProfileViewModel$modifyAvatar$1"
)
public final class ModifyAvatarCall extends sw.g_2 implements yw.l_2 {
   // Both values are copied into every new instance made by create, so each run uploads the same
   // file with the same color.
   public final String filePath;
   public final String avatarColor;

   public ModifyAvatarCall(String filePath, String avatarColor, qw.d_2<? super ModifyAvatarCall> continuation) {
      super(1, (qw.d_2) continuation);
      this.filePath = filePath;
      this.avatarColor = avatarColor;
   }

   @NotNull
   public final qw.d_2<lw.q_2> create(@NotNull qw.d_2<?> continuation) {
      return (qw.d_2)(new ModifyAvatarCall(this.filePath, this.avatarColor, (qw.d_2) continuation));
   }

   public final Object invoke(Object continuation) {
      return ((ModifyAvatarCall)(Object)this.create((qw.d_2)continuation)).invokeSuspend(lw.q_2.a);
   }

   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      try {
         lw.a_2.c(result);
         // The upload comes first. The profile is changed only when the upload gives back a
         // filename.
         File file = new File(this.filePath);
         b00.c0_2 fileBody = b00.d0_2.e(b00.u_2.b("multipart/form-data"), file);
         b00.v_2.b part = b00.v_2.b.b("fileblock", file.getName(), fileBody);
         ApiResponse<UploadModel> uploadResponse = (ApiResponse)((UploadService)ApiClient.createService(UploadService.class)).upload(part).execute().body();
         UploadModel model;
         String filename;
         if (uploadResponse != null && (model = (UploadModel)uploadResponse.data()) != null) {
            filename = model.getFilename();
         } else {
            filename = null;
         }

         // A missing response, missing data or a filename that fails this check all end here, so
         // modifyProfile is never sent without an uploaded file.
         if (filename == null || qz.k_2.e(filename)) {
            throw new Exception("update avatar fail");
         }

         // The profile gets the server filename, not the local path. sceneEnum is always EDIT.
         LinkedHashMap params = mw.e0_2.r(new lw.i_2<>("avatar", filename), new lw.i_2<>("avatarColor", this.avatarColor),
               new lw.i_2<>("sceneEnum", "EDIT"));
         ApiResponse<ProfileSimpleBean> response = (ApiResponse)((ProfileApi)ApiClient.createService(ProfileApi.class)).modifyProfile(params).execute().body();
         return response != null ? (ProfileSimpleBean)response.data() : null;
      } catch (Throwable thrown) {
         // Any failure, including the upload exception above, reaches the caller as thrown,
         // without wrapping.
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
