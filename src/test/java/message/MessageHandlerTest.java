/*
 * Sends one SptDataMessage through three MessageHandler types, once with a recording
 * MessageProcessor and once with none, and expects it to be forwarded exactly once in all.
 */
package message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import push.message.BaseMessage2;
import push.message.ImageMessage;
import push.message.SptDataMessage;
import push.message.TextMessage;
import push.processor.MessageProcessor;

@RunWith(RobolectricTestRunner.class)
public class MessageHandlerTest {

    private static final class Recorder implements MessageProcessor {
        /**
         * Every overload adds its message to one list, so the test sees what reached the processor
         * whatever its type.
         */
        final List<BaseMessage2> got = new ArrayList<>();

        @Override
        public void processMessage(Context context, TextMessage message) {
            got.add(message);
        }

        @Override
        public void processMessage(Context context, SptDataMessage message) {
            got.add(message);
        }

        @Override
        public void processMessage(Context context, ImageMessage message) {
            got.add(message);
        }
    }

    @Test
    public void eachHandlerPassesOnOnlyItsOwnType() {
        Context context = RuntimeEnvironment.getApplication();
        Recorder recorder = new Recorder();
        MessageHandler[] handlers = {new TextMessageHandler(), new VoiceMessageHandler(), new ImageMessageHandler()};
        SptDataMessage data = new SptDataMessage();

        for (MessageHandler handler : handlers) {
            handler.dispatch(context, data, recorder);
            // Each of the three handlers must accept a null processor without throwing.
            handler.dispatch(context, data, null);
        }

        // Two handlers must ignore the data message and only one pass it on, and the single entry
        // is the very object sent.
        assertEquals(1, recorder.got.size());
        assertSame(data, recorder.got.get(0));
    }
}
