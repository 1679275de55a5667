// Stand-in for the media SDK's live config service (the maker's remote config, which the first commit does
// not hold and which can't be reached here): it keeps the request parameters of each room and the configs
// set for each app id; a config request is answered as failed, since no config server is at hand.
package app.telemetry;

import java.util.HashMap;
import java.util.UUID;

public final class LiveConfigManager {
    public static final class InstanceHolder {
        public static final LiveConfigManager instance = new LiveConfigManager();
    }

    public static final class Holder {
        public static final LiveConfigManager INSTANCE = InstanceHolder.instance;
    }

    public interface ConfigResponseCallback {
        void onResponse(long flag, String message);
    }

    /** Log intervals and the report switch of an app's config. */
    public static final class LogParams {
        public long heartbeatInterval;
        public long flushInterval;
        public int reportFlag = 1;
    }

    public static final class ConfigResult {
        public LogParams params;
        public String appName;
        public String appVersion;
        public ConfigParser.RemoteConfig remoteConfig;
    }

    public static final class RoomConfig {
        public String roomId;
        public String userId;
        public String bizUserName;
        public String bizUserId;
        public String env;
        public String uuid;
        public ConfigResult config;
    }

    public String sdkVersion;
    private final HashMap<String, ConfigResult> configs = new HashMap<>();
    private final HashMap<String, String> keys = new HashMap<>();
    private final HashMap<String, RoomConfig> rooms = new HashMap<>();

    public final synchronized ConfigResult getConfig(String appId) {
        return appId == null ? null : configs.get(appId);
    }

    public final synchronized void putConfig(String appId, ConfigResult result, String key) {
        configs.put(appId, result);
        keys.put(appId, key);
    }

    public final synchronized String getKey(String appId) {
        String key = keys.get(appId);
        return key == null ? "" : key;
    }

    public final synchronized RoomConfig getRoomConfig(String roomId) {
        return rooms.get(roomId);
    }

    public final synchronized String getUuid(String roomId) {
        RoomConfig room = rooms.get(roomId);
        return room == null ? "" : room.uuid;
    }

    public final synchronized void cleanConfig() {
        rooms.clear();
        configs.clear();
        keys.clear();
    }

    public final void setRequestConfigParam(String roomId, String userId, String bizUserName, String bizUserId,
                                            String env, ConfigResponseCallback callback) {
        RoomConfig room = new RoomConfig();
        room.roomId = roomId;
        room.userId = userId;
        room.bizUserName = bizUserName;
        room.bizUserId = bizUserId;
        room.env = env;
        room.uuid = UUID.randomUUID().toString();
        synchronized (this) {
            rooms.put(roomId, room);
        }
        if (callback != null) {
            callback.onResponse(-1L, "config service unavailable");
        }
    }
}
