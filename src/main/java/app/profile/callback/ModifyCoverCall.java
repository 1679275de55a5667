/*
 * Selects a cover for the profile. The captured coverId is sent in a one-entry map to selectCover,
 * and the ProfileSimpleBean from the response's data, or null when the body is null, is the
 * coroutine result. create copies coverId into a new instance and invoke starts it with Unit.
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

import com.normelix.gartalor.local.bean.ProfileSimpleBean;
import com.normelix.gartalor.net.ApiResponse;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import api.ProfileApi;
import app.net.GartalorApi;

/**
 * 修改封面
 */
@DebugMetadata(
   f = "ProfileViewModel.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.normelix.gartalor.local.profile.ProfileViewModel$modifyCover$1"
)
public final class ModifyCoverCall extends SuspendLambda implements Function1<Object, Object> {
   // Identifier of the chosen cover; it is the only field in the request.
   public final String coverId;

   public ModifyCoverCall(String coverId, Continuation<? super ModifyCoverCall> continuation) {
      super(1, (Continuation) continuation);
      this.coverId = coverId;
   }

   @NotNull
   public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
      return (Continuation)(new ModifyCoverCall(this.coverId, (Continuation) continuation));
   }

   public final Object invoke(Object continuation) {
      return ((ModifyCoverCall)(Object)this.create((Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      try {
         ResultKt.throwOnFailure(result);
         // A single Pair gives a one-entry map, e.g. coverId "7" gives {coverId=7}.
         LinkedHashMap params = MapsKt.linkedMapOf(new Pair<>("coverId", this.coverId));
         ApiResponse<ProfileSimpleBean> response = (ApiResponse)(GartalorApi.createService(ProfileApi.class)).selectCover(params).execute().body();
         ProfileSimpleBean bean;
         if (response != null) {
            // Only a null body is turned into null; request errors are thrown and leave through
            // the catch.
            bean = response.data();
         } else {
            bean = null;
         }

         return bean;
      } catch (Throwable thrown) {
         // Rethrown as the same object, so the caller can tell failures apart by their exception
         // type.
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
