package app.push2;

/**
 * A presence packet; type is the index of its type attribute in TYPES.
 */
public class Presence extends ParseResult {
    public static final String[] TYPES = {"available", "unavailable", "subscribe", "subscribed", "unsubscribe", "unsubscribed", "error", "probe"};

    public final int type;

    public Presence(int type) {
        this.type = type;
    }

    /** The index of the given type name, counted from 1 as the parser stores it. */
    public static int parseType(String value) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(value)) {
                return i + 1;
            }
        }
        throw new IllegalArgumentException("No presence type " + value);
    }
}
