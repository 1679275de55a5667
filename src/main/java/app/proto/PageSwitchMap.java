/*
 * Filled once at class load: MethodToInvoke ordinals 0 to 7 get the case numbers 2, 5, 6, 3, 1, 4,
 * 7 and 8 in that order. Any further ordinal stays 0, which PageMessage.dynamicMethod sends to its
 * throwing default.
 */
package app.proto;

// Maps MethodToInvoke ordinals to the case numbers used in PageMessage.dynamicMethod.
public final class PageSwitchMap {
    /**
     * One slot per enum constant; the enum must have at least eight so that slots 0 to 7 exist.
     */
    public static final int[] methodOrdinals = new int[com.google.protobuf.GeneratedMessageLite.MethodToInvoke.values().length];

    static {
        // Each write has its own try, so a NoSuchFieldError leaves just that slot at 0 while the
        // rest are still filled.
        try {
            methodOrdinals[4] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            methodOrdinals[0] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            methodOrdinals[3] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            methodOrdinals[5] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            methodOrdinals[1] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            methodOrdinals[2] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            methodOrdinals[6] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            methodOrdinals[7] = 8;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
