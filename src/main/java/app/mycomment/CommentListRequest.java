/*
 * Fetches the user's comment list by passing a parameter map to ProfileApi.getCommentList and
 * returning the data of the response body, or null when there is no body. As a one-argument
 * suspend lambda, invoke first builds a fresh copy through create and then runs invokeSuspend
 * once. The request has no suspension point, so it blocks whatever thread runs it. Any failure
 * leaves unchanged through rethrow.
 */
package app.mycomment;

import com.normelix.gartalor.local.bean.CommonListWrapper;
import com.normelix.gartalor.local.bean.FeedCommentDetail;
import com.normelix.gartalor.net.ApiResponse;

import java.util.Map;

import api.ProfileApi;
import app.net.GartalorApi;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.local.setting.mycomment.MyCommentListViewModel$getMyCommentList$1", f = "MyCommentListViewModel.kt", l = {}, m = "invokeSuspend")
public final class CommentListRequest extends SuspendLambda implements Function1<Object, Object> {
    // The query map goes to getCommentList exactly as given. Every copy that create makes holds
    // this same map.
    public final Map<String, String> params;

    public CommentListRequest(Map<String, String> map, Continuation<? super CommentListRequest> continuation) {
        super(1, (Continuation) continuation);
        this.params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CommentListRequest(this.params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((CommentListRequest) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // This rethrows when the resume value is a failed Result; the first run through invoke
            // passes Unit, so the request goes ahead.
            ResultKt.throwOnFailure(obj);
            // execute() runs the HTTP call on the current thread. With Retrofit, body() is null
            // for a non-successful status, and this method then returns null.
            ApiResponse<CommonListWrapper<FeedCommentDetail>> d = (ApiResponse) GartalorApi.createService(ProfileApi.class).getCommentList(this.params).execute().body();
            return d != null ? d.data() : null;
        } catch (Throwable throwable) {
            // The generic throws clause lets checked exceptions such as IOException leave without
            // a wrapper; this throw never completes normally.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions unchecked, as the Kotlin source does.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
