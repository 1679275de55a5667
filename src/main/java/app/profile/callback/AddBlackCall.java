/*
 * Sends a blacklist-add request as a one-shot coroutine body. create copies the captured params
 * into a fresh instance, and invoke runs that instance with Unit. invokeSuspend then calls
 * addToBlackList and returns the raw response body as the coroutine's result.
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

import api.ProfileApi;
import app.net.GartalorApi;

/**
 * 添加到黑名单
 */
@DebugMetadata(
   f = "ProfileViewModel.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.normelix.gartalor.local.profile.ProfileViewModel$addBlack$1"
)
public final class AddBlackCall extends SuspendLambda implements Function1<Object, Object> {
   // Request fields passed unchanged; create gives each copy the same map reference.
   public final Map<String, String> params;

   public AddBlackCall(Map<String, String> params, Continuation<? super AddBlackCall> continuation) {
      super(1, (Continuation) continuation);
      this.params = params;
   }

   @NotNull
   public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
      return (Continuation)(new AddBlackCall(this.params, (Continuation) continuation));
   }

   public final Object invoke(Object continuation) {
      return ((AddBlackCall)(Object)this.create((Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      try {
         ResultKt.throwOnFailure(result);
         // The body is returned as-is, not unwrapped through data(), so null means the call had no
         // body.
         return GartalorApi.createService(ProfileApi.class).addToBlackList(this.params).execute().body();
      } catch (Throwable thrown) {
         // rethrow always throws, so this throw is never reached; it only lets the compiler see
         // the catch block end.
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
