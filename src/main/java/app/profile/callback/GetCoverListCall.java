package app.profile.callback;

import com.normelix.gartalor.net.ApiResponse;
import com.normelix.gartalor.ui.profile.avatar.data.ProfileCoverList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import api.ProfileApi;
import app.login.UserSession;
import app.network2.ApiClient;

/**
 * 封面列表
 */
@sw.e_2(
   f = "ProfileViewModel.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.normelix.gartalor.local.profile.ProfileViewModel$getCoverList$1"
)
public final class GetCoverListCall extends sw.g_2 implements yw.l_2 {
   public GetCoverListCall(qw.d_2<? super GetCoverListCall> continuation) {
      super(1, (qw.d_2) continuation);
   }

   @NotNull
   public final qw.d_2<lw.q_2> create(@NotNull qw.d_2<?> continuation) {
      return (qw.d_2)(new GetCoverListCall((qw.d_2) continuation));
   }

   public final Object invoke(Object continuation) {
      return ((GetCoverListCall)(Object)this.create((qw.d_2)continuation)).invokeSuspend(lw.q_2.a);
   }

   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      try {
         lw.a_2.c(result);
         ProfileApi api = (ProfileApi)ApiClient.createService(ProfileApi.class);
         // The user id is read from the session on every run, not passed in, so the list always
         // follows the current user.
         String userId = UserSession.getUserId();
         ApiResponse<ProfileCoverList> response = (ApiResponse)api.getCoverList(mw.m_2.h(new lw.i_2<>("remoteId", userId))).execute().body();
         ProfileCoverList coverList;
         // A null response and a response without data both give null.
         if (response != null) {
            coverList = (ProfileCoverList)response.data();
         } else {
            coverList = null;
         }

         return coverList;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
