/*
 * Holds one OkHttpClient built with default settings, and a helper that turns a string map into
 * the form-encoded text sent as the login log upload body.
 */
package app.loginlog;

import okhttp3.OkHttpClient;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class LogHttpClient {

    public final OkHttpClient httpClient;

    // Joins the entries as URL-encoded (UTF-8) key=value pairs separated by '&'
    public static StringBuffer buildQuery(HashMap hashMap) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            // Pair order follows the map's iteration order, which HashMap does not fix.
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                stringBuffer.append(URLEncoder.encode(String.valueOf((String) entry.getKey()), "UTF-8"));
                stringBuffer.append("=");
                stringBuffer.append(URLEncoder.encode(String.valueOf((String) entry.getValue()), "UTF-8"));
                stringBuffer.append("&");
            }
            // Drops the trailing '&'. For an empty map the length is 0, so deleteCharAt(-1)
            // throws, the catch prints it, and an empty buffer is returned.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer;
    }

    public LogHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        this.httpClient = builder.build();
    }
}
