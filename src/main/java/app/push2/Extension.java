package app.push2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A child element of a packet as read: name, namespace, attributes, text and child elements.
 */
public class Extension {
    public String name;
    public String namespace;
    public String text;
    public final Map<String, String> attributes = new HashMap<>();
    public final List<Extension> children = new ArrayList<>();
}
