package app.profile.callback;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import api.ProfileApi;
import app.network2.ApiClient;

/**
 * 添加到黑名单
 */
@sw.e_2(
   f = "ProfileViewModel.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.normelix.gartalor.local.profile.ProfileViewModel$addBlack$1"
)
public final class AddBlackCall extends sw.g_2 implements yw.l_2 {
   public final Map<String, String> params;

   // The map is kept by reference and sent as given by the caller.
   public AddBlackCall(Map<String, String> params, qw.d_2<? super AddBlackCall> continuation) {
      super(1, (qw.d_2) continuation);
      this.params = params;
   }

   @NotNull
   public final qw.d_2<lw.q_2> create(@NotNull qw.d_2<?> continuation) {
      return (qw.d_2)(new AddBlackCall(this.params, (qw.d_2) continuation));
   }

   public final Object invoke(Object continuation) {
      return ((AddBlackCall)(Object)this.create((qw.d_2)continuation)).invokeSuspend(lw.q_2.a);
   }

   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      try {
         lw.a_2.c(result);
         // Adding goes through ProfileApi, while removal in RemoveBlackListCall goes through
         // AccountApi. Each call returns the raw response without unwrapping it.
         return ((ProfileApi)ApiClient.createService(ProfileApi.class)).addToBlackList(this.params).execute().body();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
