/*
 * Runs one-key login through the SDK's OAuth manager and turns its replies into results for the
 * listeners kept by the base handler. The SDK is set up in init. loginAuth and offerNumber store
 * the listener, stamp startTime and start an SDK login. The LoginCallback for that login feeds the
 * reply through buildResultJson and handleResult. handleResult parses the reply, keeps the access
 * code in accessToken, sends the result to sendOffNumber or sendToken, and logs it with the time
 * elapsed since startTime. getRequestBodyMap then sends that token together with appId.
 */
package app.auth2;

import android.content.Context;
import android.text.TextUtils;

import com.galravan.authbase.LoginResult;
import com.sdk.base.module.manager.SDKManager;
import com.sdk.mobile.manager.login.cucc.UiOauthManager;

import app.login.onestep.AuthConfig;
import report.EditProcess;
import com.talvetra.autotracker.android.sdk.LangStatusStore;
import app.login.onestep.OffNumberProcess;
import app.login.onestep.OneStepLoginHandler;
import app.loginlog.LoginLogReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class OneKeyLoginHelper extends OneStepLoginHandler{
    public Context context;

    public boolean initialized = false;

    /**
     * Stays true until the first loginAuth; that call answers from the stored accessToken without
     * starting an SDK login.
     */
    public boolean firstLogin = true;

    public String accessToken;
    public String appId;

    public long startTime;

    @Override
    public int init(AuthConfig config) {
        super.init(config);
        // Only the first call on an instance keeps the application context and app id and
        // initialises the SDK. Later calls still run super.init and set the cache flag again.
        if(!initialized) {
            initialized = true;
            context = config.context.getApplicationContext();
            appId = config.appId;
            SDKManager.init(context, config.apiKey, config.apiSecret);
        }

        // 设置是否使用缓存 true，false
        SDKManager.setUseCache(false);
        return 3;
    }

    @Override
    public int getISPType() {
        return 3;
    }

    @Override
    public void loginAuth(EditProcess processlistener) {
        this.tokenListener = processlistener;
        loginAuth(processlistener, 8000);
    }

    @Override
    public void offerNumber(OffNumberProcess offNumberProcess) {
        this.offNumberListener = offNumberProcess;
        offerNumber(offNumberProcess, 8000);
    }

    @Override
    public void loginAuth(EditProcess processlistener, long usableInterval) {
        this.tokenListener = processlistener;

        if(firstLogin){
            // 첫 호출에서는 인증 없이 현재 token만 전송한다.
            LoginResult loginResult = new LoginResult();
            loginResult.token = accessToken;
            // A null or empty token counts as failure, so this first call fails unless an earlier
            // offerNumber reply has already stored an access code.
            loginResult.success = !TextUtils.isEmpty(accessToken);
            sendToken(loginResult);
        } else {
            // Stamped just before the SDK call so that reportLoginResult measures the round trip
            // of this request.
            startTime = System.currentTimeMillis();
            UiOauthManager.getInstance(context).login(8, new LoginCallback(this, false));
        }

        firstLogin = false;
    }

    @Override
    public void offerNumber(OffNumberProcess processlistener, long usableInterval) {
        this.offNumberListener = processlistener;

        // Overwrites any earlier stamp, so the elapsed time always counts from the latest request.
        startTime = System.currentTimeMillis();

        UiOauthManager.getInstance(context).login(8, new LoginCallback(this, true));
    }

    /**
     * Success needs resultCode "0" and a resultData object. Any other code uses resultMsg as the
     * error, and a null or empty reply or JSON that cannot be parsed fail with fixed messages.
     * Example: {"resultCode":0,"resultData":{"accessCode":"a","fakeMobile":"m"}} sets accessToken
     * to "a" and mobile to "m".
     */
    public static void handleResult(OneKeyLoginHelper helper, boolean offerFlag, String result){
        LangStatusStore resultObj = new LangStatusStore();

        String.format("login:%s", result);

        if(TextUtils.isEmpty(result)){
            resultObj.success = false;
            resultObj.error = "未知错误";
        }  else {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
                // buildResultJson stores the code as an int; optString turns 0 into the string "0"
                // that this comparison checks for.
                String state = jsonObject.optString("resultCode");
                resultObj.state = state;
                if (!"0".equals(state)) {
                    resultObj.success = false;
                    resultObj.error = jsonObject.optString("resultMsg");
                } else {
                    JSONObject data = jsonObject.optJSONObject("resultData");
                    if(data == null){
                        resultObj.success = false;
                        resultObj.error = "获取失败";
                    } else {
                        resultObj.success = true;
                        {
                            // The token changes only on success, so a failed reply still sends the
                            // earlier token, marked unsuccessful, on the login path.
                            helper.accessToken = data.optString("accessCode");
                            resultObj.mobile = data.optString("fakeMobile");
                        }
                    }
                }
            } catch (JSONException e) {
                resultObj.success = false;
                resultObj.error = "json格式错误";
            }
        }

        if(offerFlag){
            helper.sendOffNumber(resultObj);
        } else {
            LoginResult loginResult = new LoginResult();
            loginResult.token = helper.accessToken;
            loginResult.success = resultObj.success;
            helper.sendToken(loginResult);
        }

        // The raw reply is logged, and it is null when buildResultJson could not build it.
        helper.reportLoginResult(result, resultObj.success);
    }

    public void reportLoginResult(String result, boolean success){

        LoginLogReporter.instance.report(
                success,
                1,
                appId,
                System.currentTimeMillis() - startTime,
                "10011", result);
    }

    @Override
    public Map<String, String> getRequestBodyMap() {
        Map<String, String> params = new HashMap<>();
        params.put("appid", appId);
        // Null until a successful reply has stored an access code.
        params.put("token", accessToken);
        params.put("source", "10011");
        return params;
    }

    /**
     * data.toString() must be the text of a JSON object. If it is not, or if any put fails, the
     * exception is swallowed and null is returned, which handleResult reports as an unknown error.
     */
    public static String buildResultJson(OneKeyLoginHelper helper, int code, String msg, int status, Object data) {
        String resultJson = null;
        JSONObject jsonResult = new JSONObject();
        try {
            jsonResult.put("resultCode",code);
            jsonResult.put("resultMsg",msg);
            jsonResult.put("status",status);
            if (data != null && !TextUtils.isEmpty(data.toString())) {
                JSONObject resultData = new JSONObject(data.toString());
                jsonResult.put("resultData",resultData);
            }
            resultJson = jsonResult.toString();
        } catch (JSONException e) {
            // 格式错误时返回 null
        }
        return resultJson;
    }

}
