/*
 * Growable sequence of bits packed 32 per int word, filled only by appending. Bit i lives in word
 * i / 32 at position i & 31, so each word's lowest-order bit is its earliest bit. size counts the
 * appended bits, while the word array may hold more. Appending grows the array on demand, and get,
 * equals, hashCode and toString read the packed words directly.
 */
package bits;

import java.util.Arrays;

public final class BitArray implements Cloneable {

    public int[] bits;
    public int size = 0;

    public BitArray() {
        this.bits = new int[1];
    }

    public BitArray(int[] bits, int size) {
        this.bits = bits;
        this.size = size;
    }

    public final void appendBit(boolean bit) {
        ensureCapacity(this.size + 1);
        if (bit) {
            int[] words = this.bits;
            int index = this.size;
            int wordIndex = index / 32;
            // OR sets the bit. A false bit writes nothing and relies on that position already
            // being zero.
            words[wordIndex] = (1 << (index & 31)) | words[wordIndex];
        }
        this.size++;
    }

    public final void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        ensureCapacity(this.size + numBits);
        while (numBits > 0) {
            // Takes value's bits from the most significant down: value 5 with numBits 3 appends 1,
            // 0, 1.
            appendBit(((value >> (numBits + -1)) & 1) == 1);
            numBits--;
        }
    }

    public final void ensureCapacity(int capacity) {
        if (capacity > (this.bits.length << 5)) {
            // Rounds up to whole words: a capacity of 33 needs (33 + 31) / 32 = 2 words, and the
            // old words are copied to the front.
            int[] newBits = new int[((capacity + 31) / 32)];
            int[] oldBits = this.bits;
            System.arraycopy(oldBits, 0, newBits, 0, oldBits.length);
            this.bits = newBits;
        }
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return new BitArray(this.bits.clone(), this.size);
    }

    public final boolean get(int index) {
        return ((1 << (index & 31)) & this.bits[index / 32]) != 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BitArray)) {
            return false;
        }
        BitArray other = (BitArray) obj;
        return this.size == other.size && Arrays.equals(this.bits, other.bits);
    }

    @Override
    public final int hashCode() {
        return (this.size * 31) + Arrays.hashCode(this.bits);
    }

    @Override
    public final String toString() {
        // Reserves one character per bit plus one space per started group of 8, since a space is
        // written before bits 0, 8, 16 and so on.
        StringBuilder sb = new StringBuilder(this.size + 1 + (this.size / 8));
        for (int index = 0; index < this.size; index++) {
            if ((index & 7) == 0) {
                sb.append(' ');
            }
            sb.append(get(index) ? 'X' : '.');
        }
        return sb.toString();
    }
}
