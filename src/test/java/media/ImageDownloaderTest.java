/*
 * Runs ImageDownloader.download against a JDK HttpServer on a loopback port and waits on a latch
 * for its callback. One test checks that a 200 answer ends in onSuccess with the exact body on
 * disk, no _tmp file left and the URL gone from downloadingUrls. The other checks that a 404 ends
 * in onError with no file.
 */
package media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageDownloaderTest {

    @Test
    public void downloadWritesTheBodyToThePathAndForgetsTheUrl() throws Exception {
        byte[] body = new byte[5000];
        // The cast wraps every 256 values, so the 5000 bytes repeat a pattern in which a dropped
        // or shifted chunk shows up in the final compare.
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        // Port 0 lets the system pick a free port, which is read back later through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/img.png", ex -> {
            // Sending the real length sets the Content-Length, so the client knows where the body
            // ends.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        });
        server.start();
        try {
            File out = new File(Files.createTempDirectory("dl").toFile(), "img.png");
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/img.png";
            CountDownLatch done = new CountDownLatch(1);
            boolean[] ok = {false};
            ImageDownloader downloader = new ImageDownloader();
            downloader.download(url, out.getPath(), new ImageDownloader.DownloadCallback() {
                @Override public void onError() { done.countDown(); }
                @Override public void onProgress() { }
                @Override public void onSuccess() { ok[0] = true; done.countDown(); }
            });
            // The callback comes from another thread, and the latch gives it ten seconds before
            // the test fails.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertTrue(ok[0]);
            assertArrayEquals(body, Files.readAllBytes(out.toPath()));
            assertFalse(new File(out.getPath() + "_tmp").exists());
            // A short pause leaves time for the URL to be removed after the success callback has
            // already fired.
            Thread.sleep(50);
            // The set is read while holding the downloader's own lock.
            synchronized (downloader.lock) {
                assertFalse(downloader.downloadingUrls.contains(url));
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void notFoundIsAnErrorAndLeavesNoFile() throws Exception {
        byte[] page = "<html>Not Found</html>".getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/gone.png", ex -> {
            // The error page has a body, so a download that ignored the status would write it to
            // the file.
            ex.sendResponseHeaders(404, page.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(page); }
        });
        server.start();
        try {
            File out = new File(Files.createTempDirectory("dl").toFile(), "gone.png");
            CountDownLatch done = new CountDownLatch(1);
            boolean[] ok = {false};
            new ImageDownloader().download("http://127.0.0.1:" + server.getAddress().getPort() + "/gone.png", out.getPath(), new ImageDownloader.DownloadCallback() {
                @Override public void onError() { done.countDown(); }
                @Override public void onProgress() { }
                @Override public void onSuccess() { ok[0] = true; done.countDown(); }
            });
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertFalse(ok[0]);
            assertFalse(out.exists());
        } finally {
            server.stop(0);
        }
    }
}
