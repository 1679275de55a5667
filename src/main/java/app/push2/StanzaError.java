package app.push2;

/**
 * The error element of a packet: its code and type attributes and the name of its condition child.
 * A reply built here without those leaves them null.
 */
public class StanzaError {
    public String code;
    public String type;
    public String condition;
}
