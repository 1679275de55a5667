/*
 * Loads the cover list for the signed-in user as one coroutine step. invokeSuspend reads the user
 * id from UserSession at run time, sends it as remoteId to getCoverList, and returns the
 * response's data or null. create and invoke only produce a new instance and start it with Unit,
 * since nothing is captured.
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
import com.normelix.gartalor.ui.profile.avatar.data.ProfileCoverList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import api.ProfileApi;
import app.login.UserSession;
import app.net.GartalorApi;

/**
 * 封面列表
 */
@DebugMetadata(
   f = "ProfileViewModel.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.normelix.gartalor.local.profile.ProfileViewModel$getCoverList$1"
)
public final class GetCoverListCall extends SuspendLambda implements Function1<Object, Object> {
   public GetCoverListCall(Continuation<? super GetCoverListCall> continuation) {
      super(1, (Continuation) continuation);
   }

   @NotNull
   public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
      return (Continuation)(new GetCoverListCall((Continuation) continuation));
   }

   public final Object invoke(Object continuation) {
      return ((GetCoverListCall)(Object)this.create((Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      try {
         ResultKt.throwOnFailure(result);
         ProfileApi api = GartalorApi.createService(ProfileApi.class);
         // Read inside invokeSuspend, not at construction, so the id is the one current when the
         // coroutine runs; a user change between creating and running the call is picked up.
         String userId = UserSession.getUserId();
         // mapOf with a single Pair gives a one-entry map, e.g. user id "42" sends {remoteId=42}.
         ApiResponse<ProfileCoverList> response = (ApiResponse)api.getCoverList(MapsKt.mapOf(new Pair<>("remoteId", userId))).execute().body();
         ProfileCoverList coverList;
         // A null body maps to a null list rather than an exception; errors from the request
         // itself leave through the catch below.
         if (response != null) {
            coverList = response.data();
         } else {
            coverList = null;
         }

         return coverList;
      } catch (Throwable thrown) {
         // The same Throwable leaves unchanged, so a caller sees the exception with its original
         // type.
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
