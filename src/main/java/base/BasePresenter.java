package base;

import audio2.AudioProcessor;
import contract.BasicPipeline;
import options.AudioOptions;
import session.SessionModel;

/**
 * Base of the input pipelines: the session settings, the recorder the input feeds and the
 * input's model. release drops them.
 */
public abstract class BasePresenter implements BasicPipeline {
    public AudioOptions options;
    public AudioProcessor recorder;
    public SessionModel model;

    @Override
    public void release() {
        model = null;
        recorder = null;
    }
}
