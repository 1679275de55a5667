// Stand-in for the media SDK's render thread (the maker's GL pipeline, which the first commit does not
// hold and no registry serves): one handler thread runs the tasks posted under each input's key and
// hands pipeline events to the listener handler; it drives no GL context.
package gpu.pipeline;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.camera.CameraControl;
import media.camera.FrameData;
import music.SurroundMusicProcessor;
import project.android.imageprocessing.input.a_2;

/**
 * Runs one render thread, and handler and listenerHandler are built on its looper. Each input gets
 * a ChannelEndpoint, and the work for that endpoint is queued under the endpoint's key and drained
 * on that thread. The monitor this guards the maps, endpoint and input, and lock guards
 * attachedTargets. reset is the only method that holds both, and it takes this first.
 */
public class CameraEventSink extends ListenerHandler implements ListenerHandler.MarkerListener {
    public interface ChannelListener {
        void onChannelEvent(ChannelEndpoint endpoint, int eventType, int width, int height, int id);
    }

    /** Told when the render thread's state changes. */
    public interface StateListener {
    }

    /** Told about the render thread itself. */
    public interface ThreadListener {
    }

    /** Takes events no other listener handles. */
    public interface EventHandler {
    }

    public final Object lock = new Object();
    public final List<CameraControl> attachedTargets = new ArrayList<>();
    public final HashMap<String, ChannelEndpoint> endpointMap = new HashMap<>();
    public final HashMap<String, a_2> inputMap = new HashMap<>();
    public final HashMap<String, ConcurrentLinkedQueue<Runnable>> queueMap = new HashMap<>();
    public final HashMap<String, ConcurrentLinkedQueue<Runnable>> queue1Map = new HashMap<>();
    public ChannelEndpoint endpoint;
    public a_2 input;
    public ChannelListener channelListener;
    public EventHandler noOpListener;
    public ThreadListener pipelineCallback;
    public StateListener stateCallback;
    public SurroundMusicProcessor musicProcessor;
    public boolean running;
    public final HandlerThread thread;
    public final Handler handler;
    public final ListenerHandler listenerHandler;

