package server;

/**
 * The side a hot-reload server reports its connection to: the options (mode, host, port) the
 * connection was opened with, which TaskFuture reads when it connects or fails.
 */
public interface ConnectionListener {
}
