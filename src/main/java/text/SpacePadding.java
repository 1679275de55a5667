/*
 * Passes 2 to DeviceIdProvider and fills holder with eight single-space strings.
 */
package text;

import app.push2.DeviceIdProvider;

public final class SpacePadding extends DeviceIdProvider {

    public SpacePadding() {
        super(2);
        super.holder = new String[]{" ", " ", " ", " ", " ", " ", " ", " "};
    }
}