    public CameraEventSink() {
        super(startThread());
        // The looper given to super came from a HandlerThread, and the cast relies on that.
        thread = (HandlerThread) getLooper().getThread();
        listenerHandler = new PipelineHandler(thread.getLooper());
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 100 marks the thread running and runs every queued task. 101 only clears the
                // flag. 800 removes msg.obj from the attached targets. Any other code is ignored.
                switch (msg.what) {
                    case 100:
                        running = true;
                        drainAll();
                        break;
                    case 101:
                        running = false;
                        break;
                    case 800:
                        synchronized (lock) {
                            attachedTargets.remove(msg.obj);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private static android.os.Looper startThread() {
        // The thread is started here because the super call needs its looper. getLooper on a
        // started HandlerThread waits until that looper exists.
        HandlerThread renderThread = new HandlerThread("pipeline-render");
        renderThread.start();
        return renderThread.getLooper();
    }

    public final synchronized ChannelEndpoint getEndpoint(a_2 source) {
        // Endpoints are keyed by the input's toString(). Inputs with equal strings therefore share
        // one endpoint, and repeated calls return the same object. A new endpoint gets this sink
        // as its owner and the render handler as its handler.
        String key = source.toString();
        ChannelEndpoint channelEndpoint = endpointMap.get(key);
        if (channelEndpoint == null) {
            channelEndpoint = new ChannelEndpoint(key);
            channelEndpoint.owner = this;
            channelEndpoint.handler = handler;
            endpointMap.put(key, channelEndpoint);
        }
        return channelEndpoint;
    }

    /** The channel of a new input, with its handler; the input renders on it once attached. */
    public final ChannelEndpoint createInput(inputs.InputSource source) {
        return getEndpoint(source.getInput());
    }

    /** Makes the input the one the render thread draws from. */
    public final synchronized void attach(a_2 source) {
        input = source;
        // An input attached earlier stays in inputMap and keeps its endpoint. Only input and
        // endpoint move to the new input.
        endpoint = getEndpoint(source);
        inputMap.put(source.toString(), source);
    }

    public final void runOn(Runnable task, Handler target) {
        (target != null ? target : handler).post(task);
    }

    final synchronized void removeEndpoint(ChannelEndpoint channelEndpoint) {
        // Removing the key discards that endpoint's unrun tasks as well. A drain already posted
        // for it finds no queue and does nothing.
        endpointMap.remove(channelEndpoint.key);
        queueMap.remove(channelEndpoint.key);
        queue1Map.remove(channelEndpoint.key);
        if (endpoint == channelEndpoint) {
            endpoint = null;
        }
    }

    /** Queues the task under the key and runs the key's queue on the render thread. */
    public final void post(Runnable task, final String key) {
        ConcurrentLinkedQueue<Runnable> queue;
        synchronized (this) {
            queue = queueMap.get(key);
            if (queue == null) {
                queue = new ConcurrentLinkedQueue<>();
                queueMap.put(key, queue);
            }
        }
        queue.add(task);
        // Each post sends one drain. The first drain empties the whole queue, so later drains for
        // the same key may find nothing. On the single thread, tasks for one key run in the order
        // they were posted.
        handler.post(new Runnable() {
            @Override
            public void run() {
                drain(key);
            }
        });
    }

    final void drain(String key) {
        ConcurrentLinkedQueue<Runnable> queue;
        synchronized (this) {
            queue = queueMap.get(key);
        }
        Runnable task;
        // Tasks run without holding this, so a task can post again. A task added during the loop
        // runs in the same pass.
        while (queue != null && (task = queue.poll()) != null) {
            task.run();
        }
    }

    final void drainAll() {
        ArrayList<String> keys;
        synchronized (this) {
            // The keys are copied first, so a task that posts under a new key can't change the map
            // while it is being walked.
            keys = new ArrayList<>(queueMap.keySet());
        }
        for (String key : keys) {
            drain(key);
        }
    }

    public final void dispatchAttach(final ChannelEndpoint channelEndpoint, final CameraControl target) {
        post(new Runnable() {
            @Override
            public void run() {
                // Registration runs on the render thread among the endpoint's other tasks. The
                // contains check keeps a target listed once, even when it is attached through
                // several endpoints.
                channelEndpoint.register(target);
                synchronized (lock) {
                    if (!attachedTargets.contains(target)) {
                        attachedTargets.add(target);
                    }
                }
            }
        }, channelEndpoint.key);
    }

    public final void detach(CameraControl target) {
        synchronized (lock) {
            // The target leaves the list at once. It is then unbound from every endpoint on the
            // calling thread, using a copy of the endpoints so that no lock is held while
            // unbinding.
            attachedTargets.remove(target);
        }
        ArrayList<ChannelEndpoint> endpoints;
        synchronized (this) {
            endpoints = new ArrayList<>(endpointMap.values());
        }
        for (ChannelEndpoint channelEndpoint : endpoints) {
            channelEndpoint.unbind(target);
        }
    }

    public final void startNow() {
        // A start that is still pending is dropped first, so several quick calls lead to a single
        // pass over all queues.
        handler.removeMessages(100);
        handler.sendMessage(handler.obtainMessage(100, 0, 0, null));
    }

    /** 0x1000 carries an output change to the output listeners' onAdded. */
    public final void notifyChanged(Object obj) {
        sendEvent(4096, 0, 0, obj);
    }

    /** Hands a captured audio frame through the music processor, when one is set. */
    public final FrameData process(FrameData frame) {
        SurroundMusicProcessor processor = musicProcessor;
        // The field is read once, so a processor cleared in the meantime can't be null at the
        // call. With no processor, the frame comes back unchanged.
        return processor != null ? processor.process(frame) : frame;
    }

    public final void sendEvent(int what, int arg1, int arg2, Object obj) {
        listenerHandler.sendMessage(listenerHandler.obtainMessage(what, arg1, arg2, obj));
    }

    public final synchronized void reset() {
        // Pending drains and starts on the render thread are dropped and the queues are cleared,
        // so tasks queued but not yet run are discarded. The thread itself keeps running.
        handler.removeCallbacksAndMessages(null);
        synchronized (lock) {
            attachedTargets.clear();
        }
        endpointMap.clear();
        inputMap.clear();
        queueMap.clear();
        queue1Map.clear();
        endpoint = null;
        input = null;
        running = false;
    }
}
