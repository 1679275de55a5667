package presenter;

import task.RecordTask;

/**
 * The audio capture of a recording session; removed from the manager with the other tasks.
 */
public interface RecordPresenter extends RecordTask {
}
