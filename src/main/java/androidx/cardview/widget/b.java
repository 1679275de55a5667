package androidx.cardview.widget;

/**
 * Arithmetic shared by the effect setters (compiled out into one place): (a - b) * c + d.
 */
public final class b {
    private b() {
    }

    public static float i(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }
}
