/*
 * Fetches home-index author data in a single coroutine step. invoke builds a fresh instance
 * through create, and invokeSuspend calls getHomeIndex, unwraps the response's data and returns it
 * as the coroutine result. No state is captured, so every instance behaves the same.
 */
package app.profile.callback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import com.normelix.gartalor.local.bean.AuthorBean;
import com.normelix.gartalor.net.ApiResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import api.ProfileApi;
import app.net.GartalorApi;

@DebugMetadata(
   f = "ProfileViewModel.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.normelix.gartalor.local.profile.ProfileViewModel$getAuthorData$1"
)
public final class GetAuthorDataCall extends SuspendLambda implements Function1<Object, Object> {
   // Arity 1 matches the Function1 interface this class implements.
   public GetAuthorDataCall(Continuation<? super GetAuthorDataCall> continuation) {
      super(1, (Continuation) continuation);
   }

   @NotNull
   public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
      return (Continuation)(new GetAuthorDataCall((Continuation) continuation));
   }

   public final Object invoke(Object continuation) {
      return ((GetAuthorDataCall)(Object)this.create((Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      try {
         // On the first resume the result is Unit, so this passes; a failure result passed in
         // would be thrown here before any request is made.
         ResultKt.throwOnFailure(result);
         ApiResponse<AuthorBean> response = (ApiResponse)(GartalorApi.createService(ProfileApi.class)).getHomeIndex().execute().body();
         // A null body yields null rather than throwing, so callers must handle a missing author
         // as well as a failed request.
         return response != null ? response.data() : null;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
