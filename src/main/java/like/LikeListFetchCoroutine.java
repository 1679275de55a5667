/*
 * Suspend block that fetches one page of liked feeds: it turns the stored parameter map into a
 * form body, calls fetchLikedFeeds on the view model's api, runs the call with execute(), and
 * returns the response's data as a FeedList, or null when the body is null. create copies the view
 * model and parameters into a fresh instance so invoke can run the block from a new continuation.
 */
package like;

import app.request.BaseViewModel;

import okhttp3.FormBody;

import com.normelix.gartalor.local.bean.FeedList;
import com.normelix.gartalor.net.ApiResponse;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.local.setting.like.MyLikeListViewModel$getLikeList$1", f = "MyLikeListViewModel.kt", l = {}, m = "invokeSuspend")
public final class LikeListFetchCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final LikeListViewModel viewModel;
    public final Map<String, String> params;

    public LikeListFetchCoroutine(LikeListViewModel LikeListViewModel, Map<String, String> params, Continuation<? super LikeListFetchCoroutine> continuation) {
        // Arity 1 matches Function1: the only argument is the continuation.
        super(1, (Continuation) continuation);
        this.viewModel = LikeListViewModel;
        this.params = params;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LikeListFetchCoroutine(this.viewModel, this.params, (Continuation<? super LikeListFetchCoroutine>) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((LikeListFetchCoroutine) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ApiResponse apiResponse;
            // Rethrows if the block was resumed with a failure result instead of running the
            // request.
            ResultKt.throwOnFailure(obj);
            LikeListViewModel LikeListViewModel = this.viewModel;
            Map<String, String> map = this.params;
            // getClass() makes a null view model fail here with NullPointerException.
            LikeListViewModel.getClass();
            FormBody formParamsMapToFormBody = BaseViewModel.toFormBody(map);
            apiResponse = (ApiResponse) LikeListViewModel.api.fetchLikedFeeds(formParamsMapToFormBody).execute().body();
            if (apiResponse == null) {
                return null;
            }
            return (FeedList) apiResponse.data();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the blocking call without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
