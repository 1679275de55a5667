/*
 * Lazily created shared holder of two scale values and a flag, starting at 0.0 and false.
 * getInstance uses double-checked locking on the volatile instance field.
 */
package settings;

public final class ScaleConfig {
    public static volatile ScaleConfig instance;

    public float scaleX = 0.0f;
    public float scaleY = 0.0f;
    public boolean flag = false;

    public static ScaleConfig getInstance() {
        if (instance == null) {
            synchronized (ScaleConfig.class) {
                if (instance == null) {
                    instance = new ScaleConfig();
                }
            }
        }
        return instance;
    }
}
