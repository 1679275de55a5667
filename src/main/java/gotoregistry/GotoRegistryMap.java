package gotoregistry;

import java.util.HashMap;

import bellanix.GotoAction;

/**
 * The goto actions by key ("gotokey" of a request), filled by GotoRegistry.init.
 */
public final class GotoRegistryMap {
    public static final HashMap<String, GotoAction> gotoMap = new HashMap<>();

    private GotoRegistryMap() {
    }
}
