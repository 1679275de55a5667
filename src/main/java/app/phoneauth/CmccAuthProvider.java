/*
 * Provides one-step login by phone number through the AuthnHelper SDK. init must run first: it
 * checks the config and, on the first call only, stores the application context, the credentials
 * and a helper with a default timeout. offerNumber and loginAuth store the caller's listener,
 * stamp startTime and start the SDK call. The inner listeners turn the SDK's JSON reply into a
 * result object, hand it to sendOffNumber or sendToken, and log success and elapsed time through
 * LoginLogReporter. The token from a successful login is kept for getRequestBodyMap.
 */
package app.phoneauth;

import android.content.Context;
import android.text.TextUtils;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.galravan.authbase.LoginResult;

import app.login.onestep.AppHolder;
import app.login.onestep.AuthConfig;
import report.EditProcess;
import com.talvetra.autotracker.android.sdk.LangStatusStore;
import app.login.onestep.OneStepLoginHandler;

import app.loginlog.LoginLogReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 移动云认证
 */
public final class CmccAuthProvider extends OneStepLoginHandler {
    public AuthnHelper authnHelper;
    public Context context;
    public boolean initialized;
    public String appId;
    public String appKey, appSecret;
    public String token;
    /**
     * Set just before each SDK call and read in reportLog when the reply arrives. Overlapping
     * requests share it, so the elapsed time is measured from the latest start.
     */
    public volatile long startTime;

    public final PhoneNumberListener phoneNumberListener = new PhoneNumberListener();
    public final TokenResultListener tokenListener2 = new TokenResultListener();

    @Override
    public int init(AuthConfig authConfig) {
        super.init(authConfig);
        // This check runs on every call, before the setup below that runs only once.
        if (authConfig.context == null || authConfig.appKey == null || authConfig.appSecret == null) {
            throw new IllegalStateException("check context or appId or appkey,may be null");
        }
        // Later calls keep the first config's context, credentials and helper, and only the
        // parent's init sees the new config.
        if (!initialized) {
            initialized = true;
            // The application context is kept so the provider does not hold a shorter-lived
            // context such as an activity.
            context = authConfig.context.getApplicationContext();
            appId = authConfig.appId;
            appKey = authConfig.appKey;
            appSecret = authConfig.appSecret;
            authnHelper = AuthnHelper.getInstance(context);
            authnHelper.setOverTime(8000);
        }
        return 1;
    }

    @Override
    public void loginAuth(EditProcess tokenListener) {
        this.tokenListener = tokenListener;
        // The overloads without a timeout use 8000, the value init sets, and forward to the timed
        // overloads.
        int delay = 8000;
        loginAuth(tokenListener, delay);
    }

    @Override
    public void offerNumber(AppHolder listener) {
        this.numberListener = listener;
        int delay = 8000;
        offerNumber(listener, delay);
    }

    @Override
    public Map getRequestBodyMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("appid", appId);
        map.put("source", "10086");
        return map;
    }

    @Override
    public int getISPType() {
        return 1;
    }

    @Override
    public void loginAuth(EditProcess tokenListener, long timeout) {
        this.tokenListener = tokenListener;
        // The timeout is set on the shared helper, so it stays in force for later requests until
        // one changes it.
        authnHelper.setOverTime(timeout);
        startTime = System.currentTimeMillis();
        // The reply arrives in tokenListener2, which stores the token and calls sendToken.
        authnHelper.loginAuth(appKey, appSecret, tokenListener2);
    }

    @Override
    public void offerNumber(AppHolder listener, long timeout) {
        this.numberListener = listener;
        authnHelper.setOverTime(timeout);
        startTime = System.currentTimeMillis();
        authnHelper.getPhoneInfo(appKey, appSecret, phoneNumberListener);
    }

    /**
     * Elapsed time is counted from the latest startTime. Type 1 is logged for number requests and
     * 2 for token requests, with the same "10086" source that getRequestBodyMap sends.
     */
    public static void reportLog(CmccAuthProvider one, int type, boolean success, String desc) {
        LoginLogReporter.INSTANCE.report(success, type, one.appId, System.currentTimeMillis() - one.startTime, "10086", desc);
    }


    private final class PhoneNumberListener implements TokenListener {
        @Override
        public void onGetTokenComplete(JSONObject jObj) {
            String.format("offerNumber:%s", jObj == null ? "null" : jObj.toString());
            final CmccAuthProvider one = CmccAuthProvider.this;
            LangStatusStore status = new LangStatusStore();
            if (jObj != null) {
                status.resultCode = jObj.optString("resultCode");
                // Only resultCode 103000 counts as success, and then the securityphone field is
                // passed on.
                if ("103000".equals(status.resultCode)) {
                    status.success = true;
                    status.securityPhone = jObj.optString("securityphone");
                    one.sendOffNumber(status);
                    reportLog(one, 1, true, jObj.toString());
                } else {
                    status.success = false;
                    status.desc = jObj.optString("resultDesc");
                    // optString returns an empty string for a missing key, so an absent or empty
                    // resultDesc falls back to desc.
                    if (TextUtils.isEmpty(status.desc)) {
                        status.desc = jObj.optString("desc");
                    }
                    one.sendOffNumber(status);
                    reportLog(one, 1, false, jObj.toString());
                }
            } else {
                // A null reply is a failure with a fixed description, and that text is logged in
                // place of the JSON.
                status.success = false;
                status.desc = "jObj is null";
                one.sendOffNumber(status);

                reportLog(one, 1, false, status.desc);
            }
        }
    }

    private final class TokenResultListener implements TokenListener {
        @Override
        public void onGetTokenComplete(JSONObject jObj) {
            String.format("onGetTokenComplete:%s", jObj == null ? "null" : jObj.toString());
            final CmccAuthProvider one = CmccAuthProvider.this;
            LoginResult status = new LoginResult();
            // A null reply returns early after sending and logging a failure with a fixed
            // description.
            if (jObj == null) {
                status.success = false;
                status.desc = "jsonobject is null";
                one.sendToken(status);

                reportLog(one, 2, false, status.desc);
                return;
            }

            status.resultCode = jObj.optString("resultCode");
            if ("103000".equals(status.resultCode)) {
                status.success = true;
                // The token is also stored on the provider so getRequestBodyMap can send it later.
                status.token = one.token = jObj.optString("token");
                one.sendToken(status);
                reportLog(one, 2, true, jObj.toString());
            } else {
                status.success = false;
                // The failure description comes from authTypeDes alone, with no fallback field.
                status.desc = jObj.optString("authTypeDes");
                one.sendToken(status);
                reportLog(one, 2, false, jObj.toString());
            }
        }
    }

}
