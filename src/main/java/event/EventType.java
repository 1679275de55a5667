package event;

/**
 * Kinds of tracked events. An event record stores the kind as its short code (toString), as the
 * click ("MC") and page-view ("PV") builders write it.
 */
public enum EventType {
    MODULE_CLICK("MC"),
    PAGE_VIEW("PV"),
    PAGE_DISAPPEAR("PD");

    public final String code;

    EventType(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
