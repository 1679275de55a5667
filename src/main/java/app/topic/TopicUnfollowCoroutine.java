/*
 * Sends an unfollow request for a topic and returns the server's FollowActionResult as the
 * coroutine result. BaseViewModel.toFormBody turns the parameters into a form body, which is
 * posted through the view model's followService. create rebuilds the instance for a fresh
 * continuation, and invoke runs it at once with Unit. A null body gives a null result, and request
 * failures are thrown to the caller.
 */
package app.topic;

import com.normelix.gartalor.net.ApiResponse;
import com.normelix.gartalor.local.topic.TopicFollowFragViewModel;
import com.normelix.gartalor.ui.search.bean.FollowActionResult;

import java.util.Map;

import app.request.BaseViewModel;
import okhttp3.FormBody;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.local.topic.TopicFollowFragViewModel$unFollowTopic$1", f = "TopicFollowFragViewModel.kt", l = {}, m = "invokeSuspend")
public final class TopicUnfollowCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final Map<String, String> params;
    public final TopicFollowFragViewModel viewModel;

    // Takes the view model first and the parameters second, and create keeps that order when
    // copying.
    public TopicUnfollowCoroutine(TopicFollowFragViewModel topicFollowState, Map<String, String> map, Continuation<? super TopicUnfollowCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.viewModel = topicFollowState;
        this.params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new TopicUnfollowCoroutine(this.viewModel, this.params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((TopicUnfollowCoroutine) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ApiResponse apiResponse;
            ResultKt.throwOnFailure(obj);
            // The parameters go out as a form-encoded request body, not in the URL.
            FormBody form = BaseViewModel.toFormBody(this.params);
            // execute() blocks the calling thread until the server answers; network failures are
            // rethrown unchanged by the catch below.
            apiResponse = (ApiResponse) this.viewModel.followService.unfollowTopic(form).execute().body();
            if (apiResponse != null) {
                // Returns the server's data as is; no follow state in the view model is changed
                // here, so any UI update has to come from this result.
                return (FollowActionResult) apiResponse.data();
            }
            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // lets checked exceptions from the blocking request pass through unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
