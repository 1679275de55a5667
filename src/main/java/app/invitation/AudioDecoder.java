/*
 * Runs one blocking invitation-list request as a suspend block. A caller passes its continuation
 * to invoke, which makes a fresh copy through create and runs invokeSuspend on the calling thread.
 * Every copy shares the same params map, since the constructor stores the reference. Network and
 * parsing errors leave through rethrow unchanged, and a missing body gives null.
 */
package app.invitation;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.normelix.gartalor.local.bean.CommonListWrapper;
import com.normelix.gartalor.net.ApiResponse;
import com.normelix.gartalor.ui.invitation.InvitationDetail;

import app.net.GartalorApi;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

/**
 * Request body of InvitationListRequest.loadPage: one page of the user's invitations. The answer's
 * data, or null when the body or its data is missing.
 */
public final class AudioDecoder extends SuspendLambda implements Function1<Object, Object> {
   public final Map<String, String> params;

   public AudioDecoder(Map<String, String> params, Continuation<? super AudioDecoder> continuation) {
      // Arity 1 matches Function1, because the block takes only the continuation.
      super(1, (Continuation) continuation);
      this.params = params;
   }

   @NotNull
   public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
      return (Continuation) (new AudioDecoder(this.params, (Continuation) continuation));
   }

   public final Object invoke(Object continuation) {
      return ((AudioDecoder) (Object) this.create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      // If the coroutine was resumed with a failure, this throws that failure before any request
      // is made.
      ResultKt.throwOnFailure(result);
      try {
         // execute() blocks the current thread until the server answers.
         ApiResponse<CommonListWrapper<InvitationDetail>> response =
               GartalorApi.createService(InvitationApi.class).getInviteList(this.params).execute().body();
         return response != null ? response.data() : null;
      } catch (Throwable thrown) {
         // rethrow never returns; the throw keyword is here only so the compiler sees this branch
         // end.
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions of the blocking request without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
