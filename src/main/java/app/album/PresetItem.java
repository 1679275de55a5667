/*
 * Holds a preset entry: its key, title, subtitle, type tag and progress. The constructor used
 * decides the type: "type_micro" for title and key, "type_makeup" when a subtitle is given, and no
 * type for the key-only form.
 */
package app.album;

@SuppressWarnings({"unused"})
public final class PresetItem {
    public final String key;
    public String title;
    public String subtitle;
    public String type;
    public float progress;

    public PresetItem(String key) {
        this.key = key;
    }

    public PresetItem(String title, String key) {
        this.type = "type_micro";
        this.title = title;
        this.key = key;
    }

    public PresetItem(String title, String key, String subtitle) {
        this.type = "type_makeup";
        this.title = title;
        this.key = key;
        this.subtitle = subtitle;
    }

}
