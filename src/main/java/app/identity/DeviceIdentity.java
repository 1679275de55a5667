/*
 * Holds an encryption key, a uuid and a suffix for the device. It encrypts strings through the
 * MNative singleton and reads the uuid from the "ssconfig" preferences. The constructor records
 * the application as MediaUtils.launchContext when none is set yet, and getUuid relies on that
 * context.
 */
package app.identity;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.datastore.preferences.protobuf.f_2;

import app.device.MediaUtils;

import com.talvetra.momosec.jni.MNative;

/**
 * Represents the device's identity.
 */
public final class DeviceIdentity {
    
    public String key = null;
    public String uuid = null;
    public String suffix = null;

    public DeviceIdentity(Application application) {
        // Locking on MNative.class lets only one construction at a time check and set the shared
        // launch context.
        synchronized (MNative.class) {
            if (MediaUtils.launchContext == null) {
                MediaUtils.launchContext = application;
            }
            suffix = null;
        }
    }

    /**
     * Returns null when no key is set or when encryption throws. The key is passed through
     * MediaUtils.md5Of before reaching MNative's h method.
     */
    public final synchronized String encrypt(String data) {
        try {
            String currentKey = this.key;
            if (currentKey != null) {
                String md5Key = MediaUtils.md5Of(currentKey);
                return MNative.getInstance().h(data, md5Key);
            }
        } catch (Exception e) {
            // Silent failure
        }
        return null;
    }

    public final String getUuid() {
        if (this.uuid != null) {
            return this.uuid;
        }
        String currentSuffix = this.suffix;
        String prefKey;
        // A null or empty suffix selects the plain "uuid" key. Otherwise the key is built by f_2.d
        // from "uuid_" and the suffix.
        boolean isSuffixEmpty = !(currentSuffix != null && currentSuffix.length() > 0);
        if (isSuffixEmpty) {
            prefKey = "uuid";
        } else {
            prefKey = f_2.d("uuid_", currentSuffix);
        }
        SharedPreferences prefs = MediaUtils.launchContext.getSharedPreferences("ssconfig", 0);
        // "error" is the default for a missing entry and is turned into null. The value read is
        // not stored in the uuid field, so each call reads preferences again.
        String storedUuid = prefs.getString(prefKey, "error");
        if (storedUuid.equals("error")) {
            return null;
        }
        return storedUuid;
    }
}
