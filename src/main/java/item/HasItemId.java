package item;

/**
 * Exposes an id for an item.
 */
public interface HasItemId {
    /**
     * @return The id associated with this item.
     */
    long getItemId();
}
