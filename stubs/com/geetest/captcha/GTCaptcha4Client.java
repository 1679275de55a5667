// Stand-in for the captcha SDK's client (com.geetest.captcha, an outside SDK that no registry
// serves). Its human check runs in a web page from the captcha vendor's servers, which can't be
// reached here: verifyWithCaptcha shows nothing and answers the failure listeners, so a request
// that the server guards with a captcha is not retried.
package com.geetest.captcha;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GTCaptcha4Client {
    public interface OnSuccessListener {
        void onSuccess(boolean status, String response);
    }

    public interface OnFailureListener {
        void onFailure(String error);
    }

    public interface OnWebViewShowListener {
        void onWebViewShow();
    }

    private final Context context;
    private final List<OnSuccessListener> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private final List<OnWebViewShowListener> webViewShowListeners = new ArrayList<>();
    private String captchaId;
    private GTCaptcha4Config config;
    private boolean logEnable;

    private GTCaptcha4Client(Context context) {
        this.context = context;
    }

    public static GTCaptcha4Client getClient(Context context) {
        return new GTCaptcha4Client(context);
    }

    public GTCaptcha4Client setLogEnable(boolean enable) {
        this.logEnable = enable;
        return this;
    }

    public GTCaptcha4Client init(String captchaId, GTCaptcha4Config config) {
        this.captchaId = captchaId;
        this.config = config;
        return this;
    }

    public GTCaptcha4Client addOnSuccessListener(OnSuccessListener listener) {
        if (listener != null) successListeners.add(listener);
        return this;
    }

    public GTCaptcha4Client addOnFailureListener(OnFailureListener listener) {
        if (listener != null) failureListeners.add(listener);
        return this;
    }

    public GTCaptcha4Client addOnWebViewShowListener(OnWebViewShowListener listener) {
        if (listener != null) webViewShowListeners.add(listener);
        return this;
    }

    /** No challenge page can be loaded: every failure listener hears why. */
    public GTCaptcha4Client verifyWithCaptcha() {
        String error = "{\"code\":\"-1\",\"msg\":\"captcha service not available\",\"captcha_id\":\""
                + (captchaId == null ? "" : captchaId) + "\"}";
        for (OnFailureListener listener : new ArrayList<>(failureListeners)) {
            listener.onFailure(error);
        }
        return this;
    }

    public void destroy() {
        successListeners.clear();
        failureListeners.clear();
        webViewShowListeners.clear();
    }
}
