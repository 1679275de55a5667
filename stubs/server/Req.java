// Part of the stand-in for the app's backend (see GartalorServer): one request as the app sends it,
// a JSON, form or multipart body plus the SESSIONID cookie, read into plain values.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    /** One uploaded file part. */
    static final class Part {
        final String name;
        final String filename;
        final String type;
        final byte[] bytes;

        Part(String name, String filename, String type, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.type = type;
            this.bytes = bytes;
        }
    }

    final String path;
    final String method;
    final Map<String, JsonElement> params = new LinkedHashMap<>();
    final List<Part> files = new ArrayList<>();
    final byte[] body;
    final String contentType;
    final String sessionId;
    private final Store store;

    Req(HttpExchange exchange, String path, Store store) throws IOException {
        this.path = path;
        this.store = store;
        this.method = exchange.getRequestMethod();
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        contentType = type == null ? "" : type;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            readForm(query);
        }
        String lower = contentType.toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (lower.startsWith("multipart/")) {
            readMultipart(lower.contains("boundary=") ? contentType.substring(lower.indexOf("boundary=") + 9).replace("\"", "").split(";")[0] : "");
        } else if (lower.contains("x-www-form-urlencoded")) {
            readForm(text);
        } else if (text.startsWith("{")) {
            try {
                JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    params.put(e.getKey(), e.getValue());
                }
            } catch (RuntimeException ignored) {
                // not JSON after all: only the raw body is kept
            }
        }
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        String sid = null;
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("SESSIONID")) {
                    sid = kv[1];
                }
            }
        }
        sessionId = sid;
    }

    private void readForm(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            String key = URLDecoder.decode(kv[0], StandardCharsets.UTF_8);
            String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            params.put(key, new com.google.gson.JsonPrimitive(value));
        }
    }

    private void readMultipart(String boundary) {
        if (boundary.isEmpty()) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = headerValue(headers, "name");
            String filename = headerValue(headers, "filename");
            String partType = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    partType = line.substring(13).trim();
                }
            }
            if (filename != null) {
                files.add(new Part(name, filename, partType, content));
            } else if (name != null) {
                params.put(name, new com.google.gson.JsonPrimitive(new String(content, StandardCharsets.UTF_8)));
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The first of the given keys that the app sent, as text; null when none was sent. */
    String str(String... keys) {
        for (String key : keys) {
            JsonElement e = params.get(key);
            if (e != null && !e.isJsonNull()) {
                String v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
                if (!v.isEmpty()) {
                    return v;
                }
            }
        }
        return null;
    }

    String or(String key, String fallback) {
        String v = str(key);
        return v == null ? fallback : v;
    }

    /** A value the app's call must carry; its absence is an error answer. */
    String need(String... keys) {
        String v = str(keys);
        if (v == null) {
            throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "缺少参数 " + keys[0]);
        }
        return v;
    }

    int num(String key, int fallback) {
        String v = str(key);
        if (v == null) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    boolean flag(String key, boolean fallback) {
        String v = str(key);
        return v == null ? fallback : v.equals("true") || v.equals("1");
    }

    /** A list value: a JSON array, a string holding a JSON array, or comma-separated text. */
    List<String> list(String... keys) {
        List<String> out = new ArrayList<>();
        for (String key : keys) {
            JsonElement e = params.get(key);
            if (e == null || e.isJsonNull()) {
                continue;
            }
            JsonArray array = null;
            if (e.isJsonArray()) {
                array = e.getAsJsonArray();
            } else {
                String s = e.getAsString().trim();
                if (s.startsWith("[")) {
                    try {
                        array = JsonParser.parseString(s).getAsJsonArray();
                    } catch (RuntimeException ignored) {
                        array = null;
                    }
                } else if (!s.isEmpty()) {
                    out.addAll(Arrays.asList(s.split(",")));
                }
            }
            if (array != null) {
                for (JsonElement item : array) {
                    out.add(item.isJsonPrimitive() ? item.getAsString() : item.toString());
                }
            }
            if (!out.isEmpty()) {
                break;
            }
        }
        return out;
    }

    /** The logged-in user of this request's SESSIONID; an error answer when there is none. */
    Store.User user() {
        Store.User u = sessionId == null ? null : store.userOfSession(sessionId);
        if (u == null && sessionId != null && GartalorServer.ENDED_SESSIONS.contains(sessionId)) {
            // The session of a server that has stopped: this call was meant for that server, and
            // its 410001 would end the session of this one.
            throw new GartalorServer.Unanswered();
        }
        if (u == null) {
            throw new GartalorServer.ApiError(GartalorServer.NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        return u;
    }

    /** The logged-in user, or null for calls that work before login. */
    Store.User userOrNull() {
        return sessionId == null ? null : store.userOfSession(sessionId);
    }

    /** The user named by remoteId/userId, falling back to the caller. */
    Store.User target(Store.User self) {
        String id = str("remoteId", "userId", "uid");
        if (id == null || (self != null && id.equals(self.userId))) {
            if (self == null) {
                throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "缺少参数 remoteId");
            }
            return self;
        }
        Store.User u = store.users.get(id);
        if (u == null) {
            throw new GartalorServer.ApiError(GartalorServer.NOT_FOUND, "用户不存在");
        }
        return u;
    }
}
