/* Stand-in for the Filament renderer (no registry serves it): keeps the state the app sets and draws nothing. */
package com.google.android.filament;

public class Camera {
    private final int entity;
    private final double[] lookAt = new double[9];
    private final double[] lens = new double[4];
    private final float[] exposure = new float[3];

    Camera(int entity) { this.entity = entity; }

    @Entity
    public int getEntity() { return entity; }

    public void setExposure(float aperture, float shutterSpeed, float sensitivity) {
        exposure[0] = aperture; exposure[1] = shutterSpeed; exposure[2] = sensitivity;
    }

    public void setLensProjection(double fovInDegrees, double aspect, double near, double far) {
        lens[0] = fovInDegrees; lens[1] = aspect; lens[2] = near; lens[3] = far;
    }

    /**
     * Only stores the nine values, whereas Filament's lookAt sets the camera's model matrix from
     * them.
     */
    public void lookAt(double eyeX, double eyeY, double eyeZ, double centerX, double centerY, double centerZ,
            double upX, double upY, double upZ) {
        double[] v = {eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ};
        System.arraycopy(v, 0, lookAt, 0, 9);
    }

    public double[] getLookAt() { return lookAt.clone(); }
}
