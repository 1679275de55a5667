/*
 * Signs in, writes a zero-filled temp file of 2.5 MiB and uploads it with a 1 MiB block size, so
 * the file goes up as three blocks. The emitter is a dynamic proxy that records only onNext
 * values, and both the success and the error callback report through it. After letting the upload
 * run, the test checks that UploadUtils counted three blocks. It also checks that exactly one
 * successful result was emitted for the whole file.
 */
package app.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.normelix.gartalor.local.bean.LocalMediaWrapper;
import com.normelix.gartalor.local.bean.UploadMediaResult;

import io.reactivex.ObservableEmitter;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AppSignIn;
import server.ServerTest;

/** A video split into blocks reports one result, once every block is uploaded. */
@RunWith(RobolectricTestRunner.class)
public class UploadUtilsTest extends ServerTest {
    @Test
    public void threeBlockVideoReportsOneResultAfterAllBlocks() throws Exception {
        AppSignIn.signIn(server, "13800000094");
        File video = File.createTempFile("clip", ".mp4");
        // 5 × 1024 × 1024 / 2 = 2,621,440 bytes; with 1,048,576-byte blocks that gives two full
        // blocks and one half block.
        Files.write(video.toPath(), new byte[5 * 1024 * 1024 / 2]);
        // blockSize is static, so this value applies to the upload started below.
        UploadUtils.blockSize = 1024 * 1024;
        List<UploadMediaResult> results = new ArrayList<>();
        @SuppressWarnings("unchecked")
        ObservableEmitter<UploadMediaResult> emitter = (ObservableEmitter<UploadMediaResult>) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ObservableEmitter.class},
                (proxy, method, args) -> {
                    // Every other emitter method returns null, so only onNext values are recorded.
                    if (method.getName().equals("onNext")) {
                        results.add((UploadMediaResult) args[0]);
                    }
                    return null;
                });
        UploadUtils.uploadFile(video,
                new UploadSuccessCallback(new Ref.BooleanRef(), new Ref.ObjectRef<JSONObject>(), new LocalMediaWrapper(), emitter, video.getPath()),
                new UploadErrorCallback(emitter, video.getPath()));
        // Sixty waits of 50 ms, about three seconds, with the main looper idled each time so that
        // callbacks posted there run.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, UploadUtils.blockCount);
        // Three blocks still produce exactly one result, so finishing a block must not emit on its
        // own.
        assertEquals(1, results.size());
        assertTrue(results.get(0).getSuccess());
    }
}
