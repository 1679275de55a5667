/*
 * Reports the outcome of a push unregister to ApiService.callback with code 11 and result 3001 on
 * success or 3002 on failure, then logs it.
 */
package push;

import com.galravan.photon.push.thirdparty.PushLogger;

import app.push3.ResultCallback;

public final class PushUnregisterCallback implements ResultCallback<Void> {
    @Override // app.push3.ResultCallback
    public final void onFailure(int code, String msg) {
        ApiService.callback.onUnRegisterResult(11, 3002);
        PushLogger.e("荣耀push注销结果：fail");
    }

    @Override // app.push3.ResultCallback
    public final void onSuccess(Void t) {
        ApiService.callback.onUnRegisterResult(11, 3001);
        PushLogger.e("荣耀push注销结果：success");
    }
}
