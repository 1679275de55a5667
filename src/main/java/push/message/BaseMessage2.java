/*
 * Common fields for push messages, with each subclass reporting its own type code.
 */
package push.message;

public abstract class BaseMessage2 {

    public int id;
    public String globalID = "";

    public String sign;


    public abstract int getMessageType();
}
