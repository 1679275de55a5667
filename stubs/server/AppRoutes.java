// Part of the stand-in for the app's backend (see GartalorServer): app config, splash, version,
// cold start, uploads of avatars, images, videos and chat media (kept with their bytes and served
// back under /resource/), and the report, log and update hosts the app names.
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static server.Store.mapOf;

final class AppRoutes {
    private AppRoutes() {
    }

    static void register(GartalorServer s) {
        Store st = s.data();

        s.route("gartalor/app/config", r -> new LinkedHashMap<>(st.appConfig));
        s.route("gartalor/start/splashScreenConfig", r -> mapOf("lists", new ArrayList<>(st.splashes)));
        s.route("gartalor/start/version", r -> mapOf("versionTipVo", st.latestVersion));
        s.route("gartalor/start/coldStart", r -> {
            Store.User me = r.userOrNull();
            if (me == null) {
                return mapOf("openDNS", 0, "inner", false);
            }
            me.lastOnline = System.currentTimeMillis();
            return mapOf("imToken", "im_" + r.sessionId, "userId", me.userId, "openDNS", 0, "inner", false);
        });

        s.route("gartalor/upload/avatar", r -> uploadModel(st, store(st, r, "avatar")));
        s.route("gartalor/upload/feedImage", r -> uploadModel(st, store(st, r, "feedImage")));
        s.route("gartalor/upload/chatImage", r -> chatMedia(st, store(st, r, "chatImage")));
        s.route("gartalor/upload/chatVideo", r -> chatMedia(st, store(st, r, "chatVideo")));
        s.route("gartalor/upload/feedVideo", r -> {
            // Block upload: each call carries one block at offset of a file of the given length;
            // the file is kept once all its bytes have arrived.
            Store.User me = r.user();
            Req.Part part = filePart(r);
            String uuid = r.need("uuid");
            long length = Long.parseLong(r.need("length"));
            long offset = Long.parseLong(r.or("offset", "0"));
            Store.Upload up = st.partialUploads.computeIfAbsent(uuid, k -> {
                Store.Upload u = new Store.Upload();
                u.guid = UUID.randomUUID().toString().replace("-", "");
                u.owner = me.userId;
                u.length = length;
                u.bytes = new byte[(int) length];
                return u;
            });
            if (offset < 0 || offset + part.bytes.length > up.bytes.length) {
                throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "分片越界");
            }
            System.arraycopy(part.bytes, 0, up.bytes, (int) offset, part.bytes.length);
            up.length -= part.bytes.length;
            up.scene = r.or("scene", "feedVideo");
            up.type = r.or("mediaType", part.type);
            up.extension = extension(part.filename);
            Map<String, Object> out = uploadModel(st, up);
            if (up.length <= 0) {
                st.partialUploads.remove(uuid);
                st.uploads.put(up.guid, up);
                out.put("url", st.fileUrl(up.guid));
                out.put("cover", st.fileUrl(up.guid));
                out.put("thumbnail", st.fileUrl(up.guid));
            } else {
                out.remove("url");
            }
            return out;
        });
        s.route("resource", r -> {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1);
            int dot = name.indexOf('.');
            Store.Upload up = st.uploads.get(dot < 0 ? name : name.substring(0, dot));
            if (up == null) {
                return new GartalorServer.Raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            }
            return new GartalorServer.Raw(200, up.type, up.bytes);
        });

        s.route("gartalor/log/debugTrace", r -> log(st, r, "debugTrace"));
        s.route("gartalor/log/deviceInfo", r -> {
            Map<String, Object> device = mapOf("oaid", r.str("oaid"), "androidid", r.str("androidid"),
                    "nativeUA", r.str("nativeUA"), "isLaunch", r.str("isLaunch"), "time", System.currentTimeMillis());
            st.devices.put(r.or("androidid", r.or("_uid_", "")), device);
            return log(st, r, "deviceInfo");
        });
        // Hosts other than the API host, all pointed here by the same setting.
        s.route("api/clientLog/uploadv2", r -> log(st, r, "clientLog"));
        s.route("login/index/logs", r -> log(st, r, "loginLog"));
        s.route("api/media/slalog", r -> log(st, r, "slaLog"));
        s.route("app/point/report/saveSchemaBatch/noencrypt/client_point", r -> log(st, r, "pointReport"));
        s.route("hertown/point/report/saveSchemaBatch/noencrypt/datainf_hellodata_client_point", r -> log(st, r, "pointReport"));
        s.route("hertown/point/report/noencrypt/save", r -> log(st, r, "pointSave"));
        s.route("javapoints/m/point/report/saveSchemaBatch", r -> log(st, r, "pointReport"));
        s.route("hertown/points/validation/register/noencrypt/registerDeviceId", r -> registerDevice(st, r));
        s.route("javapoints/validation/register", r -> registerDevice(st, r));
        GartalorServer.Route elements = r -> {
            // The element events the report SDK should track: those its own reports named so far.
            List<Object> events = new ArrayList<>();
            for (Map<String, Object> entry : st.logs) {
                if ("pointReport".equals(entry.get("kind")) && entry.get("elementId") != null) {
                    events.add(mapOf("eventType", entry.get("eventType"), "elementId", entry.get("elementId")));
                }
            }
            return events;
        };
        s.route("hertown/point/report/noencrypt/getElements", elements);
        s.route("javapoints/m/point/report/getElements", elements);
        s.route("v4/config/ext/checkUpdate", r -> mapOf("versionTipVo", st.latestVersion));
    }

    static Req.Part filePart(Req r) {
        if (r.files.isEmpty()) {
            throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "缺少文件");
        }
        return r.files.get(0);
    }

    static Store.Upload store(Store st, Req r, String scene) {
        Store.User me = r.user();
        Req.Part part = filePart(r);
        Store.Upload up = new Store.Upload();
        up.guid = UUID.randomUUID().toString().replace("-", "");
        up.owner = me.userId;
        up.scene = scene;
        up.bytes = part.bytes;
        up.length = part.bytes.length;
        up.type = part.type;
        up.extension = extension(part.filename);
        readSize(up);
        st.uploads.put(up.guid, up);
        return up;
    }

    static String extension(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        return dot < 0 ? "" : filename.substring(dot + 1).toLowerCase();
    }

    /** Width and height of a PNG, GIF or JPEG upload, read from its header. */
    static void readSize(Store.Upload up) {
        byte[] b = up.bytes;
        if (b.length > 24 && (b[0] & 0xff) == 0x89 && b[1] == 'P') {
            up.width = be(b, 16, 4);
            up.height = be(b, 20, 4);
        } else if (b.length > 10 && b[0] == 'G' && b[1] == 'I') {
            up.width = (b[6] & 0xff) | (b[7] & 0xff) << 8;
            up.height = (b[8] & 0xff) | (b[9] & 0xff) << 8;
        } else if (b.length > 4 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            int i = 2;
            while (i + 9 < b.length && (b[i] & 0xff) == 0xff) {
                int marker = b[i + 1] & 0xff;
                if (marker >= 0xc0 && marker <= 0xc3) {
                    up.height = be(b, i + 5, 2);
                    up.width = be(b, i + 7, 2);
                    return;
                }
                i += 2 + be(b, i + 2, 2);
            }
        }
    }

    static int be(byte[] b, int at, int n) {
        int v = 0;
        for (int i = 0; i < n; i++) {
            v = v << 8 | (b[at + i] & 0xff);
        }
        return v;
    }

    /** UploadModel / UploadVideoModel (MediaItem): filename is the guid the app sends back. */
    static Map<String, Object> uploadModel(Store st, Store.Upload up) {
        return mapOf("filename", up.guid, "url", st.fileUrl(up.guid), "extension", up.extension,
                "width", up.width, "height", up.height, "duration", up.duration == 0 ? null : String.valueOf(up.duration));
    }

    static Map<String, Object> chatMedia(Store st, Store.Upload up) {
        return mapOf("filename", up.guid, "url", st.fileUrl(up.guid), "thumbnail", st.fileUrl(up.guid),
                "cover", st.fileUrl(up.guid), "duration", (double) up.duration, "width", up.width, "height", up.height);
    }

    /** Keeps what a log or report host received: the params, or the raw body when it has none. */
    static Object log(Store st, Req r, String kind) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("kind", kind);
        entry.put("time", System.currentTimeMillis());
        for (String key : r.params.keySet()) {
            entry.put(key, r.str(key));
        }
        if (r.body.length > 0 && (r.params.isEmpty() || r.contentType.startsWith("application/octet-stream"))) {
            entry.put("body", r.body.clone());
        }
        st.logs.add(entry);
        return null;
    }

    static Object registerDevice(Store st, Req r) {
        String deviceId = r.need("deviceId", "device_id", "uuid", "_uid_");
        Map<String, Object> device = st.devices.computeIfAbsent(deviceId, k -> new LinkedHashMap<>());
        for (String key : r.params.keySet()) {
            device.put(key, r.str(key));
        }
        log(st, r, "registerDevice");
        return mapOf("deviceId", deviceId);
    }
}
