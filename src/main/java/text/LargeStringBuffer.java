/*
 * Passes 2 to DeviceIdProvider and gives holder an empty 60-slot array.
 */
package text;

import app.push2.DeviceIdProvider;

public final class LargeStringBuffer extends DeviceIdProvider {

    public LargeStringBuffer() {
        super(2);
        super.holder = new String[60];
    }
}
