package app.push2;

/**
 * An answer iq that carried no child element.
 */
public class IqResult extends Iq {
}
