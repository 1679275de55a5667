package app.push3;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push client's own key-value store: the encrypted push token and the key it was sealed with,
 * in a preferences file of their own. Without a context there is no store (preferences is null).
 */
public final class VivoIdSource {
    public final SharedPreferences preferences;

    public VivoIdSource(Context context) {
        preferences = context == null ? null : context.getSharedPreferences("push_token_store", Context.MODE_PRIVATE);
    }

    public boolean save(String key, String value) {
        return preferences != null && preferences.edit().putString(key, value).commit();
    }

    public void remove(String key) {
        if (preferences != null) {
            preferences.edit().remove(key).commit();
        }
    }
}
