/*
 * Empty transition event listener that onStart registers as the effect filter's process error
 * listener.
 */
package app.media.camera;

import transition.TransferEventListener;

public final class ProcessErrorCallback implements TransferEventListener {
}
