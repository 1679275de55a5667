package model;

/**
 * One entry of the server's element-event config: the event type code, the element it applies to
 * (a view path or a page's class name) and the event name to report.
 */
public final class ElementEvent {
    public int eventType;
    public String elementId;
    public String eventName;
}
