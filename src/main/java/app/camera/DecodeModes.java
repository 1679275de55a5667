/*
 * Marker interface that only nests the two decode mode constants.
 */
package app.camera;

public interface DecodeModes {

    enum DecodeMode {
        HARD_DECODE, SOFT_DECODE,
    }

}
