/*
 * Runs one coroutine body that makes a blocking quote request and posts the resulting subscription
 * flag to a DailyViewModel. The coroutine machinery calls create to get a fresh instance bound to
 * the same view model, then invokeSuspend does all the work in one pass with no suspension point.
 */
package app.daily;

import com.normelix.gartalor.daily.SubEvent;
import com.normelix.gartalor.local.bean.TorleTraBean;
import com.normelix.gartalor.net.ApiResponse;

import api.QuoteApi;

import app.net.GartalorApi;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(f = "DailyViewModel.kt", l = {}, m = "invokeSuspend", c = "com.normelix.gartalor.daily.DailyViewModel$getQuote$1")
public final class GetQuoteContinuation extends SuspendLambda implements Function1<Continuation<? super Unit>, Object> {
    public final DailyViewModel this$0;

    // Arity 1 tells SuspendLambda that the lambda takes only its continuation.
    public GetQuoteContinuation(DailyViewModel dailyViewModel, Continuation<? super GetQuoteContinuation> continuation) {
        super(1, (Continuation) continuation);
        this.this$0 = dailyViewModel;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation) new GetQuoteContinuation(this.this$0, (Continuation<? super GetQuoteContinuation>) continuation);
    }

    @Override
    public final Object invoke(Continuation<? super Unit> cVar) {
        // Builds a fresh instance for the given continuation and runs it at once with Unit as the
        // resumed value.
        return ((GetQuoteContinuation) (Object) create((Continuation<?>) cVar)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // Rethrows if the value passed in is a failed Result, so an earlier failure is not
            // swallowed.
            ResultKt.throwOnFailure(obj);
            ApiResponse<TorleTraBean> response = (ApiResponse) GartalorApi.createService(QuoteApi.class).fetchQuoteIndex().execute().body();
            TorleTraBean torleTraBean = null;
            if (response != null) {
                torleTraBean = response.data();
            }
            // A null body and null data both give subscribed false. postValue lets this run off
            // the main thread, and the first SubEvent argument is always false here.
            this.this$0.subEvent.postValue(new SubEvent(false, torleTraBean != null ? torleTraBean.getSubscribed() : false));
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any failure, such as a request error, posts nothing and propagates to the caller.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions of the blocking request unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
