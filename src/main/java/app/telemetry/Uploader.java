/*
 * Each upload method has an empty body; upload6 only reads Defaults.defaultValue, which runs
 * Defaults static initialisation on first use.
 */
package app.telemetry;

public class Uploader {

    public void upload2(String arg1, String arg2) {
    }

    public void upload3(String arg1, String arg2, String arg3) {
    }

    public void uploadDetailData(String arg1, String arg2, String arg3) {
    }

    public void upload6(String screenTag, String eventName, String param, String label, String value, String extra) {
        int i = Defaults.defaultValue;
    }

}
