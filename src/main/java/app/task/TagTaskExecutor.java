/*
 * Runs work on background threads and groups AsyncTasks by tag, so every task with a given tag can
 * be cancelled together. Each TaggedTask adds itself to its tag's list in tasksByTag when it is
 * built. It removes itself after its work finishes, holding the map's lock both times. cancelByTag
 * detaches the whole list and cancels each task in it. runOnPriorityThread bypasses this
 * bookkeeping.
 */
package app.task;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class TagTaskExecutor {
    /**
     * Maps each tag to its list of registered TaggedTasks; every read or write holds this map's
     * monitor.
     */
    public final HashMap tasksByTag = new HashMap();

    public final void cancelByTag(Object tag) {
        synchronized (this.tasksByTag) {
            List tasks = (List)this.tasksByTag.remove(tag);
            if (tasks != null) {
                Iterator iterator = tasks.iterator();

                // cancel(true) also interrupts a running task, but work that ignores interrupts
                // still runs to its end.
                while(iterator.hasNext()) {
                    ((TagTaskExecutor.TaggedTask)iterator.next()).cancel(true);
                }

                tasks.clear();
            }
        }
    }

    public final void runOnPriorityThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // Priority 10 equals Thread.MAX_PRIORITY.
        thread.setPriority(10);
        thread.start();
    }

    public final void executeTagged(Object tag, Runnable runnable) {
        // Building the task registers it under its tag before it is queued, so a cancelByTag right
        // after this call already sees it.
        TagTaskExecutor.TaggedTask task = new TagTaskExecutor.TaggedTask(tag, runnable);
        Void[] params = new Void[0];
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public final class TaggedTask extends AsyncTask {
        public final Runnable work;
        public final Object tag;
        public final List siblings;

        public TaggedTask(Object tag, Runnable runnable) {
            this.work = runnable;
            this.tag = tag;
            synchronized (TagTaskExecutor.this.tasksByTag) {
                List sibling = (List)TagTaskExecutor.this.tasksByTag.get(tag);
                if (sibling == null) {
                    sibling = new ArrayList();
                    TagTaskExecutor.this.tasksByTag.put(tag, sibling);
                }

                this.siblings = sibling;
                sibling.add(this);
            }
        }

        public final Object doInBackground(Object[] object) {
            this.work.run();
            synchronized (TagTaskExecutor.this.tasksByTag) {
                Iterator iterator = this.siblings.iterator();
                while (iterator.hasNext()) {
                    // Uses identity rather than equals, because equals also matches a task
                    // wrapping an equal runnable and would remove the wrong entry.
                    if (iterator.next() == this) {
                        iterator.remove();
                        break;
                    }
                }
                // The entry is dropped only if the tag still maps to this same list. After
                // cancelByTag, a new list may already be registered under that tag.
                if (this.siblings.isEmpty() && TagTaskExecutor.this.tasksByTag.get(this.tag) == this.siblings) {
                    TagTaskExecutor.this.tasksByTag.remove(this.tag);
                }
            }

            return null;
        }

        /**
         * Equal to itself, to a task wrapping an equal runnable, or to that runnable.
         */
        public final boolean equals(Object value) {
            boolean result;
            check: {
                if (!super.equals(value)) {
                    if (!(value instanceof TagTaskExecutor.TaggedTask) || !((TagTaskExecutor.TaggedTask)value).work.equals(this.work)) {
                        if (!(value instanceof Runnable) || !value.equals(this.work)) {
                            result = false;
                            break check;
                        }
                    }
                }

                result = true;
            }

            return result;
        }
    }
}
