// Stand-in for the evidence (screen-recording) service of the face-verification SDK
// (com.veldavan.wish, an outside service that no registry serves): it holds the projection grant,
// the record settings and the recorder that the app's capture runnables set up and tear down, and
// records the errors they report.
package com.veldavan.wish.evidence;

import android.app.Service;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.IBinder;

import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;

import wishverify.NetworkMonitor;
import wishverify.OppoIdSource;

public class EvidenceService extends Service implements NetworkMonitor.Callback {
    public static final Object LOCK = new Object();
    public static final String EXTRA_RESULT_CODE = "resultCode";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_OUTPUT_PATH = "outputPath";

    public MediaProjection mediaProjection;
    public int projectionResultCode;
    public Intent projectionData;
    public NetworkMonitor recorder;
    public OppoIdSource recordConfig = new OppoIdSource();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            projectionResultCode = intent.getIntExtra(EXTRA_RESULT_CODE, 0);
            projectionData = intent.getParcelableExtra(EXTRA_DATA);
            String path = intent.getStringExtra(EXTRA_OUTPUT_PATH);
            if (path != null) recordConfig.outputPath = path;
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onError(String code, String message) {
        RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "evidenceError", "code", code, "msg", message);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
