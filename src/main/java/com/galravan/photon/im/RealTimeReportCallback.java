/*
 * Handles the response to a real-time report upload: on ec 0 it empties the report's buffered
 * logs, and it always closes the response body.
 */
package com.galravan.photon.im;

import okhttp3.Response;
import okhttp3.ResponseBody;

import com.galravan.photon.im.statistic.IMRealTimeReport;
import com.galravan.photon.im.util.IMLog;

import java.io.IOException;

import org.json.JSONObject;

final class RealTimeReportCallback implements okhttp3.Callback {
  final IMRealTimeReport report;
  public RealTimeReportCallback(IMRealTimeReport report) {
    this.report = report;
  }

  @Override
  public void onFailure(okhttp3.Call call, IOException e) {
    IMLog.logWarn("PIM_INFO", "RealTimeReport Failed");
  }

  @Override
  public void onResponse(okhttp3.Call call, Response response) {
    try {
      JSONObject bodyObj = new JSONObject(response.body().string());
      if (bodyObj.optInt("ec") == 0) {
        // The logs are cleared while holding the report's monitor, so this runs one at a time with
        // any other code synchronizing on the same report; a missing ec reads as 0 and also clears
        // them.
        synchronized (report) {
          report.getLogs().clear();
        }
        IMLog.logWarn("PIM_INFO", "[ RealTimeReport Succ ]");
      }
    } catch (Exception e) {
      IMLog.logWarn("PIM_INFO", "[ RealTimeReport Failed ec]");
    } finally {
      if (response != null) {
        ResponseBody body = response.body();
        if (body != null) {
          body.close();
        }
      }
    }
  }
}
