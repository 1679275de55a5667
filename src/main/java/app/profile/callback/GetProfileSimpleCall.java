package app.profile.callback;

import com.normelix.gartalor.local.bean.ProfileSimpleBean;
import com.normelix.gartalor.net.ApiResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import api.ProfileApi;
import app.network2.ApiClient;

/**
 * 个人
 */
@sw.e_2(
   f = "ProfileViewModel.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.normelix.gartalor.local.profile.ProfileViewModel$getProfileSimple$1"
)
public final class GetProfileSimpleCall extends sw.g_2 implements yw.l_2 {
   // This takes no arguments, so every instance sends the same getSimpleProfile request.
   public GetProfileSimpleCall(qw.d_2<? super GetProfileSimpleCall> continuation) {
      super(1, (qw.d_2) continuation);
   }

   @NotNull
   public final qw.d_2<lw.q_2> create(@NotNull qw.d_2<?> continuation) {
      return (qw.d_2)(new GetProfileSimpleCall((qw.d_2) continuation));
   }

   public final Object invoke(Object continuation) {
      return ((GetProfileSimpleCall)(Object)this.create((qw.d_2)continuation)).invokeSuspend(lw.q_2.a);
   }

   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      try {
         lw.a_2.c(result);
         // The result has the same ProfileSimpleBean type that the avatar and cover changes
         // return.
         ApiResponse<ProfileSimpleBean> response = (ApiResponse)((ProfileApi)ApiClient.createService(ProfileApi.class)).getSimpleProfile().execute().body();
         ProfileSimpleBean bean;
         // A null response and a response without data both give null. Request errors are thrown
         // instead.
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
