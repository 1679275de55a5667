/*
 * Suspend lambda that fetches download resources with a blocking Retrofit call and returns the
 * response's data, or null when the response has no body. Each invocation builds a fresh instance
 * through create or invoke and then runs invokeSuspend with Unit as the resumed result.
 */
package app.download2;

import app.net.GartalorApi;

import api.FeedApi;

import com.normelix.gartalor.local.bean.CommonListWrapper;
import com.normelix.gartalor.local.download.DownloadImage;
import com.normelix.gartalor.net.ApiResponse;

import kotlin.ResultKt;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "com.example.app.local.download.DownloadImageViewModel$getDownloadResources$1", f = "DownloadImageViewModel.kt", l = {}, m = "invokeSuspend")
public final class DownloadResourcesContinuation extends SuspendLambda implements Function1<Object, Object> {

    public DownloadResourcesContinuation(Continuation<? super DownloadResourcesContinuation> continuation) {
        super(1, (Continuation) continuation);
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DownloadResourcesContinuation((Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // invoke treats its argument as the completion continuation, so every call runs on a new
        // instance rather than reusing this one.
        return new DownloadResourcesContinuation((Continuation) obj).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // Rethrows a failure carried in the resumed result before any request is made.
            ResultKt.throwOnFailure(obj);
            ApiResponse<CommonListWrapper<DownloadImage.DownloadImageDetail>> fetchDownloadResources = (ApiResponse) GartalorApi.createService(FeedApi.class)
                    .fetchDownloadResources().execute().body();
            // A null body, as Retrofit gives for a non-success HTTP status, yields null instead of
            // throwing.
            return fetchDownloadResources != null ? fetchDownloadResources.data() : null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions of the blocking request without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
