/*
 * Shared singleton that fires login log uploads, starting a new thread for each report call, each
 * thread running a LogUploadTask over the instance's one LogHttpClient.
 */
package app.loginlog;

public final class LoginLogReporter {

    public static final LoginLogReporter INSTANCE = new LoginLogReporter();

    public final LogHttpClient logClient;

    public LoginLogReporter() {
        logClient = new LogHttpClient();
    }

    public final void report(boolean success, int stage, String appId, long interval, String source, String logText) {
        new Thread(new LogUploadTask(this, appId, source, logText, success, stage, interval)).start();
    }
}
