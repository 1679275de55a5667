package app.net.util;

import b00.FormBody;
import b00.MediaType;
import b00.MultipartBody;
import b00.RequestBody;
import b00.a0_2;
import b00.s_2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import l00.Buffer;
import l00.h_2;

import org.json.JSONObject;

public final class HttpBodyUtil {
    /**
     * Returns a body carrying the given params on top of the existing content. Form and multipart
     * bodies are rebuilt, JSON objects are merged, a body without a content type is replaced by
     * the params as JSON, and anything else is returned unchanged.
     */
    public static RequestBody appendParams(RequestBody requestBody, LinkedHashMap<String, String> linkedHashMap) throws IOException {
        if (requestBody instanceof FormBody) {
            FormBody formBody = (FormBody) requestBody;
            FormBody.Builder requestParamsBuilder = new FormBody.Builder();
            int i12 = 0;
            if (formBody != null) {
                // Copy the existing fields, then the extra params
                while (true) {
                    List<String> list = formBody.a;
                    if (i12 >= list.size()) {
                        break;
                    }
                    String str = list.get(i12);
                    String value = formBody.b.get(i12);
                    requestParamsBuilder.a(s_2.m(0, str, str.length(), true), s_2.m(0, value, value.length(), true));
                    i12++;
                }
            }
            for (Map.Entry<String, String> entry : linkedHashMap.entrySet()) {
                requestParamsBuilder.a(entry.getKey(), entry.getValue());
            }
            return requestParamsBuilder.b();
        }
        if (requestBody instanceof MultipartBody) {
            MultipartBody multipartBody = (MultipartBody) requestBody;
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.d(MultipartBody.f);
            if (multipartBody != null) {
                for (MultipartBody.Part part : multipartBody.c) {
                    builder.b(part);
                }
            }
            for (Map.Entry<String, String> entry2 : linkedHashMap.entrySet()) {
                builder.a(entry2.getKey(), entry2.getValue());
            }
            return builder.c();
        }
        MediaType mediaType;
        if (requestBody != null) {
            mediaType = requestBody.b();
        } else {
            mediaType = null;
        }
        // The subtype must be exactly json, so a type such as application/problem+json is not
        // merged.
        if (mediaType != null && mediaType.b_4.equals("application") && mediaType.c.equals("json")) {
            try {
                Buffer buffer = new Buffer();
                // The whole body is read into memory so it can be parsed.
                requestBody.f(buffer);
                String g02 = buffer.g0(StandardCharsets.UTF_8);
                JSONObject jSONObject = new JSONObject(g02);
                for (String next : linkedHashMap.keySet()) {
                    // A param overwrites a JSON key of the same name. The rebuilt body always
                    // declares UTF-8.
                    jSONObject.put(next, linkedHashMap.get(next));
                }
                return RequestBody.c(MediaType.b("application/json; charset=UTF-8"), jSONObject.toString());
            } catch (Exception unused) {
                // Not a JSON object: keep the original body
            }
        }
        // This also covers a null requestBody, which yields a body holding only the params.
        if (mediaType == null) {
            // No content type: send the params as a JSON body
            Buffer buffer2 = new Buffer();
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new h_2(buffer2), StandardCharsets.UTF_8);
            JsonWriter f12 = new Gson().newJsonWriter(outputStreamWriter);
            // Keeps insertion order, so {a=1, b=2} becomes {"a":"1","b":"2"}.
            new Gson().getAdapter(TypeToken.get(Map.class)).write(f12, linkedHashMap);
            // Closing flushes the writer into the buffer. Reading the buffer before this could
            // give partial output.
            f12.close();
            return new a0_2(MediaType.b("application/json; charset=UTF-8"), buffer2.u());
        }
        return requestBody;
    }
}
