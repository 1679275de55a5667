// Stand-in for the media SDK's logger callbacks (the maker's logger, which the first commit does not hold
// and no registry serves): the error callback a push collector reports to.
package logging;

public final class Logger {
    public interface ErrorListener {
        void onError(int code, String message);
    }
}
