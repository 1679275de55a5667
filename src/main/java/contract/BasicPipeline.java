package contract;

import session.SessionModel;

/**
 * An input pipeline of a recording session: its model, and release to tear it down.
 */
public interface BasicPipeline {
    void release();

    SessionModel getModel();
}
