package app.torlavel;

import app.request.BaseViewModel;

import com.normelix.gartalor.local.bean.FeedList;
import com.normelix.gartalor.net.ApiResponse;

import java.util.Map;

import lw.a_2;
import lw.q_2;

import qw.d_2;

import sw.e_2;
import sw.g_2;

import yw.l_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@e_2(c = "com.normelix.gartalor.local.setting.recent.MyRecentListViewModel$getRecentList$1", f = "MyRecentListViewModel.kt", l = {}, m = "invokeSuspend")
public final class RecentListSuspendLambda extends g_2 implements l_2 {
    public final MyRecentListViewModel viewModel;
    public final Map<String, String> params;

    // Arity 1 matches invoke, which takes only the completion argument.
    public RecentListSuspendLambda(MyRecentListViewModel viewModel, Map<String, String> params, d_2<? super RecentListSuspendLambda> completion) {
        super(1, (d_2) completion);
        this.viewModel = viewModel;
        this.params = params;
    }

    @NotNull
    public final d_2<q_2> create(@NotNull d_2<?> completion) {
        // Each run gets a fresh instance that shares the same viewModel and params, so changes to
        // the params map show in later runs.
        return (d_2) (new RecentListSuspendLambda(this.viewModel, this.params, (d_2) completion));
    }

    @Nullable
    public final Object invoke(Object completion) {
        return ((RecentListSuspendLambda) (Object) this.create((d_2) completion)).invokeSuspend(q_2.a);
    }

    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        try {
            a_2.c(result);
            // Sends params as a form body to getRecentView. The result is null when b is null;
            // otherwise it is data() cast to FeedList.
            ApiResponse data = (ApiResponse) this.viewModel.api.getRecentView(BaseViewModel.toFormBody(this.params)).execute().body();
            return data != null ? (FeedList) data.data() : null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged, as the Kotlin original does.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
