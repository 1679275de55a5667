// Stand-in for the device-security SDK's init listener (an outside service that no registry serves): told
// the SDK's init result code.
package face.security.device.api;

public interface SecurityInitListener {
    void onInitFinish(int code);
}
