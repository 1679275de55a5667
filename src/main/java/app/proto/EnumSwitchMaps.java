/*
 * Holds two lookup tables, each filled once by the static initializer, that turn an enum ordinal
 * into a small case number for a switch. methodOrdinals maps MethodToInvoke ordinals 0 to 7 to
 * cases 1 to 8 in a fixed shuffled order. fieldTypeOrdinals maps ordinals 0 to 12 to cases 1 to
 * 13, each ordinal plus one. A slot that is never written stays 0.
 */
package app.proto;



public final class EnumSwitchMaps {
    public static final int[] methodOrdinals;
    public static final int[] fieldTypeOrdinals;

    static {
        // Sized to the enum, so it needs at least eight constants for slots 0 to 7 to exist; each
        // try below only catches NoSuchFieldError.
        methodOrdinals = new int[com.google.protobuf.GeneratedMessageLite.MethodToInvoke.values().length];

        try {
            // The pairs written here match RecordSwitchMap and PageSwitchMap, where case 1 builds
            // a fresh message. A NoSuchFieldError in any one try leaves only that slot at 0.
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

        // The length comes from CommandCodes.valuesFor(13). Slots 0 to 12 are written below, so
        // the array must hold at least 13 entries, and any later slots stay 0.
        fieldTypeOrdinals = new int[CommandCodes.valuesFor(13).length];

        try {
            fieldTypeOrdinals[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            fieldTypeOrdinals[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            fieldTypeOrdinals[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            fieldTypeOrdinals[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            fieldTypeOrdinals[4] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            fieldTypeOrdinals[5] = 6;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            fieldTypeOrdinals[6] = 7;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            fieldTypeOrdinals[7] = 8;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            fieldTypeOrdinals[8] = 9;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            fieldTypeOrdinals[9] = 10;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            fieldTypeOrdinals[10] = 11;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            fieldTypeOrdinals[11] = 12;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            fieldTypeOrdinals[12] = 13;
        } catch (NoSuchFieldError ignored) {
        }

    }
}
