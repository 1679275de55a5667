/*
 * One detected label with its rate, level and, when merged across tasks, a hit count. toString
 * writes it as a JSON object for JTResultUtil's summary, including hits.
 */
package com.talvetra.justice.result;

import com.google.gson.annotations.SerializedName;

public final class LabelDetail {
    @SerializedName("label")
    private String label = "0";
    @SerializedName("rate")
    private float rate = 0.0F;
    @SerializedName("level")
    private int level = 0;
    /**
     * Transient, so it stays 0 for parsed labels; only entries merged by getCommonResult carry a
     * count.
     */
    private transient int hits;

    public String getLabel() {
        return this.label;
    }

    @Override
    public String toString() {
        StringBuilder resultStr = new StringBuilder("{");
        resultStr.append("\"label\":").append("\"").append(this.label).append("\",");
        resultStr.append("\"rate\":").append(this.rate).append(",");
        resultStr.append("\"level\":").append(this.level).append(",");
        resultStr.append("\"hits\":").append(this.hits);
        resultStr.append("}");
        return resultStr.toString();
    }

    /**
     * rate is boxed, so a null Float throws on unboxing; getCommonResult passes primitive floats,
     * which autobox.
     */
    public LabelDetail(String label, Float rate, int level, int hits) {
        this.label = label;
        this.rate = rate.floatValue();
        this.level = level;
        this.hits = hits;
    }

    public LabelDetail() {
    }

    public int getLevel() {
        return this.level;
    }

    public float getRate() {
        return this.rate;
    }

    public int getHits() {
        return this.hits;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }
}
