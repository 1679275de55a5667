// Plain stand-in for the recorder SDK's resource service (no registry serves it; no recorder
// resources are served here): the service object the app's resource getter holds.
package resourceservice;

public class ResourceService {
}
