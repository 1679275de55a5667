/*
 * Null-tolerant string helpers: integer parsing with a default, blank and non-blank checks, a
 * printable-ASCII check, null-safe equality and null-to-empty conversion.
 */
package com.alipay.alipaysecuritysdk.modules.x;

/**
 * String Util
 */
public final class az_2 {

    /**
     * Null, or any text Integer.parseInt rejects such as "12a" or a value beyond the int range,
     * gives intDefault.
     */
    public static int a(String val, int intDefault) {
        if (null == val) {
            return intDefault;
        }

        try {
            return Integer.parseInt(val);
        } catch (NumberFormatException nfe) {
        }

        return intDefault;
    }

    // null、空串或全为空白字符时返回 true
    public static boolean b(String str) {
        try {
            if (null == str) {
                return true;
            }
            int strLen = str.length();
            if (0 == strLen) {
                return true;
            }
            for (int i = 0; i < strLen; i++) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return false;
                }
            }
        } catch (Throwable e) {
            af_2.a("SEC_SDK-tool", e);
        }
        // Reached both when every character is whitespace and when the loop throws, so an error
        // also counts as blank.
        return true;
    }

    public static boolean c(String object) {
        return !b(object);
    }

    // 仅含可打印 ASCII 字符（或为 null）时返回 true
    public static boolean a(String str) {
        if (null != str) {
            // getBytes uses the platform default charset. Under Android's UTF-8 default a
            // character such as 'é' encodes to bytes that are negative as Java bytes, so they fail
            // the check through b <= 31.
            for (byte b : str.getBytes()) {
                if (b <= 31 || b >= 127) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean a(String strA, String strB) {
        // Two nulls compare equal; a null and a non-null never do.
        return strA == null ? (strB == null) : strA.equals(strB);
    }

    public static String d(String str) {
        if (str == null) {
            return "";
        }

        return str;
    }
}
