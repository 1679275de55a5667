// Stand-in for the verifier of the face-verification SDK (an outside service that no registry
// serves): the result it gets on its worker thread is posted to the main thread, which runs
// handlePosted and hands it to the listener once.
package wishverify;

public class WishVerifier {
    public interface Listener {
        void onResult(boolean passed, String message);
    }

    public Listener listener;
    public boolean passed;
    public String message;
    public boolean delivered;

    public static void handlePosted(WishVerifier verifier) {
        if (verifier.delivered || verifier.listener == null) return;
        verifier.delivered = true;
        verifier.listener.onResult(verifier.passed, verifier.message);
    }
}
