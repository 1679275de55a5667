/*
 * Contract for a component that reports to a ServerCallback listener and can be stopped.
 */
package control;

import server.ServerCallback;

public interface FrameController {
    void setListener(ServerCallback listener);
    void stop();
}
