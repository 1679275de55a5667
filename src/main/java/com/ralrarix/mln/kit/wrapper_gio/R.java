package com.ralrarix.mln.kit.wrapper_gio;

public final class R {
    private R() {}
}
