package app.live.callback;

import app.request.BaseViewModel;

import com.normelix.gartalor.net.ApiResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 直播 viewModel
 **/
public final class LiveBase extends BaseViewModel {

    /** Asks the server to prepare this account's room for showType; onPrepared runs only on a success answer. */
    public final void getRoomPrepare(int showType, Function0<Unit> onPrepared) {
        Function1<ApiResponse<Object>, Unit> onAnswer = response -> {
            if (response != null && response.isSuccess()) {
                onPrepared.invoke();
            }
            return Unit.INSTANCE;
        };
        launchApiWithCallbacksFn(true, new RoomPrepareCoroutine(showType, null), onAnswer, null, false);
    }
}
