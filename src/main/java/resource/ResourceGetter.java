package resource;

/**
 * What the app hands the recorder for its resources; the recorder asks PlayerHelper for it.
 */
public interface ResourceGetter {
}
