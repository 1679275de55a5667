/*
 * Builds a report event for a push message and turns it into a JSON string; the event time is
 * fixed when the object is created.
 */
package push.message;

import android.text.TextUtils;

import org.json.JSONObject;

public final class ReportMessage {
    /**
     * 消息类型
     */
    public int messageType;

    public String appPackage;

    public String globalId;

    public String taskId;

    /**
     * 事件
     */
    public String eventId;

    /**
     * 消息产生的时间戳
     */
    public final long eventTime = System.currentTimeMillis();

    /**
     * 上报的其他属性
     */
    public String property;

    public ReportMessage() {
        messageType = 4096;
    }

    public ReportMessage(String appPackage) {
        messageType = 4096;
        this.appPackage = appPackage;
        globalId = null;
        taskId = null;
        eventId = "push_register";
        property = null;
    }

    /**
     * For new ReportMessage(pkg), the result holds messageType 4096, eventID "push_register",
     * appPackage and eventTime. globalID, taskID and property are left out because they are null,
     * and putOpt also skips a null eventId or appPackage.
     */
    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.putOpt("messageType", messageType);
            object.putOpt("eventID", eventId);
            object.putOpt("appPackage", appPackage);
            object.putOpt("eventTime", eventTime);
            if (!TextUtils.isEmpty(globalId)) {
                object.putOpt("globalID", globalId);
            }
            if (!TextUtils.isEmpty(taskId)) {
                object.putOpt("taskID", taskId);
            }
            if (!TextUtils.isEmpty(property)) {
                object.putOpt("property", property);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
