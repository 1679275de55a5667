/*
 * Routes push traffic in two ways: receive checks an incoming message and queues a ReceiveTask on
 * the TaskQueue, and dispatch hands an Intent to the EventSender registered for an IntentTarget.
 * One shared instance comes from getInstance. Its constructor fills the handler map once with one
 * sender per target, and that map is only read afterwards.
 */
package app.push2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

public final class IntentDispatcher
{
    /**
     * Holds the request code of the most recent valid message, overwritten by each receive call.
     */
    public int requestCode;
    public String action;
    public String payload;
    public final Context context;
    public IntentListener listener;
    public final HashMap<IntentTarget, EventSender> handlers = new HashMap<IntentTarget, EventSender>();
    public static volatile IntentDispatcher INSTANCE;

    public IntentDispatcher(Context context)
    {
        this.context = context;

        handlers.put(IntentTarget.SERVICE_ACTION, new ServiceActionHandler());
        handlers.put(IntentTarget.SERVICE_COMPONENT, new ComponentHandler(1));
        handlers.put(IntentTarget.ACTIVITY, new ComponentHandler(0));
        handlers.put(IntentTarget.PROVIDER, new ProviderHandler());
    }

    /**
     * Double-checked locking on the volatile field creates one instance. Only the context from the
     * first call is kept, and later calls ignore their argument.
     */
    public static IntentDispatcher getInstance(Context context)
    {
        if (IntentDispatcher.INSTANCE == null)
        {
            Class clazz;
            clazz = IntentDispatcher.class;
            synchronized (clazz)
            {
                if (IntentDispatcher.INSTANCE == null)
                {
                    IntentDispatcher.INSTANCE = new IntentDispatcher(context);
                }
            }
        }
        return IntentDispatcher.INSTANCE;
    }

    public final void receive(Context context, String sender, String messageType, int requestCode, String messageBody)
    {
        // A null context or any empty sender, type or body is reported with error code 1008 and
        // dropped, so no task is queued.
        if ((context == null) || (TextUtils.isEmpty(sender)) || (TextUtils.isEmpty(messageType)) || (TextUtils.isEmpty(messageBody)))
        {
            androidx.media.b.f(1008, "" + sender, context, "A receive a incorrect message");
            return;
        }
        else
        {
            this.requestCode = requestCode;
            // The queue is looked up with the context stored at construction, while the caller's
            // context travels inside the task.
            TaskQueue.getInstance(this.context).post(0, new ReceiveTask(this, sender, context, messageType, messageBody));
            return;
        }
    }

    public final void dispatch(IntentTarget target, Context context, Intent intent, String extra)
    {
        // The target must be one of the four registered in the constructor; otherwise the lookup
        // yields null and the send call throws NullPointerException.
        EventSender eventSender = this.handlers.get(target);
        eventSender.send(context, intent, extra);
    }
}
