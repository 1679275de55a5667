package app.report2;

/**
 * The device ids sent with a device-info request: the app's own udid, the hardware serial and
 * MEID, and the advertising (aaid), vendor (vaid) and open anonymous (oaid) ids.
 */
public final class DeviceInfo {
    public String udid;
    public String serial;
    public String meid;
    public String aaid;
    public String vaid;
    public String oaid;
}
