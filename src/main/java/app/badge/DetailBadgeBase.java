package app.badge;

import java.util.Collections;

import org.json.JSONObject;

import app.request.BaseViewModel;
import com.normelix.gartalor.local.bean.MedalAchieveInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * View model of the badge detail page: loads the detail and wears or takes off the badge.
 */
public final class DetailBadgeBase extends BaseViewModel {

    /**
     * Loads the badge as shown on userId's page. A missing result or a failed request ends in
     * onFail.
     */
    public final void requestAchieveDetail(String medalId, String userId, Function0<Unit> onFail, Function1<? super MedalAchieveInfo, Unit> onSuccess) {
        launchApiWithCallbacksFn(false, new FetchBadgeDetail(medalId, userId, null),
                new MedalAchieveRouter(onFail, onSuccess), new LogApiErrorWithCallback(onFail), false);
    }

    /**
     * Wears the badge, or with wear false takes the worn one off (badge id "0"). The server's
     * answer goes to onSuccess, a failed request to onFail.
     */
    public final void raiseWearMedal(String medalId, boolean wear, Function1<Object, Unit> onSuccess, Function0<Unit> onFail) {
        String json = new JSONObject(Collections.singletonMap("badgeId", wear ? medalId : "0")).toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        launchApiWithCallbacksFn(false, new WearMedalRaw(body, null), onSuccess, new LogApiErrorWithCallback(onFail), false);
    }
}
