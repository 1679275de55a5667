/*
 * Sends a blacklist-removal request as one coroutine step. The captured params go to
 * removeFromBlackList on the account service, and the raw response body, not its data, is returned
 * as the result. create copies params into a new instance and invoke runs it with Unit.
 */
package app.profile.callback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import api.AccountApi;
import app.net.GartalorApi;

/**
 * 移除黑名单
 */
@DebugMetadata(
   f = "ProfileViewModel.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.normelix.gartalor.local.profile.ProfileViewModel$removeBlackList$1"
)
public final class RemoveBlackListCall extends SuspendLambda implements Function1<Object, Object> {
   // Request fields, passed through unchanged; the same map reference goes to every copy made by
   // create.
   public final Map<String, String> params;

   public RemoveBlackListCall(Map<String, String> params, Continuation<? super RemoveBlackListCall> continuation) {
      super(1, (Continuation) continuation);
      this.params = params;
   }

   @NotNull
   public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
      return (Continuation)(new RemoveBlackListCall(this.params, (Continuation) continuation));
   }

   public final Object invoke(Object continuation) {
      return ((RemoveBlackListCall)(Object)this.create((Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      try {
         ResultKt.throwOnFailure(result);
         // Uses AccountApi, while adding to the blacklist goes through ProfileApi; the body is
         // returned without unwrapping, so null means no body.
         return GartalorApi.createService(AccountApi.class).removeFromBlackList(this.params).execute().body();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The unchecked cast is erased at run time, so this rethrows the original Throwable without
      // wrapping it.
      throw (T) thrown;
   }
}
