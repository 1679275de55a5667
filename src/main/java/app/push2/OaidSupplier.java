package app.push2;

/**
 * A source of the device's OAID (open anonymous device id), such as a vendor's id provider.
 */
public interface OaidSupplier {
    /** True when the device offers an OAID through this source. */
    boolean isSupported();

    /** The OAID, or null when it can't be read. */
    String getOaid();
}
