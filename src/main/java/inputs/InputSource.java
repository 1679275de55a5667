package inputs;

import project.android.imageprocessing.input.a_2;

/**
 * A source of frames for the pipeline: the renderer whose output the pipeline's targets attach to.
 */
public interface InputSource {
    a_2 getInput();
}
