package com.normelix.gartalor.router;

public final class R {
    private R() {
    }
}
