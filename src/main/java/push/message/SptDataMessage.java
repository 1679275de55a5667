/*
 * Push data message whose type code is 4103, with its own global ID, content, description and app
 * ID.
 */
package push.message;

public final class SptDataMessage extends BaseMessage2 {

    public String mGlobalID;
    public String mContent;
    public String mDescription;

    public String appID;

    @Override
    public int getMessageType() {
        return 4103;
    }

    @Override
    public String toString() {
        // Null fields print as null, and appID is labelled mAppID.
        return "SptDataMessage{" +
                "mGlobalID='" + mGlobalID + '\'' +
                ", mContent='" + mContent + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mAppID='" + appID + '\'' +
                '}';
    }
}
