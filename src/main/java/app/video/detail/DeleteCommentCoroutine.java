package app.video.detail;

import com.normelix.gartalor.local.bean.DeleteCommentResult;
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
 * Calls feedApi.deleteComment with the given params and yields the response data as a
 * DeleteCommentResult, or null when there is no body.
 */
@e_2(c = "com.normelix.gartalor.ui.video.VideoDetailViewModel$deleteComment$1", f = "VideoDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class DeleteCommentCoroutine extends g_2 implements l_2 {
    public final Map<String, String> params;

    public final VideoDetailViewModel viewModel;

    public DeleteCommentCoroutine(VideoDetailViewModel videoDetailViewModel, Map<String, String> map, d_2<? super DeleteCommentCoroutine> continuation) {
        super(1, (d_2) continuation);
        this.viewModel = videoDetailViewModel;
        this.params = map;
    }

    // Returns a new instance that shares this view model and the same params map, which is not
    // copied.
    @Override
    @NotNull
    public final d_2<q_2> create(@NotNull d_2<?> continuation) {
        return (d_2<q_2>) (d_2) new DeleteCommentCoroutine(this.viewModel, this.params, (d_2) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((DeleteCommentCoroutine) (Object) create((d_2) obj)).invokeSuspend(q_2.a);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            a_2.c(obj);
            ApiResponse body = (ApiResponse) this.viewModel.feedApi.deleteComment(this.params).execute().body();
            Object data;
            if (body != null) {
                data = (DeleteCommentResult) body.data();
            } else {
                data = null;
            }
            return data;
        } catch (Throwable thrown) {
            // sneakyThrow never returns, so this throw only satisfies flow analysis; the original
            // Throwable reaches the caller unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions of the blocking call without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
