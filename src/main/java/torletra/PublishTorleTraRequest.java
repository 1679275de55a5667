/*
 * Sends a day sticker contribution as a one-argument suspend block. The short constructor leaves
 * the continuation null, create binds a copy with the same text and flag to a real continuation,
 * and invoke runs that copy's invokeSuspend. The request goes through the view model's own service
 * and blocks the current thread. The body is returned without checking ec.
 */
package torletra;

import com.normelix.gartalor.net.ApiResponse;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import okhttp3.FormBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Sends a day sticker contribution: the text and whether comments are open. Returns the whole
 * response, whose ec tells success, or null when there is no response.
 */
public final class PublishTorleTraRequest extends SuspendLambda implements Function1<Object, Object> {
    public final PublishTorleTraViewModel viewModel;
    public final String content;
    /**
     * Sent as text in the form field openComment, so true becomes "true" and false becomes
     * "false".
     */
    public final boolean openComment;

    public PublishTorleTraRequest(PublishTorleTraViewModel viewModel, String content, boolean openComment) {
        // With a null continuation, this instance is a template that create copies before anything
        // runs.
        this(viewModel, content, openComment, null);
    }

    public PublishTorleTraRequest(PublishTorleTraViewModel viewModel, String content, boolean openComment,
            Continuation<? super PublishTorleTraRequest> continuation) {
        super(1, (Continuation) continuation);
        this.viewModel = viewModel;
        this.content = content;
        this.openComment = openComment;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PublishTorleTraRequest(this.viewModel, this.content, this.openComment,
                (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((PublishTorleTraRequest) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // Both fields travel form-encoded under the names content and openComment.
            FormBody body = new FormBody.Builder()
                    .add("content", this.content)
                    .add("openComment", String.valueOf(this.openComment))
                    .build();
            // The body is passed on unchecked, so a null body reaches the caller, where
            // PublishSuccessCallback drops it.
            return (ApiResponse) this.viewModel.getApi().contributeQuote(body).execute().body();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
