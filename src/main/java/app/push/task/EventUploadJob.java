/*
 * Queued job with id "100888" that, when run, passes an AppHolder of kind 0 wrapping itself to the
 * owner's executor, but only while the owner reports stored events.
 */
package app.push.task;

import app.push2.TaskQueue;

public final class EventUploadJob extends TaskQueue.Task {
    public final ApiService owner;

    public EventUploadJob(ApiService apiService) {
        this.owner = apiService;
    }

    @Override
    public final String jobId() {
        return "100888";
    }

    @Override
    public final void run() {
        ApiService apiService = this.owner;
        if (apiService.eventCount() > 0) {
            apiService.executor.execute(new AppHolder(0, this));
        }
    }
}
