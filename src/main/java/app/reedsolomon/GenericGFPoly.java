/*
 * Holds a polynomial over a GaloisField as coefficients, highest degree first. The constructor
 * strips leading zeros, so the first coefficient is nonzero unless the polynomial is zero, stored
 * as {0}. isZero, addOrSubtract and toString all rely on that form. Addition XORs coefficients
 * aligned at the constant term, and toString writes each coefficient as a power of the field's
 * generator.
 */
package app.reedsolomon;

public final class GenericGFPoly {
    public final GaloisField field;
    public final int[] coefficients;

    public GenericGFPoly(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int coefficientsLength = coefficients.length;
        // Example: {0, 0, 3, 5} gives firstNonZero 2 and keeps {3, 5}, while {0, 0} becomes {0}.
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == coefficientsLength) {
                this.coefficients = new int[]{0};
                return;
            }
            int[] trimmed = new int[coefficientsLength - firstNonZero];
            this.coefficients = trimmed;
            System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmed.length);
            return;
        }
        // Without leading zeros the caller's own array is stored, so later writes to it change
        // this polynomial.
        this.coefficients = coefficients;
    }

    public final GenericGFPoly addOrSubtract(GenericGFPoly other) {
        // GaloisField does not override equals, so both polynomials must share the same field
        // instance.
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] higherDegree = this.coefficients;
        int[] lowerDegree = other.coefficients;
        if (higherDegree.length <= lowerDegree.length) {
            int[] temp = higherDegree;
            higherDegree = lowerDegree;
            lowerDegree = temp;
        }
        int[] sumDiff = new int[higherDegree.length];
        // Example: {1, 2, 3} plus {4, 5} gives lengthDiff 1, copies 1, then 2 ^ 4 = 6 and 3 ^ 5 =
        // 6, giving {1, 6, 6}. XOR serves for both addition and subtraction in this field.
        int lengthDiff = higherDegree.length - lowerDegree.length;
        System.arraycopy(higherDegree, 0, sumDiff, 0, lengthDiff);
        for (int i = lengthDiff; i < higherDegree.length; i++) {
            sumDiff[i] = higherDegree[i] ^ lowerDegree[i - lengthDiff];
        }
        return new GenericGFPoly(this.field, sumDiff);
    }

    public final boolean isZero() {
        // Reading only the first coefficient is enough because the constructor leaves a leading
        // zero only in {0}.
        return this.coefficients[0] == 0;
    }

    @Override
    public final String toString() {
        if (isZero()) {
            return "0";
        }
        int[] coefficients = this.coefficients;
        StringBuilder result = new StringBuilder((coefficients.length - 1) * 8);
        int degree = coefficients.length;
        // Walks from the highest degree down. In QR_FIELD, {1, 0, 2} prints x^2 with no
        // coefficient, skips the zero, then prints a for 2 (log 1), giving "x^2 + a".
        while (--degree >= 0) {
            int coefficient = coefficients[(coefficients.length - 1) - degree];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    if (degree == coefficients.length - 1) {
                        result.append("-");
                    } else {
                        result.append(" - ");
                    }
                    coefficient = -coefficient;
                } else if (result.length() > 0) {
                    result.append(" + ");
                }
                if (degree == 0 || coefficient != 1) {
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    int alphaPower = this.field.logTable[coefficient];
                    if (alphaPower == 0) {
                        result.append('1');
                    } else if (alphaPower == 1) {
                        result.append('a');
                    } else {
                        result.append("a^");
                        result.append(alphaPower);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }
}
