/*
 * Carries three business parameters and two nested payloads and serialises them as one JSON object
 * under the keys bz_1, bz_2, bz_3, json_body and extra.
 */
package model;

import app.talvotix.TaggedWorker;

import org.json.JSONObject;

public final class ReportData {
    public String bizParam1; //业务参数1
    public String bizParam2; //业务参数2
    public String bizParam3; //业务参数3
    public TaggedWorker jsonBody; // json_body 对应的数据
    public TaggedWorker extra; // extra 对应的数据

    /**
     * 转为 json 字符串。
     */
    @Override
    public final String toString() {
        try {
            JSONObject json = new JSONObject();
            // org.json drops a key whose value is null, so an unset parameter is left out, while a
            // null payload becomes {}.
            json.put("bz_1", this.bizParam1);
            json.put("bz_2", this.bizParam2);
            json.put("bz_3", this.bizParam3);
            json.put("json_body", this.jsonBody != null ? this.jsonBody.toJson() : new JSONObject());
            json.put("extra", this.extra != null ? this.extra.toJson() : new JSONObject());
            return json.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "{}";
    }
}
