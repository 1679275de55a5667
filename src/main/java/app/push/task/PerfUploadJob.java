/*
 * Queued job with id "100889" that, when run and the owner has perf entries, submits an AlarmTask
 * of kind 0, which calls the owner's clearPerf, to its executor.
 */
package app.push.task;

import app.push2.TaskQueue;

public final class PerfUploadJob extends TaskQueue.Task {
    public final ApiService owner;

    public PerfUploadJob(ApiService apiService) {
        this.owner = apiService;
    }

    @Override
    public final String jobId() {
        return "100889";
    }

    @Override
    public final void run() {
        ApiService apiService = this.owner;
        if (apiService.perfCount() > 0) {
            apiService.executor.execute(new AlarmTask(0, this));
        }
    }
}
