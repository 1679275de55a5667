/*
 * Passes 2 to DeviceIdProvider and gives holder an empty 17-slot array.
 */
package text;

import app.push2.DeviceIdProvider;

public final class NullStringBuffer extends DeviceIdProvider {

    public NullStringBuffer() {
        super(2);
        super.holder = new String[17];
    }
}
