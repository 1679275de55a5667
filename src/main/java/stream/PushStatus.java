/*
 * Read-only status holder passed to Pusher.setStatusListener: an int error and four strings.
 */
package stream;

public interface PushStatus {
    int getError();

    String getPushType();

    String getMemory();

    String getWifi();

    String getServerIP();
}
