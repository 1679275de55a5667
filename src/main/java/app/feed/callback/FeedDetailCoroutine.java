/*
 * Loads one post's detail through fetchFeedDetail on a FeedListLoader's feedService, packaged as a
 * one-argument Kotlin suspend lambda. invokeSuspend builds a form body from postId and source,
 * executes the request synchronously and returns the FeedDetail payload or null. create and invoke
 * only supply a fresh instance carrying the same three values.
 */
package app.feed.callback;

import com.normelix.gartalor.local.bean.FeedDetail;
import com.normelix.gartalor.net.ApiResponse;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.local.feed.viewmodel.FeedFragmentViewModel$getFeedDetail$1", f = "FeedFragmentViewModel.kt", l = {}, m = "invokeSuspend")
public final class FeedDetailCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final FeedListLoader viewModel;
    public final String postId;
    // Sent as the source form field alongside postId.
    public final String source;

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new FeedDetailCoroutine(this.viewModel, this.postId, this.source, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((FeedDetailCoroutine) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // Fields are form-encoded in insertion order; for postId "42" and source "feed" the
            // body reads postId=42&source=feed.
            okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
            // A null postId or source makes add throw, and the catch below rethrows that
            // exception.
            builder.add("postId", this.postId);
            builder.add("source", this.source);

            okhttp3.FormBody formParams = builder.build();
            ApiResponse<FeedDetail> response = (ApiResponse) viewModel.feedService.fetchFeedDetail(formParams).execute().body();
            return response != null ? response.data() : null;
        } catch (Throwable throwable) {
            // Failures from building the form or from the request both leave through here with
            // their own type.
            throw sneakyThrow(throwable);
        }
    }

    public FeedDetailCoroutine(FeedListLoader viewModel, String postId, String source, Continuation<? super FeedDetailCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.viewModel = viewModel;
        this.postId = postId;
        this.source = source;
    }

    // Lets checked exceptions from the blocking call leave invokeSuspend unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
