/*
 * Runs the license downloader against a local HTTP server. The server sends a short body with a
 * Last-Modified date, or answers 304 when the request's If-Modified-Since matches a fixed date.
 * One test checks that the body is written and the new date reaches the listener. The other checks
 * that on 304 the file stays empty and the listener keeps the date it was given. Both call run on
 * the test thread and read the listener's fields afterwards.
 */
package app.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import com.sun.net.httpserver.HttpServer;
import com.tencent.liteav.basic.license.a_2;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicenseDownloaderTest {
    private HttpServer server;
    private String url;
    private File dir;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free loopback port, and its number is read back after start to build the
        // URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/lic", exchange -> {
            // Only an exact match on the header counts; any other value, or none, gets the full
            // body.
            if ("Mon, 01 Jan 2024 00:00:00 GMT".equals(exchange.getRequestHeaders().getFirst("If-Modified-Since"))) {
                // A length of -1 sends the 304 with no body.
                exchange.sendResponseHeaders(304, -1);
            } else {
                byte[] body = "licence".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Last-Modified", "Tue, 02 Jan 2024 00:00:00 GMT");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/lic";
        // Each test gets its own temp folder, so a file written by one test never carries over.
        dir = Files.createTempDirectory("lic").toFile();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once.
        server.stop(0);
    }

    @Test
    public void downloadWritesFileAndPassesLastModified() throws Exception {
        a_2 listener = new a_2();
        // With null as the last argument, the server sees no matching date and sends the full
        // body.
        new LicenseDownloader(RuntimeEnvironment.getApplication(), url, dir.getPath(), "l.txt", listener, null).run();
        assertEquals("licence", new String(Files.readAllBytes(new File(dir, "l.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals("Tue, 02 Jan 2024 00:00:00 GMT", listener.lastModified);
        assertTrue(listener.downloadEnded);
    }

    @Test
    public void notModifiedLeavesEmptyFileAndKeepsDate() throws Exception {
        a_2 listener = new a_2();
        new LicenseDownloader(RuntimeEnvironment.getApplication(), url, dir.getPath(), "l.txt", listener, "Mon, 01 Jan 2024 00:00:00 GMT").run();
        // A length of 0 means no body bytes were written.
        assertEquals(0, new File(dir, "l.txt").length());
        // The date passed in comes back unchanged, since this server's 304 carries no
        // Last-Modified.
        assertEquals("Mon, 01 Jan 2024 00:00:00 GMT", listener.lastModified);
        assertTrue(listener.downloadEnded);
    }
}
