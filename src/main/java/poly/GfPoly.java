package poly;

import galois.GaloisField;

/**
 * Polynomial over a galois.GaloisField: coefficients[0] is the highest-degree term, the last one
 * the constant term. Leading zeros are dropped, so {0,0,5,1} is kept as {5,1} and {0,0} as {0}.
 */
public final class GfPoly {
    public final GaloisField field;
    public final int[] coefficients;

    public GfPoly(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int first = 0;
        while (first < coefficients.length - 1 && coefficients[first] == 0) {
            first++;
        }
        int[] kept = new int[coefficients.length - first];
        System.arraycopy(coefficients, first, kept, 0, kept.length);
        this.coefficients = kept;
    }
}
