package com.galravan.photon.im;

import b00.e0_2;
import b00.g0_2;

import com.galravan.photon.im.util.IMLog;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

/**
 * Deletes the reported file only when ec reads as 0, which includes a missing ec. A network
 * failure, a nonzero ec or an unparsable body leaves the file on disk for a later attempt.
 */
final class PeriodicReportCallback implements b00.e_2 {
  final File file;
  public PeriodicReportCallback(File file) {
    this.file = file;
  }

  @Override
  public void onFailure(b00.d_2 call, IOException e) {
    IMLog.logWarn("PIM_INFO", "PeriodicReport Failed");
  }

  @Override
  public void onResponse(final b00.d_2 call, e0_2 response) {
      try {
        JSONObject bodyObj = new JSONObject(response.b0.q());
        if (bodyObj.optInt("ec") == 0){
            file.delete();
            IMLog.logWarn("PIM_REPORT", "[ PeriodicReport Succ ]");
        }else{
            IMLog.logWarn("PIM_REPORT", "[ PeriodicReport Failed ec]");
        }
      } catch (Exception e) {
          // 解析失败时只关闭响应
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
