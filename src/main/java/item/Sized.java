package item;

/**
 * Exposes the size of an item.
 */
public interface Sized {
    /**
     * @return The size associated with this item.
     */
    int getSize();
}
