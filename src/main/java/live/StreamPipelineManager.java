package live;

import filter.FilterParams;
import gpu.pipeline.PipelineManager;

/**
 * Pipeline of a live push: the streaming targets attached to it get push statistics collectors.
 */
public class StreamPipelineManager extends PipelineManager {
    public StreamPipelineManager(FilterParams params) {
        super(params);
    }
}
