package app.download2;

import app.net.GartalorApi;

import api.FeedApi;

import com.normelix.gartalor.local.bean.CommonListWrapper;
import com.normelix.gartalor.local.download.DownloadImage;
import com.normelix.gartalor.net.ApiResponse;

import lw.a_2;
import lw.q_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import qw.d_2;

import sw.e_2;
import sw.g_2;

import yw.l_2;

/**
 * Holds the body of the suspending block in DownloadImageViewModel.getDownloadResources. The
 * annotation records its source location.
 */
@e_2(c = "com.example.app.local.download.DownloadImageViewModel$getDownloadResources$1", f = "DownloadImageViewModel.kt", l = {}, m = "invokeSuspend")
public final class DownloadResourcesContinuation extends g_2 implements l_2 {

    public DownloadResourcesContinuation(d_2<? super DownloadResourcesContinuation> continuation) {
        super(1, (d_2) continuation);
    }

    @Override
    @NotNull
    public final d_2<q_2> create(@NotNull d_2<?> continuation) {
        // Each call returns a fresh instance bound to the given continuation.
        return (d_2<q_2>) (d_2) new DownloadResourcesContinuation((d_2) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // Starts a fresh instance instead of reusing this one.
        return new DownloadResourcesContinuation((d_2) obj).invokeSuspend(q_2.a);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            a_2.c(obj);
            ApiResponse<CommonListWrapper<DownloadImage.DownloadImageDetail>> fetchDownloadResources = (ApiResponse) ((FeedApi) GartalorApi.createService(FeedApi.class))
                    .fetchDownloadResources().execute().body();
            // A null response yields null instead of throwing; otherwise the list wrapper is
            // returned as it is.
            return fetchDownloadResources != null ? (CommonListWrapper<DownloadImage.DownloadImageDetail>) fetchDownloadResources.data() : null;
        } catch (Throwable throwable) {
            // Any failure, checked exceptions included, reaches the caller unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions of the blocking request without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
