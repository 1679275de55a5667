/*
 * Server test of the NetworkService method channel handler: given a requestData call for a config
 * URL, it must send its reply on the main looper's thread.
 */
package app.bridge2;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.ServerTest;

/** The "NetworkService" channel: a finished request is answered on the main thread, as the channel requires. */
@RunWith(RobolectricTestRunner.class)
public class NetworkServiceHandlerTest extends ServerTest {

    @Test
    public void requestDataAnswersOnTheMainThread() throws Exception {
        DartExecutor messenger = new DartExecutor();
        // The handler is not kept; only its construction with this messenger is needed, since the
        // call below goes through the messenger.
        new NetworkServiceHandler(messenger);
        AtomicReference<Thread> answeredOn = new AtomicReference<>();
        messenger.send("NetworkService", new MethodCall("requestData", Collections.singletonMap("url", "gartalor/app/config")),
                reply -> answeredOn.set(Thread.currentThread()));

        // Waits at most 100 rounds, about ten seconds: each round runs the main looper's pending
        // work, where the reply is expected, then sleeps while the request is in flight.
        for (int i = 0; i < 100 && answeredOn.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals(Looper.getMainLooper().getThread(), answeredOn.get());
    }
}
