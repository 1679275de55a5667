/*
 * Bridges Kotlin's Random API onto a java.util.Random that each subclass supplies.
 */
package random;

import java.util.Random;

import org.jetbrains.annotations.NotNull;

public abstract class RandomSource extends kotlin.random.Random {
    @Override
    public final int nextInt() {
        return getRandom().nextInt();
    }

    @Override
    public final int nextBits(int bitCount) {
        // Keeps the top bitCount bits of a 32-bit value, so 8 bits gives 0..255. For bitCount 0
        // the shift of 32 acts as 0 in Java, and the mask from -bitCount >> 31, all ones for
        // positive counts and zero for 0, forces the result to 0.
        return getRandom().nextInt() >>> (32 - bitCount) & (-bitCount >> 31);
    }

    @NotNull
    public abstract Random getRandom();
}
