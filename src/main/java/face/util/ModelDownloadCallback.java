/*
 * Handles the end of a model download: it records one event with the outcome, the elapsed time and
 * the shared ProtocolHelper request count, then resets that count and clears the pending host set.
 * Next, under the ProtocolHelper class lock, it takes the list of callbacks waiting on a fixed key
 * and passes each one the error or the string SUCCESS.
 */
package face.util;

import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;

import java.io.File;
import java.util.List;

public final class ModelDownloadCallback implements APICallback {
   /**
    * Time in milliseconds set by the caller; reportResult subtracts it from the current time to
    * report the cost.
    */
   public final long startTime;

   @Override
   public final void onError(String errorCode, String errorMsg, String extraInfo) {
      this.reportResult(false);

      List callbacksForModel;
      synchronized(ProtocolHelper.class) {
         // The list is removed under the lock, not just read, so when both outcomes arrive only
         // the first finds it and each waiting callback is notified once.
         callbacksForModel = ProtocolHelper.pendingCallbacks.remove("fd4ddd72c85fd5fe2913be520df32ed0");
      }

      if (callbacksForModel != null) {
         for(Object callback : callbacksForModel) {
            ((APICallback)callback).onError(errorCode, errorMsg, extraInfo);
         }
      }

   }

   @Override
   public final void onSuccess(Object result) {
      File modelFile = (File)result;
      this.reportResult(true);

      List callbacksForModel;
      synchronized(ProtocolHelper.class) {
         callbacksForModel = ProtocolHelper.pendingCallbacks.remove("fd4ddd72c85fd5fe2913be520df32ed0");
      }

      if (callbacksForModel != null) {
         for(Object callback : callbacksForModel) {
            ((APICallback)callback).onSuccess("SUCCESS");
         }
      }

   }

   public ModelDownloadCallback(long startTime) {
      this.startTime = startTime;
   }

   public final void reportResult(boolean success) {
      RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "modelDownload", "status", "total", "result", success ? "1" : "0", "cost", String.valueOf(System.currentTimeMillis() - this.startTime), "count", String.valueOf(ProtocolHelper.requestCount.get()));
      ProtocolHelper.requestCount.set(0);
      ProtocolHelper.pendingHosts.clear();
   }
}
