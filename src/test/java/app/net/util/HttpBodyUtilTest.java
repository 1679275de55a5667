/*
 * Checks HttpBodyUtil.appendParams on each body shape used here. A form body gains the params as
 * extra fields, and a JSON body or a missing body becomes JSON holding the params. A body of
 * another content type comes back as the same object. Each test builds a fresh one-entry map
 * through params() and reads results as text through text().
 */
package app.net.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.LinkedHashMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies a working org.json, which the JSON cases parse and compare with.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpBodyUtilTest {
    private static LinkedHashMap<String, String> params() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("_uid_", "u1");
        return params;
    }

    /**
     * Drains the whole body into a buffer and decodes it as UTF-8.
     */
    private static String text(RequestBody body) throws Exception {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readUtf8();
    }

    @Test
    public void formBodyKeepsItsFieldsAndGetsTheParams() throws Exception {
        // The space and the ampersand both need form encoding. Checking the decoded name and value
        // below shows they are not encoded a second time when the body is rebuilt.
        FormBody body = new FormBody.Builder().add("feed id", "a&b").build();
        FormBody out = (FormBody) HttpBodyUtil.appendParams(body, params());
        assertEquals(2, out.size());
        assertEquals("feed id", out.name(0));
        assertEquals("a&b", out.value(0));
        // The params follow the existing fields, starting at index 1.
        assertEquals("_uid_", out.name(1));
        assertEquals("u1", out.value(1));
    }

    @Test
    public void jsonObjectIsMergedAndParamsWin() throws Exception {
        RequestBody body = RequestBody.create(MediaType.get("application/json"), "{\"a\":1,\"_uid_\":\"old\"}");
        RequestBody out = HttpBodyUtil.appendParams(body, params());
        JSONObject json = new JSONObject(text(out));
        assertEquals(1, json.getInt("a"));
        // The body already held _uid_ as "old"; the param's value replaces it, while the unrelated
        // field a is kept.
        assertEquals("u1", json.getString("_uid_"));
        // The rewritten body carries a charset that the original media type lacked.
        assertEquals("application/json; charset=UTF-8", out.contentType().toString());
    }

    @Test
    public void noBodyGivesTheParamsAsJson() throws Exception {
        assertEquals("{\"_uid_\":\"u1\"}", text(HttpBodyUtil.appendParams(null, params())));
    }

    @Test
    public void otherContentTypesAreLeftAlone() throws Exception {
        RequestBody body = RequestBody.create(MediaType.get("text/plain"), "x");
        assertSame(body, HttpBodyUtil.appendParams(body, params()));
    }
}
