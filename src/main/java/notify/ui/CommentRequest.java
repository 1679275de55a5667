/*
 * create binds a fresh copy, holding the same params, to a new continuation, and invoke runs that
 * copy's invokeSuspend with Unit. invokeSuspend has no suspension point: it makes a blocking
 * network call on the calling thread and returns in one step.
 */
package notify.ui;

import com.normelix.gartalor.local.bean.FeedCommentPublishData;
import com.normelix.gartalor.net.ApiResponse;

import java.util.Map;

import api.FeedApi;
import app.net.GartalorApi;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Coroutine body that publishes a comment or a reply with the caller's parameters as given
 * (postId or replyCommentId, content, ats) and yields the published comment, or null when no
 * body comes back.
 */
public final class CommentRequest extends SuspendLambda implements Function1<Object, Object> {
    public final Map<String, String> params;

    public CommentRequest(Map<String, String> map, Continuation<? super CommentRequest> continuation) {
        super(1, (Continuation) continuation);
        this.params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CommentRequest(this.params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((CommentRequest) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // If the value passed in is a failed result, its exception is thrown here.
            ResultKt.throwOnFailure(obj);
            ApiResponse<FeedCommentPublishData> response = (ApiResponse) GartalorApi.createService(FeedApi.class).publishComment(this.params).execute().body();
            // A missing body gives null, and data() may itself be null.
            return response != null ? response.data() : null;
        } catch (Throwable throwable) {
            // The throwable passes on unchanged, checked ones too; rethrow never returns.
            throw rethrow(throwable);
        }
    }

    /**
     * Because T is erased, the cast checks nothing at runtime, so any throwable is thrown without
     * being wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
