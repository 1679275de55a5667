// Stand-in for the maker's Lua framework (com.talvetra.mls): how a bridged member is reached from
// Lua.
package com.talvetra.mls.annotation;

public enum BridgeType {
    NORMAL,
    GETTER,
    SETTER
}
