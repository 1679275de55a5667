/*
 * Checks the order in which VerifyHandlerChain consults its two handlers and when it stops. Stub
 * handlers append name.method to a shared list and return a fixed answer, so the list shows which
 * handlers were asked and in what order.
 */
package face.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.veldavan.face.network.APICallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class VerifyHandlerChainTest {

    /** Records its calls and answers "handled" as told. */
    static final class Handler implements VerifyHandler {
        final String name;
        final boolean handles;
        final List<String> calls;

        Handler(String name, boolean handles, List<String> calls) {
            this.name = name;
            this.handles = handles;
            this.calls = calls;
        }

        /**
         * Records the call and returns the fixed answer; each boolean method below goes through
         * it.
         */
        private boolean call(String what) {
            calls.add(name + "." + what);
            return handles;
        }

        public void init(Context context, HashMap config) { calls.add(name + ".init"); }
        public boolean verifyFace(Map<String, Object> m, APICallback<Map<String, Object>> c) { return call("verifyFace"); }
        public boolean ocrIdentify(HashMap m, APICallback c) { return call("ocrIdentify"); }
        public boolean faceLive(Map<String, Object> m, APICallback<Map<String, Object>> c) { return call("faceLive"); }
        public boolean verifyDocument(HashMap m, APICallback c) { return call("verifyDocument"); }
        public boolean queryResult(Map<String, Object> m, APICallback<Map<String, Object>> c) { return call("queryResult"); }
        public boolean uploadImage(HashMap m, APICallback c) { return call("uploadImage"); }
    }

    @Test
    public void firstHandlerThatHandlesStopsTheChain() {
        List<String> calls = new ArrayList<>();
        VerifyHandlerChain chain = new VerifyHandlerChain();
        // Handlers are set straight into the fields, and init is not called on them in this test.
        chain.firstHandler = new Handler("first", true, calls);
        chain.secondHandler = new Handler("second", true, calls);

        // Both handlers would accept, so only the first is asked and the second never logs
        // ocrIdentify.
        assertTrue(chain.ocrIdentify(new HashMap(), null));
        // verifyFace asks the second handler first.
        assertTrue(chain.verifyFace(new HashMap<>(), null));
        assertEquals(List.of("first.ocrIdentify", "second.verifyFace"), calls);
    }

    @Test
    public void unhandledCallsFallThroughToFalse() {
        List<String> calls = new ArrayList<>();
        VerifyHandlerChain chain = new VerifyHandlerChain();
        chain.firstHandler = new Handler("first", false, calls);
        chain.secondHandler = new Handler("second", false, calls);

        // A refusal from the first handler passes the call on instead of ending it.
        assertFalse(chain.faceLive(new HashMap<>(), null));
        assertFalse(chain.verifyFace(new HashMap<>(), null));
        // With both refusing, both handlers are asked each time: faceLive goes first then second,
        // and verifyFace goes second then first.
        assertEquals(List.of("first.faceLive", "second.faceLive", "second.verifyFace", "first.verifyFace"), calls);
        // A chain with neither handler set is expected to answer false rather than throw.
        assertFalse(new VerifyHandlerChain().uploadImage(new HashMap(), null));
    }
}
