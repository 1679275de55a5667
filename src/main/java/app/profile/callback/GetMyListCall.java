/*
 * Loads the feed list posted by the current account. The captured params are turned into a form
 * body and sent to getMyLists. The response's data is returned as the coroutine result, or null
 * when the body is null. create copies both captured fields into a new instance, which invoke then
 * starts with Unit.
 */
package app.profile.callback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import com.normelix.gartalor.local.bean.FeedList;
import com.normelix.gartalor.local.profile.ProfileViewModel;
import com.normelix.gartalor.net.ApiResponse;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import api.ProfileApi;
import app.net.GartalorApi;
import app.request.BaseViewModel;

/**
 * 我发布的Feed
 */
@DebugMetadata(
   f = "ProfileViewModel.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.normelix.gartalor.local.profile.ProfileViewModel$getMyList$1"
)
public final class GetMyListCall extends SuspendLambda implements Function1<Object, Object> {
   public final ProfileViewModel viewModel;
   // Key-value pairs that become the form fields of the request; create passes the same map
   // reference on rather than a new map.
   public final Map<String, String> params;

   public GetMyListCall(ProfileViewModel viewModel, Map<String, String> params, Continuation<? super GetMyListCall> continuation) {
      super(1, (Continuation) continuation);
      this.viewModel = viewModel;
      this.params = params;
   }

   @NotNull
   public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
      return (Continuation)(new GetMyListCall(this.viewModel, this.params, (Continuation) continuation));
   }

   public final Object invoke(Object continuation) {
      return ((GetMyListCall)(Object)this.create((Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      try {
         ResultKt.throwOnFailure(result);
         // Converted on every run of invokeSuspend, so changes made to the map before the
         // coroutine runs are included in the request.
         okhttp3.FormBody formBody = BaseViewModel.toFormBody(this.params);
         // The request is made directly in this step and its value returned, so invokeSuspend
         // finishes the coroutine without suspending.
         ApiResponse<FeedList> response = (ApiResponse)(GartalorApi.createService(ProfileApi.class)).getMyLists(formBody).execute().body();
         FeedList feedList;
         if (response != null) {
            feedList = response.data();
         } else {
            feedList = null;
         }

         return feedList;
      } catch (Throwable thrown) {
         // Rethrown unchanged through rethrow, whose unchecked cast lets a checked exception leave
         // without a throws clause.
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
