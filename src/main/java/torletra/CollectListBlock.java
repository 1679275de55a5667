/*
 * Runs the day sticker page request as a one-argument suspend block. invoke uses create to make a
 * fresh copy bound to the given continuation, then runs that copy's invokeSuspend. invokeSuspend
 * calls the service on the current thread and returns the response data. Any failure leaves as the
 * same Throwable.
 */
package torletra;

import com.normelix.gartalor.local.bean.TorleTraBean;
import com.normelix.gartalor.net.ApiResponse;

import api.QuoteApi;
import app.net.GartalorApi;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fetches the day sticker page (today's sticker and whether it is collected) and returns it as
 * the result; null when there is no response or no data.
 */
public final class CollectListBlock extends SuspendLambda implements Function1<Object, Object> {
    public final TorleTraViewModel viewModel;

    public CollectListBlock(TorleTraViewModel viewModel, Continuation<? super CollectListBlock> continuation) {
        super(1, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CollectListBlock(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is taken as the continuation, and Unit.INSTANCE is the resume value, so the
        // throwOnFailure check in invokeSuspend passes.
        return ((CollectListBlock) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            QuoteApi api = GartalorApi.createService(QuoteApi.class);
            // execute blocks until the response arrives; a null body gives null below.
            ApiResponse apiResponse = (ApiResponse) api.fetchQuoteIndex().execute().body();
            if (apiResponse != null) {
                // A null data() also passes the cast, so no response and no data both reach the
                // caller as null.
                return (TorleTraBean) apiResponse.data();
            }
            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The cast to T is unchecked, so the original Throwable, checked or not, leaves without
     * wrapping and without a throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
