package app.dispatch3;

/**
 * Callback types of the player's listener registry: a Callback is run once for each registered
 * listener, and a Listener tells which five-part frame ids it takes.
 */
public interface ListenerRegistry {
    interface Callback {
        void invoke(Object listener);
    }

    interface Listener {
        boolean supports(int majorVersion, int id0, int id1, int id2, int id3);
    }
}
