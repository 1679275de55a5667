/* Stand-in for the Filament renderer (no registry serves it): keeps the state the app sets and draws nothing. */
package com.google.android.filament;

public final class Colors {
    private Colors() { }

    /**
     * Linear RGB of a black body at this temperature in kelvin (Planckian locus approximation,
     * normalised so the largest channel is 1).
     */
    public static float[] cct(float temperature) {
        double t = temperature / 100.0;
        double r, g, b;
        if (t <= 66) {
            r = 255;
            g = 99.4708025861 * Math.log(t) - 161.1195681661;
            b = t <= 19 ? 0 : 138.5177312231 * Math.log(t - 10) - 305.0447927307;
        } else {
            r = 329.698727446 * Math.pow(t - 60, -0.1332047592);
            g = 288.1221695283 * Math.pow(t - 60, -0.0755148492);
            b = 255;
        }
        double[] c = {clamp(r) / 255.0, clamp(g) / 255.0, clamp(b) / 255.0};
        double max = Math.max(c[0], Math.max(c[1], c[2]));
        float[] out = new float[3];
        for (int i = 0; i < 3; i++) {
            double s = c[i] / max;
            out[i] = (float) (s <= 0.04045 ? s / 12.92 : Math.pow((s + 0.055) / 1.055, 2.4));
        }
        return out;
    }

    private static double clamp(double v) { return Math.max(0, Math.min(255, v)); }
}
