/*
 * Holds a bounded blocking queue of ReportData with fixed sizing values for batches and worker
 * threads.
 */
package app.buffer;

import java.util.concurrent.LinkedBlockingQueue;

import model.ReportData;

public final class EventQueue {
    public final LinkedBlockingQueue<ReportData> queue;
    public final int queueCapacity;
    public final int batchSize;
    public final int threadCount;

    public EventQueue() {
        int queueCapacity = 200;
        int batchSize = 100;
        int threadCount = 2;

        // Each value is raised to a floor (capacity 100, batch 10, threads 1); the built-in 200,
        // 100 and 2 already meet them.
        this.queueCapacity = Math.max(100, Math.max(0, queueCapacity));
        this.batchSize = Math.max(10, Math.max(0, batchSize));
        this.threadCount = Math.max(1, Math.max(0, threadCount));

        this.queue = new LinkedBlockingQueue<>(queueCapacity);
    }
}
