/*
 * Single-method interface for handing an intensity value as a float.
 */
package app.shader;

public interface IntensityControl {
  void setIntensity(float value);
}
