// Stand-in for the device-security SDK that the face verification bundles (SecurityDevice under the
// face.security.device.api package; an outside service that no registry serves). It has no risk engine and
// reaches no server: init keeps the app key, the events reported through lp are kept until lx hands them
// on (here: drops them), and the session it gives holds no token.
package face.security.device.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FaceSecDevice {
    /** Read by the host to make sure the bundled class is loaded. */
    public static int a = 1;

    /** Session codes: 10000 is a session with a token; this stand-in answers one of these two. */
    public static final int CODE_NOT_INITED = 10001;
    public static final int CODE_NO_ENGINE = 10002;

    private static final FaceSecDevice instance = new FaceSecDevice();

    private String appKey;
    private final List<String> events = new ArrayList<>();

    public static FaceSecDevice getInstance() {
        return instance;
    }

    public synchronized void initWithOptions(Context context, String appKey, Map<String, String> options, SecurityInitListener listener) {
        init(context, appKey, listener);
    }

    public synchronized void init(Context context, String appKey, SecurityInitListener listener) {
        this.appKey = appKey;
        if (listener != null) {
            listener.onInitFinish(CODE_NO_ENGINE);
        }
    }

    public synchronized Session getSession() {
        return new Session(appKey == null ? CODE_NOT_INITED : CODE_NO_ENGINE, "");
    }

    /** Records one verification step (its code and data, which may be null) for the next hand-on. */
    public synchronized void lp(int code, String data) {
        events.add(code + ":" + (data == null ? "" : data));
    }

    /** Hands the recorded steps on to the SDK's server: there is none here, so they are dropped. */
    public synchronized void lx() {
        events.clear();
    }

    public static final class Session {
        public Integer code;
        public String session;

        public Session(Integer code, String session) {
            this.code = code;
            this.session = session;
        }
    }
}
