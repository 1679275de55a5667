/*
 * Plain mutable holder pairing a list of header strings with a body string; both stay null until
 * set, and toString prints them with the body in quotes.
 */
package com.mm.mmfile.core;

import java.util.List;

public class MMLogInfo {
    private List<String> headers;
    private String body;

    public MMLogInfo() {
    }

    public MMLogInfo(List<String> headers, String body) {
        // Stores the caller's list itself, so later changes the caller makes to it show here.
        this.headers = headers;
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public List<String> getHeaders() {
        return headers;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setHeaders(List<String> headers) {
        this.headers = headers;
    }

    @Override
    public String toString() {
        return "MMLogInfo{" +
                "headers=" + headers +
                ", body='" + body + '\'' +
                '}';
    }
}
