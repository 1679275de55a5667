package app.topic;

import com.normelix.gartalor.local.bean.FeedList;
import com.normelix.gartalor.net.ApiResponse;

import java.util.Map;

import app.request.BaseViewModel;
import okhttp3.FormBody;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

/**
 * Coroutine body that sends params as a form body to loadFeeds. It returns the FeedList or null.
 * execute() blocks the thread the coroutine runs on.
 */
@DebugMetadata(
        c = "com.normelix.gartalor.local.topic.TopicFeedListFragmentViewModel$getFeedList$1",
        f = "TopicFeedListFragmentViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class FragmentFeedListCall extends SuspendLambda implements Function1<Object, Object> {

    public final TopicFeedLoader viewModel;
    public final Map<String, String> params;

    public FragmentFeedListCall(TopicFeedLoader viewModel, Map<String, String> params, Continuation<?> continuation) {
        super(1, (Continuation) continuation);
        this.viewModel = viewModel;
        this.params = params;
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public final Continuation<Unit> create(@org.jetbrains.annotations.NotNull Continuation continuation) {
        // Each run gets a fresh instance with its own continuation. viewModel and params are
        // shared by reference.
        return (Continuation)new FragmentFeedListCall(this.viewModel, this.params, continuation);
    }

    @Override
    public final Object invoke(Object p1) {
        return ((FragmentFeedListCall) (Object) this.create(((Continuation<? super Unit>)p1))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object outcome) {
        try {
            FeedList result = null;
            // A failed earlier result is rethrown here, before any request is sent.
            ResultKt.throwOnFailure(outcome);
            TopicFeedLoader viewModel = this.viewModel;
            Map<String, String> requestParams = this.params;
            FormBody body = BaseViewModel.toFormBody(requestParams);
            // Retrofit gives a null body for a non-2xx status. That case, and a null data field,
            // both make the result null.
            ApiResponse response = (ApiResponse) viewModel.getFeedApi().fetchTopicFeeds(body).execute().body();
            if(response != null) {
                result = (FeedList) response.data();
            }

            return result;
        } catch (Throwable throwable) {
            // Exceptions, including IOException from execute(), reach the coroutine unchanged and
            // unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
