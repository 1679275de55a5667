package com.mm.sdkdemo.ud;

import com.talvetra.mls.annotation.BridgeType;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

/**
 * Camera recording settings bridged to Lua, one property per alias: bit rate, frame rate,
 * resolution, video scale and the shortest and longest recording in seconds. Bit rate and
 * longest recording start as the edit settings' (5 * 1024 * 1024 and 60); the others start at 0,
 * which leaves the recorder's own value.
 */
@LuaClass
@MLN
public class UDCameraSetting {
    public int bitRate = 5 * 1024 * 1024;
    public int frameRate;
    public int resolution;
    public int videoScale;
    public int minDuration;
    public int maxDuration = 60;

    @LuaBridge(alias = "bitRate", type = BridgeType.GETTER)
    public int getBitRate() {
        return bitRate;
    }

    @LuaBridge(alias = "bitRate", type = BridgeType.SETTER)
    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    @LuaBridge(alias = "frameRate", type = BridgeType.GETTER)
    public int getFrameRate() {
        return frameRate;
    }

    @LuaBridge(alias = "frameRate", type = BridgeType.SETTER)
    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    @LuaBridge(alias = "resolution", type = BridgeType.GETTER)
    public int getResolution() {
        return resolution;
    }

    @LuaBridge(alias = "resolution", type = BridgeType.SETTER)
    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    @LuaBridge(alias = "videoScale", type = BridgeType.GETTER)
    public int getVideoScale() {
        return videoScale;
    }

    @LuaBridge(alias = "videoScale", type = BridgeType.SETTER)
    public void setVideoScale(int videoScale) {
        this.videoScale = videoScale;
    }

    @LuaBridge(alias = "minDuration", type = BridgeType.GETTER)
    public int getMinDuration() {
        return minDuration;
    }

    @LuaBridge(alias = "minDuration", type = BridgeType.SETTER)
    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    @LuaBridge(alias = "maxDuration", type = BridgeType.GETTER)
    public int getMaxDuration() {
        return maxDuration;
    }

    @LuaBridge(alias = "maxDuration", type = BridgeType.SETTER)
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }
}
