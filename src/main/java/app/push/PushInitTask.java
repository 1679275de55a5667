/*
 * Runnable that creates the shared PushManager on first use, then puts a PushManagerJob built with
 * 1 and that manager on the TaskQueue through schedule(0, ...).
 */
package app.push;

import android.content.Context;

import pushcore.PushManager;
import app.push2.TaskQueue;

public final class PushInitTask implements Runnable
{
    @Override
    public void run()
    {
        Context context = com.xiaomi.mipush.sdk.b.a;
        // lazily create the shared manager
        if(PushManager.instance == null)
        {
            // The second null check inside the class lock stops concurrent runs from each creating
            // a manager.
            synchronized(PushManager.class)
            {
                if(PushManager.instance == null)
                {
                    PushManager.instance = new PushManager(context);
                }
            }
        }
        PushManager manager = PushManager.instance;
        // The queue is looked up by the manager's own context.
        TaskQueue.getInstance(manager.context).schedule(0, new PushManagerJob(1, manager));
    }
}
