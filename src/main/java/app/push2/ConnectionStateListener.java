/*
 * Tracks a push connection's state. It starts in binding, and only the first change out of binding
 * stores the new state and session number and marks it bound. Every callback, that one or later,
 * hands a new StateChangeTask over this listener to the service.
 */
package app.push2;

import com.xiaomi.push.service.XMPushService;

public final class ConnectionStateListener implements com.xiaomi.push.service.p_2.b.a_2 {
    public final XMPushService service;
    /**
     * Holds binding until the first change away from binding. After that it keeps that first new
     * state, because later changes do not overwrite it.
     */
    public com.xiaomi.push.service.p_2.c_2 currentState;
    public int sessionId;
    public boolean bound = false;
    public final com.xiaomi.push.service.p_2.b connection;
    public PendingJob pendingJob;

    public ConnectionStateListener(XMPushService xmPushService, com.xiaomi.push.service.p_2.b clientInfo) {
        this.service = xmPushService;
        this.currentState = com.xiaomi.push.service.p_2.c_2.binding;
        this.connection = clientInfo;
    }

    @Override
    public final void a(com.xiaomi.push.service.p_2.c_2 oldState, com.xiaomi.push.service.p_2.c_2 newState, int n) {
        // The bound flag makes this a one-shot capture: a second change from binding leaves
        // currentState and sessionId unchanged.
        if (!this.bound && oldState == com.xiaomi.push.service.p_2.c_2.binding) {
            this.currentState = newState;
            this.sessionId = n;
            this.bound = true;
        }
        // This runs on every callback, captured or not, so the service is told of each change.
        StateChangeTask stateChangeTask = new StateChangeTask(this);
        this.service.k(stateChangeTask);
    }
}
