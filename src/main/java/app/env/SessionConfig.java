/*
 * Backs the session store with UserSession, reading login state and user id live from it. It
 * exposes a fixed set of three key names as the keys to keep and ignores clear and reset events.
 */
package app.env;

import app.datastore.SessionStore;

import app.login.UserSession;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class SessionConfig implements SessionStore {
    @NotNull
    public final Set<String> keepKeys;

    public SessionConfig() {
        // mapCapacity(3) sizes the set so its three entries fit without a rehash, and the linked
        // set keeps insertion order.
        LinkedHashSet<String> keys = new LinkedHashSet<>(MapsKt.mapCapacity(3));
        kotlin.collections.CollectionsKt.addAll(keys, new String[]{"is_agree_privacy", "tie_session_sksbws", "tie_user_id_fsiwe"});
        this.keepKeys = keys;
    }

    @Override
    public final boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }

    @NotNull
    @Override
    public final Set<String> getKeepKeys() {
        return keepKeys;
    }

    @NotNull
    @Override
    public final String getUserId() {
        String userId = UserSession.getUserId();
        // An empty id maps to "no_user", so "" gives "no_user" while "42" stays "42".
        return userId.length() > 0 ? userId : "no_user";
    }

    @Override
    public final void onClear() {
        // No implement.
    }

    @Override
    public final void onReset() {
        // No implement.
    }
}
