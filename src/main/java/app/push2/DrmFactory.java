/*
 * Creates DRM session wrappers, falling back to a no-op implementation when the platform one can't
 * be built, and forwards listener events to FollowPageRequest. It also carries small string
 * helpers and a mapping from presence mode numbers 1 to 5 to their text names.
 */
package app.push2;

import android.media.UnsupportedSchemeException;

import java.util.UUID;

import app.callbacks.FollowPageRequest;
import app.dispatch3.ListenerSet;
import app.dispatch3.Log;
import app.proto.CommandCodes;
import com.eidlink.idocr.e.f7_2;
import drm.FrameworkMediaDrm;
import drm.MediaDrmWrapper;
import drm.NoopMediaDrm;
import drm.UnsupportedDrmException;

public final class DrmFactory implements ListenerSet.Event, MediaDrmWrapper.Provider {
    public DrmFactory(FollowPageRequest.EventTime eventTime, int value, long first, long second) {

    }

    public static int[] _values() {
        return CommandCodes.valuesFor(13);
    }

    public static int combine(int first, int second, f7_2 table, int third, int offset) {
        return table.a(first + second, third) + offset;
    }

    @Override
    public MediaDrmWrapper acquire(UUID uuid) {
        // Any Exception from the constructor, including an unsupported scheme, is wrapped, logged
        // as a warning and turned into a NoopMediaDrm, so callers get a usable object instead of
        // an exception.
        try {
            return new FrameworkMediaDrm(uuid);
        } catch (UnsupportedSchemeException exception) {
            try {
                throw new UnsupportedDrmException(exception);
            } catch (UnsupportedDrmException unused) {
                Log.warn("Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
                return new NoopMediaDrm();
            }
        } catch (Exception exception) {
            try {
                throw new UnsupportedDrmException(exception);
            } catch (UnsupportedDrmException unused2) {
                Log.warn("Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
                return new NoopMediaDrm();
            }
        }
    }

    public static androidx.media3.common.a_2.a_3 newBuilder(String value) {
        androidx.media3.common.a_2.a_3 builder = new androidx.media3.common.a_2.a_3();
        builder.e(value);
        return builder;
    }

    /**
     * Casts the event target to FollowPageRequest; any other type throws ClassCastException.
     */
    @Override
    public void invoke(Object obj) {
        ((FollowPageRequest) obj).onEvent();
    }

    public static String concat(String first, String second, int number) {
        return first + second + number;
    }

    /**
     * Appends to the caller's builder, so the builder keeps the added text; for "id=", 7 and ';'
     * it returns "id=7;".
     */
    public static String appendAndBuild(StringBuilder builder, int number, char suffix) {
        builder.append(number);
        builder.append(suffix);
        return new String(builder);
    }

    public static StringBuilder startBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * Maps 1 to 5 to presence names, for example 3 to "away"; any other value throws a
     * NullPointerException from throw null.
     */
    public static String presenceMode(int mode) {
        if (mode == 1) {
            return "chat";
        }
        if (mode == 2) {
            return "available";
        }
        if (mode == 3) {
            return "away";
        }
        if (mode == 4) {
            return "xa";
        }
        if (mode == 5) {
            return "dnd";
        }
        throw null;
    }

    /**
     * Same mapping, but an unknown mode returns the literal text "null" rather than throwing.
     */
    public static String presenceModeToString(int mode) {
        if (mode == 1) {
            return "chat";
        }
        if (mode == 2) {
            return "available";
        }
        if (mode == 3) {
            return "away";
        }
        if (mode == 4) {
            return "xa";
        }
        return mode == 5 ? "dnd" : "null";
    }
}
