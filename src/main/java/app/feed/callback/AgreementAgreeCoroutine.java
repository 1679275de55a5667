/*
 * Runs the agreeAgreement request of a FeedListLoader's feedService as a one-argument Kotlin
 * suspend lambda. invoke clones the lambda through create and drives invokeSuspend once. That pass
 * checks its start value, executes the request synchronously and returns the response's data(), or
 * null when the body is null.
 */
package app.feed.callback;

import com.normelix.gartalor.net.ApiResponse;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.local.feed.viewmodel.FeedFragmentViewModel$agreementAgree$1", f = "FeedFragmentViewModel.kt", l = {}, m = "invokeSuspend")
public final class AgreementAgreeCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final FeedListLoader viewModel;

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> completion) {
        // Each run needs its own instance, since a SuspendLambda holds its own continuation state;
        // only the loader reference is carried over.
        return (Continuation<Unit>) (Continuation) new AgreementAgreeCoroutine(this.viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((AgreementAgreeCoroutine) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // Rethrows at once if the coroutine was resumed with a failed Result rather than Unit.
            ResultKt.throwOnFailure(obj);
            ApiResponse response = (ApiResponse) viewModel.feedService.agreeAgreement().execute().body();
            return response != null ? response.data() : null;
        } catch (Throwable throwable) {
            // Any failure, checked or not, leaves with its original type.
            throw sneakyThrow(throwable);
        }
    }

    public AgreementAgreeCoroutine(FeedListLoader viewModel, Continuation<? super AgreementAgreeCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    // Lets checked exceptions from the blocking call leave invokeSuspend unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
