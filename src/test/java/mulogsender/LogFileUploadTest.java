/*
 * Writes a small log file to the app's cache directory, uploads it with LogFileUploader and checks
 * what the server provided by ServerTest recorded.
 */
package mulogsender;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ServerTest;

/** A finished log file goes to the log server's upload address as the request body. */
@RunWith(RobolectricTestRunner.class)
public class LogFileUploadTest extends ServerTest {

    @Test
    public void logFileIsPostedToTheLogServer() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mu-1.log");
        byte[] content = "12:00:01 app start\n12:00:02 feed shown\n".getBytes("UTF-8");
        Files.write(file.toPath(), content);

        // The true result alone is not enough, so the server's record is checked below.
        assertTrue(new LogFileUploader(1).upload(file));

        List<Map<String, Object>> logs = server.store().receivedLogs();
        // The newest entry is read, so entries left in the store earlier do not affect the test.
        Map<String, Object> last = logs.get(logs.size() - 1);
        assertEquals("clientLog", last.get("kind"));
        assertArrayEquals(content, (byte[]) last.get("body"));
    }
}
