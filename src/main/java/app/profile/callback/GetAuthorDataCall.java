package app.profile.callback;

import com.normelix.gartalor.local.bean.AuthorBean;
import com.normelix.gartalor.net.ApiResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import api.ProfileApi;
import app.network2.ApiClient;

/**
 * This takes no arguments, so every instance sends the same getHomeIndex request.
 */
@sw.e_2(
   f = "ProfileViewModel.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.normelix.gartalor.local.profile.ProfileViewModel$getAuthorData$1"
)
public final class GetAuthorDataCall extends sw.g_2 implements yw.l_2 {
   public GetAuthorDataCall(qw.d_2<? super GetAuthorDataCall> continuation) {
      super(1, (qw.d_2) continuation);
   }

   @NotNull
   public final qw.d_2<lw.q_2> create(@NotNull qw.d_2<?> continuation) {
      return (qw.d_2)(new GetAuthorDataCall((qw.d_2) continuation));
   }

   public final Object invoke(Object continuation) {
      return ((GetAuthorDataCall)(Object)this.create((qw.d_2)continuation)).invokeSuspend(lw.q_2.a);
   }

   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      try {
         lw.a_2.c(result);
         ApiResponse<AuthorBean> response = (ApiResponse)((ProfileApi)ApiClient.createService(ProfileApi.class)).getHomeIndex().execute().body();
         // A null response gives null rather than an exception. Request failures pass through
         // rethrow unchanged.
         return response != null ? (AuthorBean)response.data() : null;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
