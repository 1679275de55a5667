package app.callback;

/**
 * The data part of a successful reply, handed to RequestCallback.onSuccess as it came from the server.
 */
public class HttpResponse {
}
