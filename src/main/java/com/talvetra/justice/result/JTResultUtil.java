/*
 * Parses JSON result strings with a per-thread Gson and turns them into callbacks or one merged
 * verdict. getCommonResult folds several task strings into merged labels and applies the
 * configured LabelLogic rules for covering and thresholds. It then picks a spam verdict and
 * hand-builds a summary JSON string. commonFunc and spamFunc handle one string and report either a
 * result or an error code, using -114 for parse failures.
 */
package com.talvetra.justice.result;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talvetra.justice.JTEntireConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class JTResultUtil {


    private String mVersion;
    /**
     * Rules for thresholds and covered labels; when null or empty, nothing is covered and every
     * threshold is 0.
     */
    private List<JTEntireConfig.LabelLogic> mLabelLogics;
    private ThreadLocal<Gson> mGsonThreadLocal;


    public JTResultUtil(String version) {
        this.mGsonThreadLocal = new GsonThreadLocal();
        this.mLabelLogics = new ArrayList<>();
        this.mVersion = version;
    }

    public JTResultUtil(List<JTEntireConfig.LabelLogic> logicList, String version) {
        this.mGsonThreadLocal = new GsonLogicThreadLocal();
        this.mLabelLogics = logicList;
        this.mVersion = version;
    }


    private static final Map<Integer, String> Action_Map = createMap();

    private static Map<Integer, String> createMap() {
        Map<Integer, String> result = new HashMap<>();

        result.put(0, "None");
        result.put(1, "Warn");
        result.put(2, "Block");

        return Collections.unmodifiableMap(result);
    }

    /**
     * Levels outside 0 to 2 give "None", so a flagged label at level 3 reports action None.
     */
    private String getAction(int level) {
        return Action_Map.containsKey(level) ? Action_Map.get(level) : "None";
    }

    /**
     * Gathers the subLabels of every rule whose label was detected. For example, a rule {A, [B]}
     * with A present covers B, which is then dropped from the summary label and cannot trigger
     * spam.
     */
    private Set<String> getCoverLabels(Map<String, LabelDetail> labelDetailMap) {
        Set<String> coverLabels = new HashSet<>();

        if (this.mLabelLogics == null || this.mLabelLogics.isEmpty()) {
            return coverLabels;
        }

        for (String label : labelDetailMap.keySet()) {
            for (JTEntireConfig.LabelLogic logic : this.mLabelLogics) {
                if (logic.label.equals(label)) {
                    coverLabels.addAll(Arrays.asList(logic.subLabels));
                }
            }
        }
        return coverLabels;
    }

    /**
     * Returns the first matching rule's threshold, else 0; since merged hits are at least 1, a
     * threshold of 0 lets any detected label qualify.
     */
    private int getHitsWithLabel(String label) {
        if (this.mLabelLogics == null || this.mLabelLogics.isEmpty()) {
            return 0;
        }
        for (JTEntireConfig.LabelLogic logic : mLabelLogics) {
            if (logic.label.equals(label))
                return logic.threshold;
        }
        return 0;
    }


    /**
     * Reads labels, spam_info and results back from commonResult, so those setters must run first.
     * Each raw task string becomes one element of the results array.
     */
    private String getResStr(JusticeResult.CommonResult commonResult, Set<String> labels, int ec, Set<String> coverLabels) {
        StringBuilder labelListStr = new StringBuilder("{");
        labelListStr.append("\"errorCode\":").append(ec).append(",");
        labelListStr.append("\"v\":").append("\"").append(mVersion).append("\",");
        labelListStr.append("\"time\":").append(commonResult.getTime()).append(",");
        labelListStr.append("\"image_info\":").append("{\"label\":").append("\"").append(updateLabel(labels, coverLabels)).append("\",");
        labelListStr.append("\"labels\":").append("[");
        for (LabelDetail labelDetail : commonResult.getLabels()) {
            labelListStr.append(labelDetail.toString());
            labelListStr.append(",");
        }
        // Delete the last extra comma
        if (labelListStr.charAt(labelListStr.length() - 1) == ',') {
            labelListStr.deleteCharAt(labelListStr.length() - 1);
        }
        // With no labels the last character was '[', so nothing was trimmed and the array is
        // empty.
        labelListStr.append("],");

        labelListStr.append("\"spam_info\":").append("").append(commonResult.getSpamDetailInfo().toString()).append("},");

        String resultsStr = TextUtils.join(",", commonResult.getResults());
        labelListStr.append("\"results\":[").append(resultsStr).append("]").append("}");
        return labelListStr.toString();
    }

    /**
     * A label qualifies when its hits reach its threshold, its level is above 0 and it is not
     * covered. Each qualifier overwrites the last, so with several the reported one depends on
     * HashMap order, which is unspecified. If none qualifies, SpamDetail's defaults are kept.
     */
    private SpamDetail getSpamDetail(HashMap<String, LabelDetail> labelDetailHashMap, Set<String> coverLabels) {
        SpamDetail spamDetail = new SpamDetail();

        for (Map.Entry<String, LabelDetail> entry : labelDetailHashMap.entrySet()) {
            String label = entry.getKey();
            int hits = entry.getValue().getHits();
            int level = entry.getValue().getLevel();
            if (hits >= getHitsWithLabel(label) &&
                    level > 0 &&
                    !coverLabels.contains(label)) {
                spamDetail.setIsSpam(1);
                spamDetail.setLabel(label);
                spamDetail.setAction(getAction(level));
            }
        }
        return spamDetail;
    }

    // Deal result string -> java object entity
    private JusticeResult parseStringResult(String taskString) {
        JusticeResult justiceResult;
        if (TextUtils.isEmpty(taskString)) {
            return null;
        }
        Gson gson = this.mGsonThreadLocal.get();
        if (gson == null) {
            return null;
        }
        // Malformed JSON makes fromJson throw; commonFunc and spamFunc catch that, but
        // getCommonResult does not.
        justiceResult = gson.fromJson(taskString, JusticeResult.class);
        return justiceResult;
    }

    // 标签覆盖规则处理
    private String updateLabel(Set<String> labels, Set<String> coverLabels) {
        if (labels == null || labels.isEmpty()) {
            return "0";
        }
        // Edits the caller's set in place; if all labels are covered the result is an empty
        // string, not "0".
        Iterator<String> iterator = labels.iterator();
        while (iterator.hasNext()) {
            if (coverLabels.contains(iterator.next())) {
                iterator.remove();
            }
        }
        return TextUtils.join(",", labels);
    }

    // 综合处理多个json串，得到结果对象
    public JusticeResult.CommonResult getCommonResult(List<String> tasks, float totalTime, boolean isFrameTask) {
        // The first task that fails to parse (ec -114) or carries a non-zero code stops the loop.
        // Labels from earlier tasks are kept and a result is still built, with ec appearing only
        // inside the summary string. Task times are added to totalTime only when isFrameTask is
        // true.
        int ec = 0; // error code, 0 was default (no error)
        HashMap<String, LabelDetail> labelMap = new HashMap<>();
        JusticeResult result = null;

        for (String s : tasks) {
            result = this.parseStringResult(s);
            if (result == null || result.getEc() != 0) {
                ec = result == null ? -114 : result.getEc();
                break;
            }

            // Here, mean that everything was going well
            // so we need to calculate the totalTime for all task's handler time
            if (isFrameTask) {
                totalTime += result.getTime();
            }
            // 处理label list 获取最大得分
            if (result.getCommonResult() == null || result.getCommonResult().getLabels() == null || result.getCommonResult().getLabels().isEmpty()) {
                continue;
            }
            // Merging by name keeps the highest rate, counts hits and takes the latest level: A at
            // 0.6 level 2, then A at 0.8 level 1, gives rate 0.8, level 1, hits 2.
            for (LabelDetail labelDetail : result.getCommonResult().getLabels()) {
                String label = labelDetail.getLabel();
                float rate = labelDetail.getRate();
                int level = labelDetail.getLevel();
                int hits = 1;

                if (labelMap.containsKey(label)) {
                    LabelDetail labelDetail1 = labelMap.get(label);
                    if (labelDetail1 != null) {
                        rate = Math.max(rate, labelDetail1.getRate());
                        hits += labelDetail1.getHits();
                    }
                }
                labelMap.put(label, new LabelDetail(label, rate, level, hits));
            }
        }

        // Label 覆盖规则
        Set<String> coverLabels = getCoverLabels(labelMap);

        JusticeResult.CommonResult finalResult = new JusticeResult.CommonResult();
        finalResult.setTime(totalTime);
        finalResult.setResults(tasks);
        // The labels list and spam verdict are built before getResStr, because updateLabel removes
        // covered names through labelMap.keySet(), a live view that also deletes them from
        // labelMap.
        finalResult.setLabels(new ArrayList<>(labelMap.values()));
        finalResult.setSpamDetailInfo(getSpamDetail(labelMap, coverLabels));
        finalResult.setStrResult(getResStr(finalResult, labelMap.keySet(),ec, coverLabels));

        return finalResult;
    }

    // Get defined error code string {"errorCode":error code,"message":"message content"}
    public String getErrStr(int errcode, String message) {
        return "{\"errorCode\":" +
                errcode +
                ",\"" +
                "message" +
                "\":\"" +
                message +
                "\"}";
    }

    /**
     * A null parse reports -114 with the raw string, and a non-zero code reports that code.
     * Otherwise the CommonResult is passed on, possibly null when image_info is absent. Anything
     * thrown, even by the callback, becomes -114.
     */
    public void commonFunc(String taskString, JusticeResult.OnCommonCallback onCommonCallback) {
        try {
            JusticeResult result = this.parseStringResult(taskString);

            if (result == null) {
                onCommonCallback.onFailure(-114, "parse json error!" + taskString);
                return ;
            }
            if (result.getEc() != 0) {
                onCommonCallback.onFailure(result.getEc(), "Get JTResult ec error.");
                return ;
            }
            JusticeResult.CommonResult commonResult = result.getCommonResult();
            if (commonResult != null) {
                // strResult and time are transient, so they are filled here from the raw input and
                // the top-level time.
                commonResult.setStrResult(taskString);
                commonResult.setTime(result.getTime());
            }

            onCommonCallback.onCommonCallback(commonResult);
        } catch (Exception e) {
            onCommonCallback.onFailure(-114, e.getLocalizedMessage());
        }
    }

    /**
     * Unlike commonFunc, a missing image_info is a failure here. isSpam is true only for is_spam
     * 1, and the label is "0" when there is no spam_info.
     */
    public void spamFunc(String taskString, JusticeResult.OnSpamCallback onSpamCallback) {
        try {
            JusticeResult result = this.parseStringResult(taskString);
            if (result == null) {
                onSpamCallback.onFailure(-114, "parse json error!");
                return;
            }
            if (result.getEc() != 0) {
                onSpamCallback.onFailure(result.getEc(), "Get JTResult ec error.");
                return ;
            }
            JusticeResult.CommonResult commonResult = result.getCommonResult();

            if (commonResult == null) {
                onSpamCallback.onFailure(-114, "parse commonResult error!");
                return;
            }
            commonResult.setStrResult(taskString);
            commonResult.setTime(result.getTime());
            SpamDetail spamDetail = commonResult.getSpamDetailInfo();
            boolean isSpam = false;
            if (spamDetail != null) {
                if (spamDetail.getIsSpam() == 1) {
                    isSpam = true;
                }
            }
            String label = spamDetail != null ? spamDetail.getLabel() : "0";

            onSpamCallback.onSpamCallback(isSpam, label, commonResult);
        } catch (Exception e) {
            onSpamCallback.onFailure(-114, e.getLocalizedMessage());
        }
    }



    /**
     * Keeps the latest result and a running time total, so several results can be fed in and
     * replayed to other callbacks; failures are ignored.
     */
    final static public class CommonResultCallbackUtil implements JusticeResult.OnCommonCallback {
        private JusticeResult.CommonResult commonResult;
        private float totalTime = 0f;
        private boolean isSpam = false;

        public JusticeResult.CommonResult getCommonResult() {
            return commonResult;
        }

        public boolean getIsSpam() {
            return isSpam;
        }

        public float getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(float totalTime) {
            this.totalTime = totalTime;
        }

        @Override
        public void onCommonCallback(JusticeResult.CommonResult result) {
            // Three calls with times 10, 20 and 30 leave 60 in the total and in the last result.
            totalTime += result.getTime();

            boolean isSpam = (result.getSpamDetailInfo() != null) && (result.getSpamDetailInfo().getIsSpam() == 1);
            this.isSpam = isSpam;
            this.commonResult = result;
            result.setTime(totalTime);
        }

        /**
         * Needs onCommonCallback to have run first; before that, commonResult is null and this
         * throws.
         */
        public void runSpamCallback(JusticeResult.OnSpamCallback spamCallback) {
            String label = "0";
            if (commonResult.getSpamDetailInfo() != null) {
                label = commonResult.getSpamDetailInfo().getLabel();
            }
            spamCallback.onSpamCallback(isSpam, label, commonResult);
        }

        public void runCommonCallback(JusticeResult.OnCommonCallback commonCallback) {
            commonCallback.onCommonCallback(commonResult);
        }

        @Override
        public void onFailure(int errorCode, String msg) {

        }
    }

}
