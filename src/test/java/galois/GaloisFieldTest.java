/*
 * Checks the QR code field GaloisField.qrField: its exponent table, multiplication, the inverses
 * of all 255 nonzero elements, and that zero has no inverse.
 */
package galois;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GaloisFieldTest {

    @Test
    public void qrFieldMultipliesAndInverts() {
        GaloisField field = GaloisField.qrField;
        // 2^8 reduced by x^8 + x^4 + x^3 + x^2 + 1 is 29.
        assertEquals(29, field.expTable[8]);
        // 16 is 2^4, so 16 times 16 is 2^8, the same 29 as expTable[8].
        assertEquals(29, field.multiply(16, 16));
        for (int a = 1; a < 256; a++) {
            assertEquals(1, field.multiply(a, field.inverse(a)));
        }
        assertEquals(0, field.multiply(0, 7));
        assertEquals(1, field.one.coefficients[0]);
    }

    @Test(expected = ArithmeticException.class)
    public void zeroHasNoInverse() {
        GaloisField.qrField.inverse(0);
    }
}
