package hotreload;

/**
 * What HotReloadManager hands the plugin's commands to (the Lua framework's hot-reload listener).
 * b is told when the connection of the given mode (1 usb, 2 wifi) on host:port is lost or could
 * not be opened; error is null when no message came with it.
 */
public interface ReloadTarget {
    void b(int mode, int port, String host, String error);
}
