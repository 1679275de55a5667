package app.script;

import com.mm.mediasdk.bean.RecorderInitConfig;

/**
 * Process-wide holder for the recorder SDK configuration.
 */
public final class RecorderConfigHolder {

    /**
     * Volatile so a config set on one thread is seen by others; null until set.
     */
    public static volatile RecorderInitConfig config;
}
