/*
 * Holds one Boolean constant set to false and two methods whose checks of it have empty bodies.
 */
package app.color;

public final class FlagHolder {
    public static final Boolean flag = false;

    public static void checkFlag() {
        if (FlagHolder.flag) {
        }
    }

    public static void checkFlagAlt() {
        if (FlagHolder.flag) {
        }
    }
}
