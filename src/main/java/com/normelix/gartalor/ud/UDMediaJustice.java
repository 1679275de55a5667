/*
 * Static entry points that Lua can call for media content checks. Picture checks go straight to
 * JusticeManager. Video checks first confirm that saved paths exist for four downloaded assets.
 * They then lazily build a JusticeVideoDetector from three named models and store it in
 * JusticeManager.justiceVideo, where later calls reuse it. Any missing asset or failure gives an
 * empty result rather than an error.
 */
package com.normelix.gartalor.ud;

import android.util.Pair;

import com.talvetra.justice.Justice;
import com.talvetra.justice.result.JTResultOptions;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import base.common.justice.JusticeVideoDetector;
import justice.JusticeManager;
import prefs.SpUtils;

import java.util.ArrayList;
import java.util.EnumSet;

@MLN(type = MLN.Type.Static)
@LuaClass(isStatic = true)
public class UDMediaJustice {

    @LuaBridge
    public static String predictPicture(String path){
        // Delegates entirely: whatever JusticeManager returns, including null, is passed unchanged
        // to the Lua wrapper.
        return JusticeManager.INSTANCE.predictPicture(path);
    }

    @LuaBridge
    public static String predictVideo(String videoPath){
        JusticeManager config = JusticeManager.INSTANCE;
        String politHighUrl = JusticeManager.antiPolitModelUrl;
        String result = "";
        // The detector is only usable once every model file has been stored locally
        boolean modelsReady = false;
        // Each asset needs a non-null, non-empty saved path, and the nesting stops at the first
        // missing one. For example, an absent OCR path leaves modelsReady false, so the method
        // returns an empty result without touching the detector.
        String politHighPath = config.getSavedPath(SpUtils.hashKey(politHighUrl), "");
        if (politHighPath != null && politHighPath.length() != 0) {
            String pornVideoPath = config.getSavedPath(SpUtils.hashKey(JusticeManager.antiPornVideoModelUrl), "");
            if (pornVideoPath != null && pornVideoPath.length() != 0) {
                String ocrPath = config.getSavedPath(SpUtils.hashKey(JusticeManager.ocrModelUrl), "");
                if (ocrPath != null && ocrPath.length() != 0) {
                    // The native library path is only checked here as a readiness condition; it is
                    // not added to the model list below.
                    String soPath = config.getSavedPath(SpUtils.hashKey(JusticeManager.soUrl), "");
                    if (soPath != null && soPath.length() != 0) {
                        modelsReady = true;
                    }
                }
            }
        }
        if (modelsReady) {
            try {
                // The detector is built on the first ready call and cached in JusticeManager, so
                // later calls reuse it.
                if (JusticeManager.justiceVideo == null) {
                    ArrayList<Pair<String, String>> models = new ArrayList<>();
                    String politHighKey = SpUtils.hashKey(politHighUrl);
                    // Model paths are read from SpUtils under the MD5 of each URL; a missing entry
                    // yields "".
                    models.add(new Pair<>("AntiPolitHighPrecision", SpUtils.getString(politHighKey, "")));
                    String pornVideoKey = SpUtils.hashKey(JusticeManager.antiPornVideoModelUrl);
                    models.add(new Pair<>("AntiPornVideo", SpUtils.getString(pornVideoKey, "")));
                    String ocrKey = SpUtils.hashKey(JusticeManager.ocrModelUrl);
                    models.add(new Pair<>("OCR", SpUtils.getString(ocrKey, "")));
                    // The engine is built from the three name/path pairs, with DebugBusinessDetail
                    // result options enabled before it is wrapped in the video detector.
                    Justice justice = new Justice(models);
                    justice.enableResultOptions(EnumSet.of(JTResultOptions.DebugBusinessDetail));
                    JusticeManager.justiceVideo = new JusticeVideoDetector(justice);
                }
                JusticeVideoDetector detector = JusticeManager.justiceVideo;
                String prediction;
                // A null detector and a null prediction both fall through to the initial empty
                // result, so the Lua side always receives a string from this method.
                if (detector != null) {
                    prediction = detector.predict(videoPath);
                } else {
                    prediction = null;
                }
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
