/*
 * Holds the report's values through setters. Only logs has a getter, so a caller can fetch the
 * list and append entries to it in place.
 */
package com.galravan.photon.im.statistic;

import java.util.List;
import java.util.Map;

/**
 * The real-time report body: the app, the user and the indicator entries queued since the last
 * accepted post.
 */
public class IMRealTimeReport {
    private String app_id;
    private String user_id;
    private String user_agent;
    /**
     * Null until setLogs is called; getLogs returns this same list, not a copy.
     */
    private List<LogsBean> logs;

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    public List<LogsBean> getLogs() {
        return logs;
    }

    public void setLogs(List<LogsBean> logs) {
        this.logs = logs;
    }

    /**
     * Carries the same three values as IMPeriodicReport; one element of logs.
     */
    public static class LogsBean {
        private String indicator;
        private long time;
        private Map<String, Object> attributes;

        public void setIndicator(String indicator) {
            this.indicator = indicator;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setAttributes(Map<String, Object> attributes) {
            this.attributes = attributes;
        }
    }
}
