/*
 * Declares a final subclass of BaseDecoder that adds no members of its own.
 */
package metadata;

import decoder.BaseDecoder;

public final class MetadataDecoder extends BaseDecoder {
}
