/*
 * Converts an ordered map with GsonRequestBodyConverter and writes the resulting body into a
 * buffer. It then checks the JSON text and the media type the body declares.
 */
package app.net.gson;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okio.Buffer;

import org.junit.Test;

public class GsonRequestBodyConverterTest {
    @Test
    public void writesTheValueAsUtf8Json() throws Exception {
        Gson gson = new Gson();
        // A LinkedHashMap keeps insertion order, so the expected JSON can fix feedId before text.
        Map<String, String> value = new LinkedHashMap<>();
        value.put("feedId", "f1");
        value.put("text", "好");
        GsonRequestBodyConverter<Map<String, String>> converter =
                new GsonRequestBodyConverter<>(gson, gson.getAdapter(new TypeToken<Map<String, String>>() {}));
        RequestBody body = converter.convert(value);
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        assertEquals("{\"feedId\":\"f1\",\"text\":\"好\"}", buffer.readUtf8());
        assertEquals("application/json; charset=UTF-8", body.contentType().toString());
    }
}
