package com.galravan.photon.im;

import b00.e0_2;
import b00.g0_2;

import com.galravan.photon.im.statistic.IMRealTimeReport;
import com.galravan.photon.im.util.IMLog;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Clears the report's buffered logs only when the server answers with ec 0; optInt also reads a
 * missing ec as 0. After a network failure or an unparsable body the logs are kept, and the body
 * is always closed.
 */
final class RealTimeReportCallback implements b00.e_2 {
  final IMRealTimeReport report;
  public RealTimeReportCallback(IMRealTimeReport report) {
    this.report = report;
  }

  @Override
  public void onFailure(b00.d_2 call, IOException e) {
    IMLog.logWarn("PIM_INFO", "RealTimeReport Failed");
  }

  @Override
  public void onResponse(b00.d_2 call, e0_2 response) {
    try {
      JSONObject bodyObj = new JSONObject(response.b0.q());
      if (bodyObj.optInt("ec") == 0) {
        report.getLogs().clear();
        IMLog.logWarn("PIM_INFO", "[ RealTimeReport Succ ]");
      }
    } catch (Exception e) {
      IMLog.logWarn("PIM_INFO", "[ RealTimeReport Failed ec]");
    } finally {
      if (response != null) {
        g0_2 body = response.b0;
        if (body != null) {
          body.close();
        }
      }
    }
  }
}
