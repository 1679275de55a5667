/*
 * Loads one feed post's details by posting a single postId form field to FeedApi.fetchFeedDetail
 * and returning the data of the response body, or null. invoke builds a fresh copy through create
 * and runs invokeSuspend, which makes the call synchronously on the caller's thread. A null postId
 * fails before any request is made. Exceptions are rethrown unwrapped.
 */
package app.mycomment;

import com.normelix.gartalor.local.bean.FeedDetail;
import com.normelix.gartalor.net.ApiResponse;

import java.util.ArrayList;

import api.FeedApi;
import app.net.GartalorApi;
import okhttp3.FormBody;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.local.setting.mycomment.MyCommentListViewModel$getFeedDetail$1", f = "MyCommentListViewModel.kt", l = {}, m = "invokeSuspend")
public final class FeedDetailRequest extends SuspendLambda implements Function1<Object, Object> {
    // This is the id of the post to load. create passes it on unchanged, so every copy asks for
    // the same post.
    public final String postId;

    public FeedDetailRequest(String str, Continuation<? super FeedDetailRequest> continuation) {
        super(1, (Continuation) continuation);
        this.postId = str;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FeedDetailRequest(this.postId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((FeedDetailRequest) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            String str = this.postId;
            // A null id fails fast with a NullPointerException, which reaches the caller through
            // rethrow instead of producing a request.
            if (str == null) {
                throw new NullPointerException("value == null");
            }
            // One form field, postId=<id>.
            FormBody formParams = new FormBody.Builder().add("postId", str).build();
            // The call blocks until the server replies. A non-successful HTTP status leaves body()
            // null, and the method then returns null.
            ApiResponse<FeedDetail> d = (ApiResponse) GartalorApi.createService(FeedApi.class).fetchFeedDetail(formParams).execute().body();
            return d != null ? d.data() : null;
        } catch (Throwable throwable) {
            // Checked exceptions pass through without a wrapper because of the generic throws
            // clause.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions unchecked, as the Kotlin source does.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
