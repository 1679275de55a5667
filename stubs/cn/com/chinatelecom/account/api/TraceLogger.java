// Interface of the carrier sign-in SDK (cn.com.chinatelecom.account.api, no registry serves it): the logger
// that the host app hands to CtAuth.init in debug builds; the SDK writes its trace lines through it.
package cn.com.chinatelecom.account.api;

public interface TraceLogger {
    void debug(String tag, String message);

    void info(String tag, String message);

    void warn(String tag, String message, Throwable throwable);
}
