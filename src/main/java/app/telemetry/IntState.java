package app.telemetry;

public final class IntState {

    public final int level;

    /**
     * enabled starts false; level is fixed at construction.
     */
    public boolean enabled;

    public IntState(int level) {
        super();
        this.level = level;
    }
}
