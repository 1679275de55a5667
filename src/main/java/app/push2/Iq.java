package app.push2;

/**
 * An info/query packet. Its type says whether it asks (GET, SET) or answers (RESULT, ERROR).
 */
public class Iq extends ParseResult {
    public Type type = Type.GET;

    public enum Type {
        GET("get"), SET("set"), RESULT("result"), ERROR("error");

        public final String value;

        Type(String value) {
            this.value = value;
        }

        /** The type written as the given attribute value, or null for a missing or unknown one. */
        public static Type fromString(String value) {
            if (value == null) {
                return null;
            }
            String lower = value.toLowerCase();
            for (Type type : values()) {
                if (type.value.equals(lower)) {
                    return type;
                }
            }
            return null;
        }
    }
}
