/*
 * Holds the bit rate and maximum duration for video editing and exposes each to Lua under the same
 * name, as a getter and a setter.
 */
package com.mm.sdkdemo.ud;

import com.talvetra.mls.annotation.BridgeType;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

@LuaClass
@MLN
public class UDVideoEditSetting {
    /**
     * 5 * 1024 * 1024 = 5,242,880; the L suffixes keep the product in long arithmetic.
     */
    public long bitRate = 5L * 1024L * 1024L;
    public int maxDuration = 60;

    @LuaBridge(alias = "bitRate", type = BridgeType.GETTER)
    public long getBitRate(){
        return bitRate;
    }

    @LuaBridge(alias = "maxDuration", type = BridgeType.GETTER)
    public int getMaxDuration() {
        return maxDuration;
    }

    @LuaBridge(alias = "bitRate", type = BridgeType.SETTER)
    public void setBitRate(long bitRate){
        this.bitRate = bitRate;
    }

    @LuaBridge(alias = "maxDuration", type = BridgeType.SETTER)
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }
}
