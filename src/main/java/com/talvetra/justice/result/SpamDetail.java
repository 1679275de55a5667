/*
 * Spam verdict for a result: a 0/1 flag, the responsible label and an action name. The defaults
 * (not spam, label "0", action None) are what getSpamDetail returns when no label qualifies.
 * toString writes the same three keys that are used for parsing.
 */
package com.talvetra.justice.result;

import com.google.gson.annotations.SerializedName;

public final class SpamDetail {
    @SerializedName("is_spam")
    private int isSpam = 0;
    @SerializedName("spam_label")
    private String label = "0";
    @SerializedName("action")
    private String action = "None";

    public String getAction() {
        return this.action;
    }

    public int getIsSpam() {
        return this.isSpam;
    }

    public String getLabel() {
        return this.label;
    }

    @Override
    public String toString() {
        StringBuilder spamDetailStr = new StringBuilder("{");
        spamDetailStr.append("\"is_spam\":").append(this.isSpam).append(",");
        spamDetailStr.append("\"spam_label\":").append("\"").append(this.label).append("\",");
        spamDetailStr.append("\"action\":").append("\"").append(this.action).append("\"}");
        return spamDetailStr.toString();
    }

    /**
     * A null Boolean counts as not spam, since only Boolean.TRUE maps to 1.
     */
    public SpamDetail(Boolean isSpam, String label, String action) {
        this.isSpam = Boolean.TRUE.equals(isSpam) ? 1 : 0;
        this.label = label;
        this.action = action;
    }

    public SpamDetail() {
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setIsSpam(int isSpam) {
        this.isSpam = isSpam;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
