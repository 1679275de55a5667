/*
 * Fetches agreement detail through fetchAgreementDetail on a FeedListLoader's feedService,
 * packaged as a one-argument Kotlin suspend lambda. invoke makes a fresh copy with create, then
 * runs its invokeSuspend. That call executes the request on the calling thread and returns the
 * Agreement payload or null.
 */
package app.feed.callback;

import com.normelix.gartalor.local.bean.Agreement;
import com.normelix.gartalor.net.ApiResponse;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * invokeSuspend has no suspension point, so the whole request runs to completion in one call.
 */
@DebugMetadata(c = "com.normelix.gartalor.local.feed.viewmodel.FeedFragmentViewModel$agreementDetail$1", f = "FeedFragmentViewModel.kt", l = {}, m = "invokeSuspend")
public final class AgreementDetailCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final FeedListLoader viewModel;

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new AgreementDetailCoroutine(this.viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj) {
        // Unit.INSTANCE serves as the start value; the passed continuation is only kept as the new
        // instance's completion.
        return ((AgreementDetailCoroutine) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            ApiResponse<Agreement> response = (ApiResponse) viewModel.feedService.fetchAgreementDetail().execute().body();
            // Null from here can mean either that there is no body or that the body's data() is
            // null.
            return response != null ? response.data() : null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public AgreementDetailCoroutine(FeedListLoader viewModel, Continuation<? super AgreementDetailCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    // Lets checked exceptions from the blocking call leave invokeSuspend unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
