/*
 * Process-wide settings object holding an edit section and a recorder section, whose JSON keys
 * Gson maps through SerializedName. getInstance creates it lazily with double-checked locking, and
 * the volatile field lets other threads see the finished object. Each getter creates an empty
 * section on first use, so neither returns null.
 */
package settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class AppSettings implements Serializable {
    public static volatile AppSettings instance;

    @SerializedName("edit_info")
    public EditInfo editInfo;
    @SerializedName("recoder_info")
    public RecorderInfo recorderInfo;

    public static AppSettings getInstance() {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings();
                }
            }
        }
        return instance;
    }

    public final EditInfo getEditInfo() {
        if (this.editInfo == null) {
            this.editInfo = new EditInfo();
        }
        return this.editInfo;
    }

    public final RecorderInfo getRecorderInfo() {
        if (this.recorderInfo == null) {
            this.recorderInfo = new RecorderInfo();
        }
        return this.recorderInfo;
    }
}
