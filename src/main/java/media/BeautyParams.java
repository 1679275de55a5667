/*
 * Holds the beauty-effect parameter names, each with a default of 0, and turns a caller value into
 * an effective one by treating negatives as unset.
 */
package media;

import java.util.HashMap;
import java.util.HashSet;

public final class BeautyParams {
    public final HashMap<String, Float> defaults;
    public final HashSet<String> keys;

    public BeautyParams() {
        defaults = new HashMap<>();
        defaults.put("big_eye", 0F);
        defaults.put("thin_face", 0F);
        defaults.put("skin_smooth", 0F);
        defaults.put("skin_whitening", 0F);
        defaults.put("skin_ruddy", 0F);
        defaults.put("skin_sharpen", 0F);
        defaults.put("eye_brighten", 0F);
        defaults.put("teeth_whiten", 0F);
        defaults.put("remove_pouch", 0F);
        defaults.put("remove_nasolabial_floads", 0F);
        keys = new HashSet<>();
        keys.add("big_eye");
        keys.add("thin_face");
        keys.add("skin_smooth");
        keys.add("skin_whitening");
        keys.add("skin_ruddy");
        keys.add("skin_sharpen");
        keys.add("eye_brighten");
        keys.add("teeth_whiten");
        keys.add("remove_pouch");
        keys.add("remove_nasolabial_floads");
    }

    /**
     * A name not in the map also yields 0, the same as every listed default.
     */
    public final float getDefault(String key) {
        Float value = defaults.get(key);
        return null == value ? 0F : value;
    }

    /**
     * Any value at or above 0 is kept; a negative such as -1 falls back to the key's default,
     * which is 0 for all listed keys.
     */
    public final float resolveValue(float value, String key) {
        return value >= 0F ? value : getDefault(key);
    }
}
