package app.telemetry;

/**
 * The media log SDK's log level. The uploaders read it where they once logged; the log lines
 * themselves are not in this build, so it only records the level the app set.
 */
public final class CommentPanelController {
    public static int logTag;

    private CommentPanelController() {
    }
}
