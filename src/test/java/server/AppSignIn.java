package server;

import api.LoginApi;
import api.PublishApi;

import app.login.UserSession;
import app.net.GartalorApi;

import com.normelix.gartalor.local.bean.LoginInfo;

import java.util.HashMap;
import java.util.Map;

/** Test setup: signs a phone number in through the app's LoginApi and keeps the session as the app does. */
public final class AppSignIn {
    private AppSignIn() {
    }

    public static LoginInfo signIn(GartalorServer server, String phone) throws Exception {
        LoginApi login = GartalorApi.createService(LoginApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("countryCode", "+86");
        params.put("phoneNumber", phone);
        login.sendSmsCode(params).execute();
        params.put("smsCode", server.store().smsCode(phone));
        LoginInfo info = login.loginBySms(params).execute().body().data();
        UserSession.INSTANCE.login(info.getProfile().getCurRegisterStatus(), info.getUserId(), info.getSessionId(), "");
        return info;
    }

    /** Publishes a text feed through the app's PublishApi as the signed-in user; gives its post id. */
    public static String publishTextFeed(String text) throws Exception {
        Map<String, String> feed = new HashMap<>();
        feed.put("type", "0");
        feed.put("title", "");
        feed.put("content", "[{\"type\":\"TEXT\",\"value\":\"" + text + "\"}]");
        return GartalorApi.createService(PublishApi.class).publishFeed(feed).execute()
                .body().data().getData().getPostId();
    }
}
