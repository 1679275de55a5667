package com.normelix.gartalor.ud;

import android.util.Pair;

import com.talvetra.justice.Justice;
import com.talvetra.justice.result.JTResultOptions;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import base.business.feature.media.config.MediaConfig;
import base.common.justice.JusticeVideoDetector;
import base.common.util.Md5Utils;
import base.data.store.kv.cache.prefs.Hasher;
import base.tools.shared.helper.MapUtils;

import java.util.ArrayList;
import java.util.EnumSet;

@MLN(type = MLN.Type.Static)
@LuaClass(isStatic = true)
public class UDMediaJustice {

    @LuaBridge
    public static String predictPicture(String path){
        return MediaConfig.INSTANCE.predictPicture(path);
    }

    @LuaBridge
    public static String predictVideo(String videoPath){
        MediaConfig config = MediaConfig.INSTANCE;
        String politHighUrl = MediaConfig.politHighUrl;
        String result = "";
        // The detector is only usable once every model file has been stored locally
        boolean modelsReady = false;
        // Each lookup runs only after the previous path is non-empty, so a null or empty path at
        // any step leaves the detector unused and returns "".
        String politHighPath = MapUtils.getStoredPath(politHighUrl, "getMD5(politHighUrl)", config, "");
        if (politHighPath != null && politHighPath.length() != 0) {
            String pornVideoPath = MapUtils.getStoredPath(MediaConfig.pornVideoUrl, "getMD5(pornVideoUrl)", config, "");
            if (pornVideoPath != null && pornVideoPath.length() != 0) {
                String ocrPath = MapUtils.getStoredPath(MediaConfig.ocrUrl, "getMD5(ocrUrl)", config, "");
                if (ocrPath != null && ocrPath.length() != 0) {
                    // The so path only gates readiness and is never handed to Justice as a model.
                    String soPath = MapUtils.getStoredPath(MediaConfig.soUrl, "getMD5(soUrl)", config, "");
                    if (soPath != null && soPath.length() != 0) {
                        modelsReady = true;
                    }
                }
            }
        }
        if (modelsReady) {
            try {
                // The detector is built on the first ready call and cached in MediaConfig, so
                // later calls reuse it.
                if (MediaConfig.justiceVideo == null) {
                    ArrayList<Pair<String, String>> models = new ArrayList<>();
                    String politHighKey = Md5Utils.getMD5(politHighUrl);
                    // Model paths are read from Hasher under the MD5 of each URL; a missing entry
                    // yields "".
                    models.add(new Pair<>("AntiPolitHighPrecision", Hasher.getString(politHighKey, "")));
                    String pornVideoKey = Md5Utils.getMD5(MediaConfig.pornVideoUrl);
                    models.add(new Pair<>("AntiPornVideo", Hasher.getString(pornVideoKey, "")));
                    String ocrKey = Md5Utils.getMD5(MediaConfig.ocrUrl);
                    models.add(new Pair<>("OCR", Hasher.getString(ocrKey, "")));
                    Justice justice = new Justice(models);
                    justice.enableResultOptions(EnumSet.of(JTResultOptions.DebugBusinessDetail));
                    MediaConfig.justiceVideo = new JusticeVideoDetector(justice);
                }
                JusticeVideoDetector detector = MediaConfig.justiceVideo;
                String prediction;
                if (detector != null) {
                    prediction = detector.predict(videoPath);
                } else {
                    prediction = null;
                }
                // A null prediction keeps the initial "", so this method never returns null.
                if (prediction != null) {
                    result = prediction;
                }
            } catch (Throwable ignored) {
                // Prediction failures yield an empty result
            }
        }
        return result;
    }

}
