/*
 * Exercises TaskExecutor2 with VoidTask instances. A submitted task runs its background work once,
 * delivers its result on the main looper and is then dropped from runningTasks. A task cancelled
 * before it runs does neither piece of work.
 */
package executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TaskExecutor2Test {

    @Test
    public void resultArrivesOnMainThreadAndTaskRunsOnce() throws Exception {
        final CountDownLatch release = new CountDownLatch(1);
        final List<Object> seen = new ArrayList<>();
        // Single-element arrays let the anonymous task change counters that the test reads
        // afterwards.
        final int[] runs = {0};
        TaskExecutor2.VoidTask<String> task = new TaskExecutor2.VoidTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                runs[0]++;
                // Holding the task here keeps it registered while the second submit happens, so
                // that submit meets a task still in flight.
                release.await(5, TimeUnit.SECONDS);
                return "done";
            }

            @Override
            public void onResult(String s) {
                seen.add(s);
                seen.add(Looper.myLooper());
            }
        };
        TaskExecutor2.submit(task);
        // A second submit of the same instance while it is registered is ignored.
        TaskExecutor2.submit(task);
        release.countDown();
        // Polls for at most 100 rounds of 20 ms, about two seconds, and idles the paused main
        // looper each time so that a result posted there gets delivered.
        for (int i = 0; i < 100 && seen.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("done", seen.get(0));
        assertSame(Looper.getMainLooper(), seen.get(1));
        assertEquals(1, runs[0]);
        assertFalse(TaskExecutor2.runningTasks.containsKey(task));
    }

    @Test
    public void cancelledBeforeStartNeverRuns() {
        final boolean[] ran = {false};
        TaskExecutor2.VoidTask<String> task = new TaskExecutor2.VoidTask<String>() {
            @Override
            public String doInBackground() {
                ran[0] = true;
                return "x";
            }

            @Override
            public void onResult(String s) {
                ran[0] = true;
            }
        };
        TaskExecutor2.cancel(task);
        // Runs the task on the test thread, as if a worker had picked it up after the cancel.
        task.run();
        assertEquals(4, task.state.get());
        assertFalse(ran[0]);
        // The task was never submitted, so the cancel must not have left it in runningTasks.
        assertTrue(TaskExecutor2.runningTasks.isEmpty() || !TaskExecutor2.runningTasks.containsKey(task));
    }
}
