/*
 * Fetches the short profile of the current account in one coroutine step. invokeSuspend calls
 * getSimpleProfile with no arguments and returns the response's data, or null if the body is null.
 * Nothing is captured, so create just builds a new instance and invoke starts it with Unit.
 */
package app.profile.callback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import com.normelix.gartalor.local.bean.ProfileSimpleBean;
import com.normelix.gartalor.net.ApiResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import api.ProfileApi;
import app.net.GartalorApi;

/**
 * 个人
 */
@DebugMetadata(
   f = "ProfileViewModel.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.normelix.gartalor.local.profile.ProfileViewModel$getProfileSimple$1"
)
public final class GetProfileSimpleCall extends SuspendLambda implements Function1<Object, Object> {
   // Arity 1 matches the Function1 interface this class implements.
   public GetProfileSimpleCall(Continuation<? super GetProfileSimpleCall> continuation) {
      super(1, (Continuation) continuation);
   }

   @NotNull
   public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
      return (Continuation)(new GetProfileSimpleCall((Continuation) continuation));
   }

   public final Object invoke(Object continuation) {
      return ((GetProfileSimpleCall)(Object)this.create((Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      try {
         // A failure value here is thrown at once, so the request is skipped when the coroutine is
         // resumed with an error.
         ResultKt.throwOnFailure(result);
         ApiResponse<ProfileSimpleBean> response = (ApiResponse)(GartalorApi.createService(ProfileApi.class)).getSimpleProfile().execute().body();
         ProfileSimpleBean bean;
         if (response != null) {
            bean = response.data();
         } else {
            bean = null;
         }

         return bean;
      } catch (Throwable thrown) {
         // The catch does not wrap or log; rethrow hands the same Throwable to the caller of
         // invokeSuspend.
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
