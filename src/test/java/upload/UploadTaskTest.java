package upload;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.network.APICallback;

import face.verify.VerifyHandler;
import face.verify.VerifyHandlerChain;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadTaskTest {

    @After
    public void tearDown() {
        VerifyHandlerChain.getInstance().firstHandler = null;
    }

    @Test
    public void failedChameleonFileKeepsGoing_otherFailureStopsTheRun() {
        List<String> tried = new ArrayList<>();
        VerifyHandlerChain.getInstance().firstHandler = new FailingUploads(tried);
        OSSConfig config = new OSSConfig();
        config.chameleonFileNamePrefix = "cham_";
        UploadQueue queue = new UploadQueue();
        queue.add(1, "face", "cham_1.jpeg", new byte[]{1}, config);
        queue.add(2, "face", "video_2.zip", new byte[]{2}, config);
        queue.add(3, "face", "meta_3.json", new byte[]{3}, config);
        List<String> events = runAndRecord(queue);

        assertEquals(List.of("cham_1.jpeg", "video_2.zip"), tried);
        assertEquals(List.of("error cham_1.jpeg denied", "error video_2.zip denied", "finish 3/0"), events);
    }

    @Test
    public void uploadAnsweredLaterCountsAsSuccess() {
        VerifyHandlerChain.getInstance().firstHandler = (VerifyHandler) Proxy.newProxyInstance(
                VerifyHandler.class.getClassLoader(), new Class<?>[]{VerifyHandler.class}, (proxy, method, args) -> {
                    APICallback callback = (APICallback) args[1];
                    new Thread(() -> {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException ignored) {
                        }
                        callback.onSuccess(new HashMap<>());
                    }).start();
                    return true;
                });
        UploadQueue queue = new UploadQueue();
        queue.add(1, "face", "video_1.zip", new byte[]{1}, new OSSConfig());
        List<String> events = runAndRecord(queue);

        assertEquals(List.of("ok video_1.zip", "finish 1/1"), events);
    }

    @Test
    public void itemAddedByAnotherThreadDuringARunDoesNotBreakIt() {
        UploadQueue queue = new UploadQueue();
        VerifyHandlerChain.getInstance().firstHandler = (VerifyHandler) Proxy.newProxyInstance(
                VerifyHandler.class.getClassLoader(), new Class<?>[]{VerifyHandler.class}, (proxy, method, args) -> {
                    Thread adder = new Thread(() -> queue.add(2, "face", "video_2.zip", new byte[]{2}, new OSSConfig()));
                    adder.start();
                    adder.join();
                    ((APICallback) args[1]).onSuccess(new HashMap<>());
                    return true;
                });
        queue.add(1, "face", "video_1.zip", new byte[]{1}, new OSSConfig());
        List<String> events = runAndRecord(queue);

        assertEquals(List.of("ok video_1.zip", "finish 2/1"), events);
    }

    /** Runs the queue and records what the listener is told, in order. */
    private static List<String> runAndRecord(UploadQueue queue) {
        List<String> events = new ArrayList<>();
        new UploadTask(queue, new UploadQueue.UploadListener() {
            @Override
            public boolean onUploadSuccess(int id, String category, String fileName) {
                events.add("ok " + fileName);
                return false;
            }

            @Override
            public boolean onUploadError(int id, String category, String fileName, String message) {
                events.add("error " + fileName + " " + message);
                return false;
            }

            @Override
            public void onFinish(int total, int successCount) {
                events.add("finish " + total + "/" + successCount);
            }
        }).run();
        return events;
    }

    /** Test double: refuses every file upload. */
    private static final class FailingUploads implements VerifyHandler {
        private final List<String> tried;

        FailingUploads(List<String> tried) {
            this.tried = tried;
        }

        @Override
        public boolean verifyDocument(HashMap verifyConfig, APICallback callback) {
            tried.add((String) verifyConfig.get("fileName"));
            callback.onError(null, "denied", null);
            return true;
        }

        @Override
        public void init(Context context, HashMap config) {
        }

        @Override
        public boolean verifyFace(Map<String, Object> verifyInfo, APICallback<Map<String, Object>> callback) {
            return false;
        }

        @Override
        public boolean ocrIdentify(HashMap ocrData, APICallback callback) {
            return false;
        }

        @Override
        public boolean faceLive(Map<String, Object> biometricsInfo, APICallback<Map<String, Object>> callback) {
            return false;
        }

        @Override
        public boolean queryResult(Map<String, Object> idInfo, APICallback<Map<String, Object>> callback) {
            return false;
        }

        @Override
        public boolean uploadImage(HashMap image, APICallback callback) {
            return false;
        }
    }
}
