package app.profile.callback;

import com.normelix.gartalor.net.ApiResponse;
import com.normelix.gartalor.ui.profile.avatar.data.Profile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import api.ProfileApi;
import app.network2.ApiClient;

/**
 * This sends the same request as LocalGetProfileCall, keyed only by remoteId.
 */
@sw.e_2(
   f = "ProfileViewModel.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.normelix.gartalor.local.profile.ProfileViewModel$getProfile$1"
)
public final class GetProfileCall extends sw.g_2 implements yw.l_2 {
   public final String remoteId;

   public GetProfileCall(String remoteId, qw.d_2<? super GetProfileCall> continuation) {
      super(1, (qw.d_2) continuation);
      this.remoteId = remoteId;
   }

   @NotNull
   public final qw.d_2<lw.q_2> create(@NotNull qw.d_2<?> continuation) {
      return (qw.d_2)(new GetProfileCall(this.remoteId, (qw.d_2) continuation));
   }

   public final Object invoke(Object continuation) {
      return ((GetProfileCall)(Object)this.create((qw.d_2)continuation)).invokeSuspend(lw.q_2.a);
   }

   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      try {
         lw.a_2.c(result);
         // remoteId is the only key sent, and it is passed on as given.
         ApiResponse<Profile> response = (ApiResponse)((ProfileApi)ApiClient.createService(ProfileApi.class))
               .getProfile(mw.m_2.h(new lw.i_2<>("remoteId", this.remoteId))).execute().body();
         Profile profile;
         // A null response and a response without data both give null.
         if (response != null) {
            profile = (Profile)response.data();
         } else {
            profile = null;
         }

         return profile;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
