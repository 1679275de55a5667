package app.video.detail;

import com.normelix.gartalor.local.bean.FeedActionResult;
import com.normelix.gartalor.net.ApiResponse;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import lw.a_2;
import lw.q_2;
import qw.d_2;
import sw.e_2;
import sw.g_2;
import yw.l_2;

/**
 * Calls feedApi.feedLike with the given params and yields a FeedActionResult, or null when there
 * is no body.
 */
@e_2(c = "com.normelix.gartalor.ui.video.VideoDetailViewModel$commentLike$1", f = "VideoDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class CommentLikeCoroutine extends g_2 implements l_2 {

    public final Map<String, String> params;

    public final VideoDetailViewModel viewModel;

    public CommentLikeCoroutine(VideoDetailViewModel videoDetailViewModel, Map<String, String> map, d_2<? super CommentLikeCoroutine> continuation) {
        super(1, (d_2) continuation);
        this.viewModel = videoDetailViewModel;
        this.params = map;
    }

    // Each call builds a fresh instance; the view model and params map are shared, not copied.
    @Override
    @NotNull
    public final d_2<q_2> create(@NotNull d_2<?> continuation) {
        return (d_2<q_2>) (d_2) new CommentLikeCoroutine(this.viewModel, this.params, (d_2) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((CommentLikeCoroutine) (Object) create((d_2) obj)).invokeSuspend(q_2.a);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            a_2.c(obj);
            // Comment likes go through the same endpoint as feed likes.
            ApiResponse body = (ApiResponse) this.viewModel.feedApi.feedLike(this.params).execute().body();
            Object data;
            if (body != null) {
                data = (FeedActionResult) body.data();
            } else {
                data = null;
            }
            return data;
        } catch (Throwable thrown) {
            // sneakyThrow never returns, so this throw only satisfies flow analysis; failures
            // reach the caller as thrown.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions of the blocking call without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
