/*
 * Maps numeric camera error codes to readable messages, filled once when the class loads.
 */
package app.camera4;

import java.util.HashMap;

/**
 * The map is raw and public, so callers must cast values to String, and an unknown code gives
 * null.
 */
public final class ErrorMessages {

    // Error code -> message
    public final static HashMap errorMessages = new HashMap<Integer, String>();

    static {
        // Codes run contiguously from 1 to 11.
        errorMessages.put(1, "Open Camera Error");
        errorMessages.put(2, "Start Preview Error");
        errorMessages.put(3, "Start Camera Preview Error");
        errorMessages.put(4, "Open Camera  Adjust Orietation Error");
        errorMessages.put(5, "Switch Camera Error");
        errorMessages.put(6, "Camera Check Is Front Error");
        errorMessages.put(7, "Camera Check  ERROR_KEY_ISSUPPORT_FLASH Error");
        errorMessages.put(8, "Open Camera Torch  Error");
        errorMessages.put(9, "Close Camera Torch Error");
        errorMessages.put(10, "Camera Check  AE Mode Error");
        errorMessages.put(11, "Camera Set flash mode Error");
    }
}
