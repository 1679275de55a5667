package logging;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * How the log library sends what it has collected: a batch of log bytes, or a whole log file, to the
 * log server.
 */
public interface MdLogCallback {
    /** Posts the log bytes with the given headers; the server's answer, or null when the post failed. */
    String postData(byte[] postData, HashMap<String, String> header);

    /** Posts the file as the request body to url. */
    void postFile(String url, HashMap<String, String> header, File file) throws IOException;
}
