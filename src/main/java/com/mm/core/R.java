package com.mm.core;

public final class R {

    private R() {
    }
}
