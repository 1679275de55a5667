package com.ralrarix.mln.kit.wrapper_net;

public final class R {
    private R() {
    }
}
