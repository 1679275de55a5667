/*
 * Base checked exception for network failures, built from a message and a cause that subclasses
 * may pass as null.
 */
package net.gardanex;

public class NetworkException extends Exception {

    public NetworkException(String detailMessage, Exception e) {
        super(detailMessage, e);
    }
}
