// Stand-in for the GL core utilities of the media SDK (com.core.glcore), which no registry serves.
// One shared Gson that reads JSON text or a reader into the given class, and writes an object as JSON; it also
// reads a JSON file's text.
package com.core.glcore.util;

import com.google.gson.Gson;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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

    /** The text of the file at path (UTF-8), or null when it can't be read. */
    public String jsonStringFromFile(Context context, String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
