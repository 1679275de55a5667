/*
 * Handles the response to a periodic report upload: it deletes the local file once the server
 * answers with ec 0, and it always closes the response body.
 */
package com.galravan.photon.im;

import okhttp3.Response;
import okhttp3.ResponseBody;

import com.galravan.photon.im.util.IMLog;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

final class PeriodicReportCallback implements okhttp3.Callback {
  final File file;
  public PeriodicReportCallback(File file) {
    this.file = file;
  }

  @Override
  public void onFailure(okhttp3.Call call, IOException e) {
    IMLog.logWarn("PIM_INFO", "PeriodicReport Failed");
  }

  @Override
  public void onResponse(final okhttp3.Call call, Response response) {
      try {
        JSONObject bodyObj = new JSONObject(response.body().string());
        // optInt yields 0 when ec is missing, so a JSON body without ec also counts as success and
        // deletes the file.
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
              ResponseBody body = response.body();
              if (body != null) {
                  body.close();
              }
          }
      }
  }
}
