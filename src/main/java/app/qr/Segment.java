/*
 * Holds an int length and a byte array, both final and set once in the constructor.
 */
package app.qr;

public final class Segment {

    public final int length;
    public final byte[] bytes;

    public Segment(int length, byte[] bytes) {
        this.length = length;
        this.bytes = bytes;
    }
}
