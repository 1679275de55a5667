/*
 * Turns both SDK login outcomes into one JSON string through buildResultJson and hands it to
 * handleResult; offerFlag picks the number listener (true) or the token listener (false).
 */
package app.auth2;

import com.sdk.base.api.CallBack;

/**
 * 登录授权兼取号回调
 */
public final class LoginCallback implements CallBack<Object> {
    public final OneKeyLoginHelper helper;
    public final boolean offerFlag;

    public LoginCallback(OneKeyLoginHelper helper, boolean offerFlag) {
        this.helper = helper;
        this.offerFlag = offerFlag;
    }

    @Override
    public void onFailed(int code, int status, String msg, String resultData) {
        // Data is null here, so the JSON gets no resultData and handleResult cannot report
        // success.
        String resultJson = OneKeyLoginHelper.buildResultJson(helper, code, msg, status, null);
        OneKeyLoginHelper.handleResult(helper, offerFlag, resultJson);
    }

    @Override
    public void onSuccess(int code, String msg, int status, Object result, String resultData) {
        String resultJson = OneKeyLoginHelper.buildResultJson(helper, code, msg, status, result);
        OneKeyLoginHelper.handleResult(helper, offerFlag, resultJson);

    }
}
