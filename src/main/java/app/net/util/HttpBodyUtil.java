/*
 * Adds extra string parameters to an OkHttp request body, choosing the method by the body's kind.
 * Form and multipart bodies are rebuilt with the old entries first and the new ones after. A JSON
 * body is parsed, updated and re-encoded. A body with no content type is replaced by a JSON object
 * of the parameters alone. Any other body, or a JSON body that does not parse as an object, comes
 * back unchanged.
 */
package app.net.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONObject;

public final class HttpBodyUtil {
    /**
     * Entries are added in the map's insertion order. For forms and multipart, a key already
     * present is not replaced but added again: a=1 plus {a:2, b:3} gives a=1&a=2&b=3.
     */
    public static RequestBody appendParams(RequestBody requestBody, LinkedHashMap<String, String> linkedHashMap) throws IOException {
        if (requestBody instanceof FormBody) {
            FormBody formBody = (FormBody) requestBody;
            FormBody.Builder requestParamsBuilder = new FormBody.Builder();
            int i12 = 0;
            if (formBody != null) {
                // Copy the existing fields, then the extra params
                while (true) {
                    if (i12 >= formBody.size()) {
                        break;
                    }
                    String str = formBody.name(i12);
                    String value = formBody.value(i12);
                    requestParamsBuilder.add(str, value);
                    i12++;
                }
            }
            for (Map.Entry<String, String> entry : linkedHashMap.entrySet()) {
                requestParamsBuilder.add(entry.getKey(), entry.getValue());
            }
            return requestParamsBuilder.build();
        }
        if (requestBody instanceof MultipartBody) {
            MultipartBody multipartBody = (MultipartBody) requestBody;
            MultipartBody.Builder builder = new MultipartBody.Builder();
            // The new builder makes its own boundary and is forced to the form type, so only the
            // original parts carry over, not its boundary or multipart subtype.
            builder.setType(MultipartBody.FORM);
            if (multipartBody != null) {
                for (MultipartBody.Part part : multipartBody.parts()) {
                    builder.addPart(part);
                }
            }
            for (Map.Entry<String, String> entry2 : linkedHashMap.entrySet()) {
                builder.addFormDataPart(entry2.getKey(), entry2.getValue());
            }
            return builder.build();
        }
        MediaType mediaType;
        if (requestBody != null) {
            mediaType = requestBody.contentType();
        } else {
            mediaType = null;
        }
        // Only application/json matches, whatever its charset parameter; a type such as text/json
        // falls through and is returned unchanged.
        if (mediaType != null && mediaType.type().equals("application") && mediaType.subtype().equals("json")) {
            try {
                Buffer buffer = new Buffer();
                // Writing into an in-memory Buffer reads the whole body so it can be parsed; it is
                // decoded as UTF-8 whatever charset it declares.
                requestBody.writeTo(buffer);
                String g02 = buffer.readString(StandardCharsets.UTF_8);
                JSONObject jSONObject = new JSONObject(g02);
                for (String next : linkedHashMap.keySet()) {
                    // JSONObject.put overwrites, so unlike the form case a repeated key takes the
                    // new value: {"a":1} with {a:"2"} gives {"a":"2"}, and every added value is a
                    // string.
                    jSONObject.put(next, linkedHashMap.get(next));
                }
                return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), jSONObject.toString());
            } catch (Exception unused) {
                // Not a JSON object: keep the original body
            }
        }
        // This branch also covers a null requestBody; a non-null body with no content type loses
        // its own content, and an empty map yields {}.
        if (mediaType == null) {
            // No content type: send the params as a JSON body
            Buffer buffer2 = new Buffer();
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(buffer2.outputStream(), StandardCharsets.UTF_8);
            JsonWriter f12 = new Gson().newJsonWriter(outputStreamWriter);
            new Gson().getAdapter(TypeToken.get(Map.class)).write(f12, linkedHashMap);
            // Closing flushes the writer's buffered characters into buffer2; reading before this
            // could return fewer bytes or none.
            f12.close();
            return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), buffer2.readByteString());
        }
        // Reached for any other content type, where the params are not added, and for JSON that
        // failed to parse.
        return requestBody;
    }
}
