/*
 * Holds two ints and renders them as JSON through a lazily created shared Gson, e.g. new
 * IntPair(1, 2) gives {"first":1,"second":2}. The no-argument constructor leaves first at -1.
 */
package model;

import com.google.gson.Gson;

import json.GsonHolder;

public final class IntPair {
    public int first = -1;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public IntPair() {
    }

    @Override
    public final String toString() {
        try {
            if (GsonHolder.gson == null) {
                GsonHolder.gson = new Gson();
            }
            return GsonHolder.gson.toJson(this);
        } catch (Exception ex) {
            return super.toString();
        }
    }
}
