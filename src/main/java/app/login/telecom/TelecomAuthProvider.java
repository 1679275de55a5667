/*
 * Wraps the telecom one-step login SDK. offerNumber runs a pre-login request and caches the
 * returned accessCode and gwAuth; loginAuth hands those cached values to the token listener
 * without calling the SDK, and getRequestBodyMap packs them with appId. A successful offerNumber
 * must therefore come first. Each pre-login outcome goes to the number listener and is logged with
 * the time since the request started.
 */
package app.login.telecom;

import android.content.Context;
import android.text.TextUtils;

import app.client.AppUtils;
import app.login.onestep.AuthConfig;
import app.login.onestep.OffNumberListener;
import app.login.onestep.OffNumberResult;
import app.login.onestep.OneStepLoginHandler;
import app.login.onestep.TokenListener;
import app.loginlog.LoginLogReporter;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.ResultListener;

import com.galravan.authbase.LoginResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中国电信天翼账号登录包装类
 */
public final class TelecomAuthProvider extends OneStepLoginHandler {

    public Context context;

    public String appId;
    public String accessCode;
    public String gwAuth;
    public boolean initialized = false;
    public long requestStartTime;

    @Override
    public int init(AuthConfig configuration) {
        super.init(configuration);
        // Only the first init call configures the SDK and captures context and appId; later calls
        // run only the superclass init and keep the earlier settings.
        if (!initialized) {
            initialized = true;
            context = configuration.context.getApplicationContext();
            appId = configuration.appId;
            String appKey = configuration.appKey;
            String appSecret = configuration.appSecret;
            // Debug builds pass AppUtils (the SDK trace logger) as the last SDK init argument; release builds
            // pass null.
            if (configuration.debug) {
                CtAuth.getInstance().init(context, appKey, appSecret, AppUtils.INSTANCE);
            } else {
                CtAuth.getInstance().init(context, appKey, appSecret, null);
            }
        }
        // Returns 2 whether or not this call initialized the SDK, the same value getISPType
        // reports.
        return 2;
    }

    @Override
    public int getISPType() {
        return 2;
    }

    @Override
    public void loginAuth(final TokenListener listener) {
        tokenListener = listener;
        loginAuth(listener, 8000);
    }

    @Override
    public void loginAuth(final TokenListener listener, long timeoutMs) {
        tokenListener = listener;
        // Always reports success; the token is whatever gwAuth the last successful pre-login
        // stored, or null if none has, and timeoutMs is not used.
        LoginResult result = new LoginResult();
        result.token = gwAuth;
        result.success = true;
        result.accessCode = accessCode;
        sendToken(result);
    }

    @Override
    public void offerNumber(final OffNumberListener listener) {
        offNumberListener = listener;
        offerNumber(listener, 8000);
    }

    @Override
    public void offerNumber(final OffNumberListener listener, long timeoutMs) {
        offNumberListener = listener;
        CtSetting setting = new CtSetting();
        // The long timeout is narrowed to int and applied to connection, read and total limits
        // alike, e.g. 8000 gives 8000 for all three.
        setting.setConnTimeout((int) timeoutMs);
        setting.setReadTimeout((int) timeoutMs);
        setting.setTotalTimeout((int) timeoutMs);

        // Read by reportLoginResult, which subtracts it from the time the callback runs; a second
        // offerNumber before the first answers overwrites it.
        requestStartTime = System.currentTimeMillis();
        CtAuth.getInstance().requestPreLogin(setting, new ResultListener() {
            @Override
            public void onResult(String result) {
                String.format("login:%s", result);
                OffNumberResult offNumberResult = new OffNumberResult();
                // An empty reply is logged with the fixed message instead of the raw result,
                // unlike the other failure paths.
                if (TextUtils.isEmpty(result)) {
                    offNumberResult.success = false;
                    offNumberResult.message = "未知错误";
                    sendOffNumber(offNumberResult);
                    reportLoginResult(TelecomAuthProvider.this, false, offNumberResult.message);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optInt yields 0 when result is missing, so a reply without that field is
                        // handled as success and then depends on data being present.
                        int resultCode = jsonObject.optInt("result");
                        offNumberResult.code = String.valueOf(resultCode);
                        if (resultCode == 0) {
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            if (dataObject == null) {
                                offNumberResult.success = false;
                                offNumberResult.message = "获取失败";
                                sendOffNumber(offNumberResult);
                                reportLoginResult(TelecomAuthProvider.this, false, result);
                            } else {
                                offNumberResult.success = true;
                                // Kept for loginAuth and getRequestBodyMap; optString gives an
                                // empty string for a missing key.
                                accessCode = dataObject.optString("accessCode");
                                gwAuth = dataObject.optString("gwAuth");
                                offNumberResult.number = dataObject.optString("number");
                                sendOffNumber(offNumberResult);
                                reportLoginResult(TelecomAuthProvider.this, true, result);
                            }
                        } else {
                            offNumberResult.success = false;
                            offNumberResult.message = jsonObject.optString("msg");
                            sendOffNumber(offNumberResult);
                            reportLoginResult(TelecomAuthProvider.this, false, result);
                        }
                    } catch (JSONException e) {
                        offNumberResult.success = false;
                        offNumberResult.message = "json格式错误";
                        sendOffNumber(offNumberResult);
                        reportLoginResult(TelecomAuthProvider.this, false, result);
                    }
                }
            }
        });
    }

    @Override
    public Map<String, String> getRequestBodyMap() {
        Map<String, String> map = new HashMap<>();
        map.put("appid", appId);
        map.put("access_code", accessCode);
        map.put("auth_code", gwAuth);
        map.put("source", "10000");
        return map;
    }

    public static void reportLoginResult(TelecomAuthProvider provider, boolean isSuccess, String errorDetail) {
        LoginLogReporter.INSTANCE.report(isSuccess, 1, provider.appId, System.currentTimeMillis() - provider.requestStartTime, "10000", errorDetail);
    }

}
