/*
 * Loads the tab list for one topic and publishes it to a TopicFeedListViewModel wrapped in a
 * ResponseEvent. The topic id becomes the only request parameter and is sent through the view
 * model's apiService to fetchTopicTabs. When the body and its data are both present, the tabs are
 * posted to topicTabList and the coroutine yields Unit. Otherwise nothing is posted and it yields
 * null.
 */
package app.topic;

import com.normelix.gartalor.local.bean.ResponseEvent;
import com.normelix.gartalor.local.bean.TopicTabList;
import com.normelix.gartalor.net.ApiResponse;

import java.util.Map;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.local.topic.TopicFeedListViewModel$getTabList$1", f = "TopicFeedListViewModel.kt", l = {}, m = "invokeSuspend")
public final class TopicTabListCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final String topicId;
    public final TopicFeedListViewModel viewModel;

    public TopicTabListCoroutine(String str, TopicFeedListViewModel topicFeedListViewModel, Continuation<? super TopicTabListCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.topicId = str;
        this.viewModel = topicFeedListViewModel;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new TopicTabListCoroutine(this.topicId, this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((TopicTabListCoroutine) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            TopicTabList topicTabList;
            ResultKt.throwOnFailure(obj);
            // Builds a one-entry map, e.g. topicId "42" gives {topicId=42}; no other parameters
            // are sent.
            Map params = MapsKt.mapOf(new Pair<>("topicId", this.topicId));
            TopicFeedListViewModel topicFeedListViewModel = this.viewModel;
            // Synchronous request on the current thread; any thrown failure leaves topicTabList
            // unchanged.
            ApiResponse apiResponse = (ApiResponse) topicFeedListViewModel.apiService.fetchTopicTabs(params).execute().body();
            // Stays null unless the tabs are posted, so the result shows the caller whether
            // anything was delivered.
            Unit unit = null;
            if (!(apiResponse == null || (topicTabList = (TopicTabList) apiResponse.data()) == null)) {
                // The event is made with both constructor arguments null, and only its data is
                // filled in afterwards.
                ResponseEvent<TopicTabList> responseEvent = new ResponseEvent<>(null, null);
                responseEvent.setData(topicTabList);
                // postValue lets this run off the main thread; observers receive the event later
                // on the main thread.
                topicFeedListViewModel.topicTabList.postValue(responseEvent);
                unit = Unit.INSTANCE;
            }
            return unit;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // lets checked exceptions from the blocking request pass through unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
