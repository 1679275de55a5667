/*
 * Feeds server answers to ValidateResultCallback.onSuccess and checks which ZimValidateCallback
 * method it picks, plus one range check in FaceConfigUtils. The listener appends a short tag per
 * call to calls, which starts empty in each test because JUnit builds a new test instance per
 * method.
 */
package face.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import face.callback.ZimValidateCallback;
import face.params.ValidateParams;
import face.sdk.FaceSdk;
import face.util.FaceConfigUtils;

@RunWith(RobolectricTestRunner.class)
public class VerifyResultCallbackTest {
    private final List<String> calls = new ArrayList<>();

    private final ZimValidateCallback listener = new ZimValidateCallback() {
        @Override
        public void onSuccess() {
            calls.add("success");
        }

        @Override
        public void onError(String code, String message) {
            calls.add("error " + code);
        }

        @Override
        public void onServerError(String code, String message) {
            calls.add("server " + code);
        }

        @Override
        public void onValidateFail(String code, String message, String response) {
            calls.add("fail " + code + " " + message);
        }

        @Override
        public void onNextVerify(int code, String nextUrl) {
            calls.add("next " + code);
        }
    };

    /**
     * Builds a callback with the current time, a certify id of c1 and the VerifyDeviceSecurity
     * name; a new one is made for each answer fed in.
     */
    private ValidateResultCallback callback() {
        ValidateParams params = new ValidateParams();
        params.certifyId = "c1";
        return new ValidateResultCallback(System.currentTimeMillis(), params, "VerifyDeviceSecurity", listener);
    }

    @Test
    public void refusedVerificationGoesToValidateFailAndIsSaved() {
        // Even with Code 200, this answer's RetCodeSub Z5128 and RetMessageSub are expected to
        // reach onValidateFail.
        callback().onSuccess(200, "{\"Code\":200,\"ResultObject\":{\"RetCodeSub\":\"Z5128\",\"RetMessageSub\":\"face mismatch\"}}", null);
        assertEquals("fail Z5128 face mismatch", calls.get(0));
        // The sub code is also kept on the FaceSdk singleton, shared state that outlives this
        // callback.
        assertEquals("Z5128", FaceSdk.getInstance().retCodeSub);
    }

    @Test
    public void serverBusyAndUnreadableAnswersTakeTheirOwnPaths() {
        // Code 2003 goes to onServerError, while text that is not JSON goes to onValidateFail with
        // NET_RESPONSE_INVALID as both code and message.
        callback().onSuccess(200, "{\"Code\":2003}", null);
        callback().onSuccess(200, "not json", null);
        assertEquals("server 2003", calls.get(0));
        assertEquals("fail NET_RESPONSE_INVALID NET_RESPONSE_INVALID", calls.get(1));
    }

    @Test
    public void rangeCheckRejectsValuesOutsideZeroToOne() {
        JSONObject json = new JSONObject();
        json.put("alpha", "1.5");
        json.put("beta", "0.5");
        StringBuilder sb = new StringBuilder();
        // The values are stored as strings; 1.5 lies above one and fails, while 0.5 passes.
        assertFalse(FaceConfigUtils.checkRange(json, "alpha", sb));
        assertTrue(FaceConfigUtils.checkRange(json, "beta", sb));
        // The failing key is written into sb, and the passing check adds nothing before it.
        assertTrue(sb.toString().startsWith("alpha"));
    }
}
