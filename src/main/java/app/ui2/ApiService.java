package app.ui2;

/**
 * Process-wide answers that are worked out once: notchState is the Xiaomi notch check's result
 * (1 notch, 0 none), negative until the check has run.
 */
public final class ApiService {
    public static int notchState = -1;

    private ApiService() {
    }
}
