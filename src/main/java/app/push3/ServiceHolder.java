/*
 * Wraps the message service that DispatchRunnable hands finished token payloads to.
 */
package app.push3;

import com.hihonor.push.sdk.HonorMessageService;

public final class ServiceHolder {

    public final HonorMessageService service;

    public ServiceHolder(HonorMessageService service) {
        this.service = service;
    }
}
