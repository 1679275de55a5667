package control;

import inputs.InputSource;
import session.SessionModel;

/**
 * A controllable input with a filter in front of its output: the filter can be swapped, and the
 * input's frame times read.
 */
public interface FilterInputControl extends InputSource, InputControl, InputFlushable, SessionModel {
    void setFilter(project.android.imageprocessing.filter.b filter);

    long getFrameTime();

    long getTimestamp();

    void onDrawFrame();

    void releaseFrameBuffer();

    void destroy();
}
