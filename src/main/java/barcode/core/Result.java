/*
 * Decoded barcode text plus optional metadata keyed by ResultMetadataType. The map stays null
 * until the first putMetadata call.
 */
package barcode.core;

import java.util.EnumMap;

public final class Result {
    public final String text;
    public EnumMap metadata;

    public Result(String text) {
        System.currentTimeMillis();
        this.text = text;
        this.metadata = null;
    }

    public final void putMetadata(ResultMetadataType resultMetadataType, Object value) {
        if (this.metadata == null) {
            this.metadata = new EnumMap(ResultMetadataType.class);
        }
        // A repeated key replaces its earlier value.
        this.metadata.put(resultMetadataType, value);
    }

    public final String toString() {
        return this.text;
    }

}
