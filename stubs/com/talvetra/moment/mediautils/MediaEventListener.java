// Plain stand-in for the media SDK's event listener (no registry serves the SDK): what the app
// hands a camera to hear about its media events.
package com.talvetra.moment.mediautils;

public interface MediaEventListener {
}
