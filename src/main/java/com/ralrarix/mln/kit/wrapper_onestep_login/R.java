package com.ralrarix.mln.kit.wrapper_onestep_login;

public final class R {
    private R() {
    }
}
