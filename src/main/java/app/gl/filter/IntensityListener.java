/*
 * Receives a float intensity; FaceEffect pushes its intensity to programs implementing this.
 */
package app.gl.filter;

public interface IntensityListener {
    void setIntensity(float intensity);
}
