package app.face;

/**
 * Lets a holder register a callback; the callback type declares no methods.
 */
public interface WishControllable {

    void setWishControlCallback(WishControlCallback cb);

    public interface WishControlCallback {

    }
}
