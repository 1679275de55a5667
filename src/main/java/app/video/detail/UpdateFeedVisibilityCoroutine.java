package app.video.detail;

import com.normelix.gartalor.net.ApiResponse;

import b00.d0_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import lw.a_2;
import lw.q_2;
import qw.d_2;
import sw.e_2;
import sw.g_2;
import yw.l_2;

/**
 * Calls feedApi.updateFeedVisibility with the stored visibility and returns the response data
 * uncast, or null when there is no body.
 */
@e_2(c = "com.normelix.gartalor.ui.video.VideoDetailViewModel$updateFeedVisibility$1", f = "VideoDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class UpdateFeedVisibilityCoroutine extends g_2 implements l_2 {

    public final VideoDetailViewModel viewModel;

    public final d0_2 visibility;

    public UpdateFeedVisibilityCoroutine(VideoDetailViewModel videoDetailViewModel, d0_2 feedVisibility, d_2<? super UpdateFeedVisibilityCoroutine> continuation) {
        super(1, (d_2) continuation);
        this.viewModel = videoDetailViewModel;
        this.visibility = feedVisibility;
    }

    // Each call builds a fresh instance sharing the same view model and visibility object.
    @Override
    @NotNull
    public final d_2<q_2> create(@NotNull d_2<?> continuation) {
        return (d_2<q_2>) (d_2) new UpdateFeedVisibilityCoroutine(this.viewModel, this.visibility, (d_2) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((UpdateFeedVisibilityCoroutine) (Object) create((d_2) obj)).invokeSuspend(q_2.a);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            a_2.c(obj);
            ApiResponse body = (ApiResponse) this.viewModel.feedApi.updateFeedVisibility(this.visibility).execute().body();
            Object data;
            if (body != null) {
                // The data is returned without a cast, so its type is whatever the response holds.
                data = body.data();
            } else {
                data = null;
            }
            return data;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; this throw only satisfies flow analysis.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions of the blocking call without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
