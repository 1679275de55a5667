/*
 * Checks that a model load task run after its engine was released does not leave the engine marked
 * as loaded.
 */
package facefilter;

import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.Test;

public class LoadModelTaskTest {

    @Test
    public void releaseDuringLoadLeavesEngineUnloaded() throws Exception {
        File model = File.createTempFile("stylize", ".model");
        model.deleteOnExit();
        StylizefaceEngine engine = new StylizefaceEngine();
        // The state loadModel leaves while its task is still to run.
        engine.pending = true;
        engine.loading = true;
        LoadModelTask task = new LoadModelTask(engine, model.getPath());

        // Release lands between scheduling and running, the window that the flags above set up.
        engine.Release();
        task.run();

        assertFalse(engine.loaded);
    }
}
