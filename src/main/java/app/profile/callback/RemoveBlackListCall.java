package app.profile.callback;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import api.AccountApi;
import app.network2.ApiClient;

/**
 * 移除黑名单
 */
@sw.e_2(
   f = "ProfileViewModel.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.normelix.gartalor.local.profile.ProfileViewModel$removeBlackList$1"
)
public final class RemoveBlackListCall extends sw.g_2 implements yw.l_2 {
   public final Map<String, String> params;

   // The map is kept by reference and sent with whatever keys the caller put in it.
   public RemoveBlackListCall(Map<String, String> params, qw.d_2<? super RemoveBlackListCall> continuation) {
      super(1, (qw.d_2) continuation);
      this.params = params;
   }

   @NotNull
   public final qw.d_2<lw.q_2> create(@NotNull qw.d_2<?> continuation) {
      return (qw.d_2)(new RemoveBlackListCall(this.params, (qw.d_2) continuation));
   }

   public final Object invoke(Object continuation) {
      return ((RemoveBlackListCall)(Object)this.create((qw.d_2)continuation)).invokeSuspend(lw.q_2.a);
   }

   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      try {
         lw.a_2.c(result);
         // The response is returned as it is, not unwrapped to its data as the profile calls do.
         return ((AccountApi)ApiClient.createService(AccountApi.class)).removeFromBlackList(this.params).execute().body();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
