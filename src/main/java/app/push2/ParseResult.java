package app.push2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A packet read from the push stream: its addressing attributes, every attribute as read, the child
 * extensions and the error element, if any.
 */
public class ParseResult {
    public String id;
    public String to;
    public String from;
    public String chid;
    public StanzaError error;
    public final Map<String, String> attributes = new HashMap<>();
    public final List<Extension> extensions = new ArrayList<>();
}
