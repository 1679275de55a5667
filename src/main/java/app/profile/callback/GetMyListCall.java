package app.profile.callback;

import com.normelix.gartalor.local.bean.FeedList;
import com.normelix.gartalor.local.profile.ProfileViewModel;
import com.normelix.gartalor.net.ApiResponse;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import api.ProfileApi;
import app.network2.ApiClient;
import request.FormBodies;

/**
 * 我发布的Feed
 */
@sw.e_2(
   f = "ProfileViewModel.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.normelix.gartalor.local.profile.ProfileViewModel$getMyList$1"
)
public final class GetMyListCall extends sw.g_2 implements yw.l_2 {
   public final ProfileViewModel viewModel;
   public final Map<String, String> params;

   // The same request is made by LocalMyListCall. Keep the two in step when the parameters change.
   public GetMyListCall(ProfileViewModel viewModel, Map<String, String> params, qw.d_2<? super GetMyListCall> continuation) {
      super(1, (qw.d_2) continuation);
      this.viewModel = viewModel;
      this.params = params;
   }

   @NotNull
   public final qw.d_2<lw.q_2> create(@NotNull qw.d_2<?> continuation) {
      return (qw.d_2)(new GetMyListCall(this.viewModel, this.params, (qw.d_2) continuation));
   }

   public final Object invoke(Object continuation) {
      return ((GetMyListCall)(Object)this.create((qw.d_2)continuation)).invokeSuspend(lw.q_2.a);
   }

   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      try {
         lw.a_2.c(result);
         // The params are turned into a form body before sending.
         b00.p_2 formBody = FormBodies.toFormBody(this.params);
         ApiResponse<FeedList> response = (ApiResponse)((ProfileApi)ApiClient.createService(ProfileApi.class)).getMyLists(formBody).execute().body();
         FeedList feedList;
         // A null response and a response without data both give null. Request errors are thrown
         // instead.
         if (response != null) {
            feedList = (FeedList)response.data();
         } else {
            feedList = null;
         }

         return feedList;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
