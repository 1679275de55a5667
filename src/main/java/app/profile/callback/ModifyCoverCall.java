package app.profile.callback;

import com.normelix.gartalor.local.bean.ProfileSimpleBean;
import com.normelix.gartalor.net.ApiResponse;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import api.ProfileApi;
import app.network2.ApiClient;

/**
 * 修改封面
 */
@sw.e_2(
   f = "ProfileViewModel.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.normelix.gartalor.local.profile.ProfileViewModel$modifyCover$1"
)
public final class ModifyCoverCall extends sw.g_2 implements yw.l_2 {
   public final String coverId;

   public ModifyCoverCall(String coverId, qw.d_2<? super ModifyCoverCall> continuation) {
      super(1, (qw.d_2) continuation);
      this.coverId = coverId;
   }

   @NotNull
   public final qw.d_2<lw.q_2> create(@NotNull qw.d_2<?> continuation) {
      // Each run works on a fresh instance, so coverId is the only state carried over.
      return (qw.d_2)(new ModifyCoverCall(this.coverId, (qw.d_2) continuation));
   }

   public final Object invoke(Object continuation) {
      return ((ModifyCoverCall)(Object)this.create((qw.d_2)continuation)).invokeSuspend(lw.q_2.a);
   }

   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      try {
         lw.a_2.c(result);
         // Only the cover id is sent. Unlike the avatar change, nothing is uploaded first.
         LinkedHashMap params = mw.e0_2.r(new lw.i_2<>("coverId", this.coverId));
         ApiResponse<ProfileSimpleBean> response = (ApiResponse)((ProfileApi)ApiClient.createService(ProfileApi.class)).selectCover(params).execute().body();
         ProfileSimpleBean bean;
         // A missing response and a response without data both give null, so callers cannot tell
         // these two cases apart.
         if (response != null) {
            bean = (ProfileSimpleBean)response.data();
         } else {
            bean = null;
         }

         return bean;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
