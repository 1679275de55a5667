/*
 * Coroutine body that fetches the search-bar topics and yields the response's data, or null when
 * the response has no body. The coroutine machinery calls invoke, which builds a fresh instance
 * through create and runs invokeSuspend with Unit. invokeSuspend first rethrows any failure
 * carried by the resumed value, then blocks on the view model's topic repository.
 */
package app.search.ui;

import com.normelix.gartalor.net.ApiResponse;
import com.normelix.gartalor.ui.search.bean.SearchTopic;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * getSearchBar() 的协程块：请求搜索栏话题并返回其数据。
 */
@DebugMetadata(c = "com.normelix.gartalor.ui.search.SearchViewModel$getSearchBar$1", f = "SearchViewModel.kt", l = {}, m = "invokeSuspend")
public final class SearchBarFetcher extends SuspendLambda implements Function1<Object, Object> {

    public final SearchViewModel viewModel;

    // Arity 1 tells the suspend-lambda base that invoke takes one argument, the continuation.
    public SearchBarFetcher(SearchViewModel viewModel, Continuation<? super SearchBarFetcher> continuation) {
        super(1, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SearchBarFetcher(viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((SearchBarFetcher) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        ResultKt.throwOnFailure(obj);
        // 请求搜索栏 → 取 ApiResponse → 取其 data
        ApiResponse<SearchTopic.SearchTopics> response;
        try {
            // The request runs synchronously on the coroutine's own thread, and a missing body
            // leads to the null return below.
            response = (ApiResponse) viewModel.repository.searchBar().execute().body();
        } catch (java.io.IOException e) {
            // A failed request fails the coroutine with the same exception.
            throw sneakyThrow(e);
        }
        if (response != null) {
            return response.data();
        }
        return null;
    }

    // Rethrows the checked exception unchanged through an unchecked generic cast, so invokeSuspend
    // needs no throws clause; the return type only lets callers write throw.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
