package server;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import api.AccountApi;
import api.LoginApi;
import api.PublishApi;

import app.login.UserSession;
import app.net.GartalorApi;
import app.upload.UploadService;

import com.alipay.face.api.ZIMFacadeBuilder;
import com.normelix.gartalor.local.bean.LoginInfo;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.robolectric.RuntimeEnvironment;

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
        return publishFeed("0", "", text, null);
    }

    /** Publishes a feed of the given type (2 a question) and title, with ext when not null; gives its post id. */
    public static String publishFeed(String type, String title, String text, String ext) throws Exception {
        Map<String, String> feed = new HashMap<>();
        feed.put("type", type);
        feed.put("title", title);
        feed.put("content", "[{\"type\":\"TEXT\",\"value\":\"" + text + "\"}]");
        if (ext != null) {
            feed.put("ext", ext);
        }
        return GartalorApi.createService(PublishApi.class).publishFeed(feed).execute()
                .body().data().getData().getPostId();
    }

    /** Uploads a one-colour PNG of the given size through the app's UploadService as the signed-in user; gives its name. */
    public static String uploadPicture(int colour, int width, int height) throws Exception {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        return GartalorApi.createService(UploadService.class).uploadFeedImage(MultipartBody.Part.createFormData("file",
                "picture.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray()))).execute().body().data().getFilename();
    }

    /** Certifies the signed-in user as the app's calls do: verify params, the face check, the identity save. */
    public static void certify(String realName, String idNumber) throws Exception {
        AccountApi account = GartalorApi.createService(AccountApi.class);
        String queryId = account.getVerifyParams(new FormBody.Builder().add("name", realName).add("idnumber", idNumber)
                .build()).execute().body().data().getQuery_id();
        int[] code = {0};
        ZIMFacadeBuilder.create(RuntimeEnvironment.getApplication()).verify(queryId, true, null, r -> {
            code[0] = r.code;
            return true;
        });
        for (int i = 0; i < 100 && code[0] == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        account.saveIdentityInfo(new FormBody.Builder().add("query_id", queryId).add("resultCode", String.valueOf(code[0]))
                .add("realName", realName).add("idNumber", idNumber).build()).execute();
    }
}
