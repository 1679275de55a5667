// Stand-in for the GL core utilities of the media SDK (com.core.glcore), which no registry serves.
// One shared Gson that reads JSON text or a reader into the given class, and writes an object as JSON.
package com.core.glcore.util;

import com.google.gson.Gson;

import java.io.Reader;

public final class JsonUtil {
    private static final JsonUtil INSTANCE = new JsonUtil();

    private final Gson gson = new Gson();

    private JsonUtil() {
    }

    public static JsonUtil getInstance() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(Reader reader, Class<T> type) {
        return gson.fromJson(reader, type);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
