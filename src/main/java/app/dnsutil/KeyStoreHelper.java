package app.dnsutil;

import android.content.Context;

import java.security.KeyStore;

/**
 * The key store of the HTTP DNS client: the platform's default type, opened empty for this
 * process. Null when the platform has no such store.
 */
public final class KeyStoreHelper {
    private KeyStoreHelper() {
    }

    public static KeyStore loadKeyStore(Context context) {
        try {
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            store.load(null, null);
            return store;
        } catch (Exception e) {
            return null;
        }
    }
}
