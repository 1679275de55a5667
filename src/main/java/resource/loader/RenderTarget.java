package resource.loader;

/**
 * A surface a filter draws into: locked while a frame is drawn into it, so its owner does not
 * read or swap it half drawn.
 */
public interface RenderTarget {
    void lock();

    void unlock();
}
