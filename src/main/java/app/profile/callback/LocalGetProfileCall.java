/*
 * Requests the profile for the captured remoteId the same way GetProfileCall does. A one-entry map
 * goes to getProfile, and the response's data, or null when the body is null, becomes the
 * coroutine result. create copies remoteId into a new instance and invoke runs it with Unit. The
 * debug metadata ties it to a different view model function.
 */
package app.profile.callback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.collections.MapsKt;

import com.normelix.gartalor.net.ApiResponse;
import com.normelix.gartalor.ui.profile.avatar.data.Profile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import api.ProfileApi;
import app.net.GartalorApi;

@DebugMetadata(
   f = "LocalProfileViewModel.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.normelix.gartalor.local.profile.LocalProfileViewModel$getProfile$1"
)
public final class LocalGetProfileCall extends SuspendLambda implements Function1<Object, Object> {
   // Fixed per instance; create passes it to the copy, so each run asks for the same user.
   public final String remoteId;

   public LocalGetProfileCall(String remoteId, Continuation<? super LocalGetProfileCall> continuation) {
      super(1, (Continuation) continuation);
      this.remoteId = remoteId;
   }

   @NotNull
   public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
      return (Continuation)(new LocalGetProfileCall(this.remoteId, (Continuation) continuation));
   }

   public final Object invoke(Object continuation) {
      return ((LocalGetProfileCall)(Object)this.create((Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      try {
         // Must come first: it turns a failed resume result into an exception before any request
         // is sent.
         ResultKt.throwOnFailure(result);
         ApiResponse<Profile> response = (ApiResponse)(GartalorApi.createService(ProfileApi.class))
               .getProfile(MapsKt.mapOf(new Pair<>("remoteId", this.remoteId))).execute().body();
         Profile profile;
         // The check guards only a missing body; whatever data() returns from a present body is
         // passed on unchecked.
         if (response != null) {
            profile = response.data();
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
