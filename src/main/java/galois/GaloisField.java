/*
 * Builds exponent and log tables for a binary Galois field from a primitive polynomial with
 * generator 2, and uses them to multiply and invert elements. The static block constructs several
 * fields and keeps only the 256-element field over 285 as qrField.
 */
package galois;

import poly.GfPoly;

public final class GaloisField {

  public static final GaloisField qrField;

  static {
    new GaloisField(4201, 4096, 1);
    new GaloisField(1033, 1024, 1);
    new GaloisField(67, 64, 1);
    new GaloisField(19, 16, 1);
    qrField = new GaloisField(285, 256, 0); // x^8 + x^4 + x^3 + x^2 + 1
    new GaloisField(301, 256, 1);
  }

  public final int size;
  public final GfPoly one;
  public final int[] logTable;
  public final int primitive;
  public final int[] expTable;
  public final GfPoly zero;
  public final int generatorBase;
  public GaloisField(int primitive, int size, int b) {
    this.primitive = primitive;
    this.size = size;
    this.generatorBase = b;

    expTable = new int[size];
    logTable = new int[size];
    int x = 1;
    for (int i = 0; i < size; i++) {
      expTable[i] = x;
      x *= 2; // we're assuming the generator alpha is 2
      if (x >= size) {
        // Worked case with size 16 and primitive 19: doubling 8 gives 16, XOR with 19 gives 3, and
        // masking with 15 keeps 3, so expTable[4] is 3.
        x ^= primitive;
        x &= size - 1;
      }
    }
    for (int i = 0; i < size - 1; i++) {
      logTable[expTable[i]] = i;
    }
    // logTable[0] == 0 but this should never be used
    zero = new GfPoly(this, new int[]{0});
    one = new GfPoly(this, new int[]{1});
  }

  public final int inverse(int a) {
    if (a == 0) {
      throw new ArithmeticException();
    }
    // Since alpha^(size-1) is 1, the inverse of alpha^k is alpha^(size-1-k). In the 256-element
    // field, for example, the element with log 1 maps to expTable[254].
    return expTable[size - logTable[a] - 1];
  }

  @Override
  public final String toString() {
    return (new StringBuilder())
        .append(Integer.toHexString(primitive)).append(',')
        .append(size).append(')').toString();
  }

  public final int multiply(int a, int b) {
    if (a == 0 || b == 0) {
      return 0;
    }
    // Logs are added modulo size-1 because the nonzero elements form a cyclic group of that order.
    // Zero has no log, which is why it returns early.
    return expTable[(logTable[a] + logTable[b]) % (size - 1)];
  }

}
